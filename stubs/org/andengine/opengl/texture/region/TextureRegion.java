/* AndEngine stand-in (stubs/): an image's part of a texture, with the image's asset
 * path and its size. */
package org.andengine.opengl.texture.region;

public class TextureRegion {
	private final String mPath;
	private final float mWidth;
	private final float mHeight;

	public TextureRegion(final String pPath, final float pWidth, final float pHeight) {
		mPath = pPath;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public String getPath() {
		return mPath;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
