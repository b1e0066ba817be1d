/*
 * Host callbacks for sound playback, child re-sorting, drag release and touch queries.
 */
package com.garmefen.android.sea;

public interface AnimListener {
	void playSound(int set, boolean restart, boolean loop);
	void stopSound(int set);
	boolean releaseDrag(AnimItem item);
	void sortChildren();
	boolean touched(int type);
	boolean isIdle();
}
