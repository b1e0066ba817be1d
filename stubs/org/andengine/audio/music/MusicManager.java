/* AndEngine stand-in (stubs/): the engine's music manager. */
package org.andengine.audio.music;

public class MusicManager {
}
