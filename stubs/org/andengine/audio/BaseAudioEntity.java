/* AndEngine stand-in (stubs/): no sound is heard here; music and sounds keep whether
 * they play, are paused or stopped, and count their plays. */
package org.andengine.audio;

public abstract class BaseAudioEntity {
	private boolean mPlaying;
	private boolean mPaused;
	private int mPlayCount;

	public void play() {
		mPlaying = true;
		mPaused = false;
		mPlayCount++;
	}

	public void stop() {
		mPlaying = false;
		mPaused = false;
	}

	public void pause() {
		if (mPlaying) {
			mPlaying = false;
			mPaused = true;
		}
	}

	public void resume() {
		if (mPaused) {
			mPaused = false;
			mPlaying = true;
		}
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public int getPlayCount() {
		return mPlayCount;
	}
}
