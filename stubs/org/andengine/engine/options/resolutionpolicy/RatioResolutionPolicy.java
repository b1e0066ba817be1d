/* AndEngine stand-in (stubs/): keeps the camera's aspect ratio; nothing is drawn here. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pCameraWidth, final float pCameraHeight) {
	}
}
