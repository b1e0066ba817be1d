/*
 * Fish menu item built on AnimItem that first offers a finished tap to the listener with its
 * number, and falls back to AnimItem's own touch handling only when the listener returns false.
 */
package com.garmefen.android.sea;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class MenuItemFish extends AnimItem implements Constants {
	private int nr;

	public MenuItemFish(final int nr, final int type, final AnimListener display, final float[] values, final TextureRegion textureRegion, final VertexBufferObjectManager vertexBufferObjectManager) {
		super(type, display, values, textureRegion, vertexBufferObjectManager);
		this.nr = nr;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Any action other than ACTION_UP is reported as handled without reaching AnimItem.
		boolean handled = true;
		switch (pAreaTouchEvent.getAction()) {
			case TouchEvent.ACTION_UP:
				if (!listener.touched(nr)) {
					handled = super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				break;
		}
		return handled;
	}
}
