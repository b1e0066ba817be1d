/* AndEngine stand-in (stubs/): the camera's area, used to scale touches. */
package org.andengine.engine.camera;

public class Camera {
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/**
	 * This is ignored here; AndEngine stores both planes.
	 */
	public void setZClippingPlanes(final float pNear, final float pFar) {
	}
}
