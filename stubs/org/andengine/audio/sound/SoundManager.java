/* AndEngine stand-in (stubs/): the engine's sound manager. */
package org.andengine.audio.sound;

public class SoundManager {
}
