/* AndEngine stand-in (stubs/): the orientation the game asks for. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
