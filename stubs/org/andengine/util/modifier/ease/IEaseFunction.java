/* AndEngine stand-in (stubs/): maps the share of a duration that has passed to the share of the
 * change that is done. */
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
