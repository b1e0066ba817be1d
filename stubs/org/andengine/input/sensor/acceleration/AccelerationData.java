/* AndEngine stand-in (stubs/): an accelerometer reading; no sensor runs here. */
package org.andengine.input.sensor.acceleration;

public class AccelerationData {
}
