/* AndEngine stand-in (stubs/): a piece of music; nothing is heard here, so looping changes nothing. */
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	/**
	 * This is ignored here; AndEngine's Music loops its MediaPlayer.
	 */
	public void setLooping(final boolean pLooping) {
	}
}
