/* AndEngine stand-in (stubs/): a sized entity that can be a touch area. It is hit when the point
 * lies inside its rectangle placed by its own and its parents' positions. */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements ITouchArea {
	protected final float mWidth;
	protected final float mHeight;

	protected Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getHeightScaled() {
		return mHeight * mScaleY;
	}

	public float getSceneX() {
		float x = 0;
		for (Entity e = this; e != null; e = e.getParent()) {
			x += e.getX();
		}
		return x;
	}

	public float getSceneY() {
		float y = 0;
		for (Entity e = this; e != null; e = e.getParent()) {
			y += e.getY();
		}
		return y;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float x = getSceneX();
		final float y = getSceneY();
		// Ignores scale and rotation, which AndEngine applies when testing a hit.
		return pX >= x && pX <= x + mWidth && pY >= y && pY <= y + mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}
}
