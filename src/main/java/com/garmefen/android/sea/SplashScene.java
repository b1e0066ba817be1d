package com.garmefen.android.sea;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * First scene: the splash texture, loaded at camera size, over the whole camera while the rest
 * loads.
 */
public final class SplashScene extends Scene {

	public SplashScene(MainActivity activity, ResourceManager resManager, TextureRegion splashTexture) {
		// Drawn at 0, 0 with no scaling, so covering the camera rests on the texture's own size.
		attachChild(new Sprite(0, 0, splashTexture, activity.getVertexBufferObjectManager()));
	}
}
