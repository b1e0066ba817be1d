/*
 * Drives a tappable menu animal through a small state machine on an animated sprite. While idle,
 * each frame adds the elapsed time, and after a random 3 to 6 second wait the animal blinks or,
 * when it has an air display, may fall asleep. Sleep only ends through wakeup or wakeupSurprised,
 * which MenuItemStar calls. Every blink and surprised wake-up ends in animFinished, which returns
 * to idle and re-arms the timer. All sounds and touches go through the AnimListener, whose isIdle
 * can also hold back an idle animation.
 */
package com.garmefen.android.sea;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public final class MenuItemAnimal extends AnimatedSprite implements Constants {
	public static final int STATE_IDLE = 0;
	public static final int STATE_BLINK = 1;
	public static final int STATE_SLEEP = 2;
	public static final int STATE_WAKEUP = 3;

	public static final int DELAY_MIN = 3;
	public static final int DELAY_MAX = 6;

	private float idle;
	private float idleDelay;

	private float airX;
	private float airY;

	private int nr;

	private int state;

	AirDisplay airDisplay;

	private DelayModifier delayModifier;

	/**
	 * Countdown of blinks before sleep becomes possible; it starts at 2 and is set back to 2 on
	 * each sleep.
	 */
	private int blink;

	private AnimListener listener;

	public MenuItemAnimal(final int nr, final AnimListener display, final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final AirDisplay airDisplay, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);

		listener = display;
		this.nr = nr;
		this.airDisplay = airDisplay;

		// MathUtils.random with int bounds gives a whole number of seconds, here 3, 4, 5 or 6.
		idleDelay = MathUtils.random(DELAY_MIN, DELAY_MAX);

		blink = 2;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		if (state == STATE_IDLE) {
			// Idle?
			idle += pSecondsElapsed;
			// The timer is re-armed even when the listener is not idle, so a skipped animation
			// waits a whole new delay rather than firing again on the next frame.
			if (idle > idleDelay) {
				if (listener.isIdle()) {
					animate();
				}
				// reset
				idle = 0;
				idleDelay = MathUtils.random(DELAY_MIN, DELAY_MAX);
			}
		}
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Only a finished tap is passed on, with this item's number; every action, including
		// ignored ones, is reported as handled.
		switch (pAreaTouchEvent.getAction()) {
			case TouchEvent.ACTION_UP:
				listener.touched(nr);
				break;
		}
		return true;
	}

	/**
	 * Stops the snoring loop without changing state, so a later initItem while still in
	 * STATE_SLEEP starts it again.
	 */
	public void clearItem() {
		// switch sound off
		listener.stopSound(SOUND_SNORING);
	}

	public void initItem() {
		switch (state) {
			case STATE_IDLE:
				setCurrentTileIndex(0);
				break;
			case STATE_SLEEP:
				listener.playSound(SOUND_SNORING, true, false);
				break;
		}
		// Re-arming here gives a fresh 3 to 6 second wait instead of carrying over time counted
		// before.
		idle = 0;
		idleDelay = MathUtils.random(DELAY_MIN, DELAY_MAX);
	}

	private void playSound() {
		listener.playSound(SOUND_SHELL, true, false);
	}

	/**
	 * Shared end of blink and wakeupSurprised: back to STATE_IDLE with a new random delay, so
	 * onManagedUpdate counts again from zero.
	 */
	private void animFinished() {
		idle = 0;
		idleDelay = MathUtils.random(DELAY_MIN, DELAY_MAX);
		state = STATE_IDLE;
	}

	public void animate() {
		if (state == STATE_IDLE) {
			// without an air display the animal only blinks
			if (airDisplay == null) {
				blink(false, SOUND_BLINK);
			} else {
				// Example: blink starts at 2, so the first two calls blink (2 to 1, then 1 to 0);
				// from the third call on, each call sleeps with one chance in two, otherwise blink
				// keeps dropping below zero and the coin is tossed again next time.
				if (blink <= 0 && MathUtils.random(1, 2) == 2) {
					blink = 2;
					sleep();
				} else {
					--blink;
					blink(true, SOUND_BLINK);
				}
			}
		}
	}

	public boolean isSleeping() {
		return state == STATE_SLEEP;
	}

	/**
	 * Only called from animate's branch with an air display, so the animal only goes to sleep when
	 * it has the air display that wakeupSurprised uses.
	 */
	private void sleep() {
		if (state == STATE_IDLE) {
			state = STATE_SLEEP;
			setCurrentTileIndex(1);
			listener.playSound(SOUND_SNORING, true, true);
		}
	}

	public void wakeup() {
		// Quiet wake-up: switches back at once, with no modifier and no air burst.
		if (state == STATE_SLEEP) {
			setCurrentTileIndex(0);
			listener.playSound(SOUND_BLINK, true, false);
			listener.stopSound(SOUND_SNORING);
			state = STATE_IDLE;
		}
	}

	public void wakeupSurprised() {
		if (state == STATE_SLEEP) {
			state = STATE_WAKEUP;
			listener.stopSound(SOUND_SNORING);
			// Local value, separate from the idle timer field: the 0.6 to 1 second pause before
			// the air burst.
			float idleDelay = MathUtils.random(0.6f, 1.0f);
			DelayModifier mod0 = new DelayModifier(idleDelay) {
				// Fires when the delay begins, so the awake tile and blink sound come at once and
				// the pause follows.
				@Override
				protected void onModifierStarted(final IEntity pItem) {
					super.onModifierStarted(pItem);
					setCurrentTileIndex(0);
					listener.playSound(SOUND_BLINK, true, false);
				}
			};
			// The air display is shown for exactly this modifier's one second, then the shell
			// sound plays.
			DelayModifier mod1 = new DelayModifier(1.0f) {
				@Override
				protected void onModifierStarted(final IEntity pItem) {
					super.onModifierStarted(pItem);
					listener.playSound(SOUND_FART, true, false);
					airDisplay.enable(true);
				}

				@Override
				protected void onModifierFinished(final IEntity pItem) {
					super.onModifierFinished(pItem);
					airDisplay.enable(false);
					listener.playSound(SOUND_SHELL, true, false);
				}
			};

			// The end of this sequence is the only way out of STATE_WAKEUP; the run lasts the
			// random pause plus one second, 1.6 to 2 seconds.
			SequenceEntityModifier seqMod = new SequenceEntityModifier(mod0, mod1) {
				@Override
				protected void onModifierFinished(final IEntity pItem) {
					super.onModifierFinished(pItem);
					animFinished();
				}
			};
			registerEntityModifier(seqMod);
		}
	}

	/**
	 * Does nothing unless idle. The blink flag picks frame time and loop count: true gives 180 ms
	 * per frame with loop count 1, false gives 200 ms with loop count 0. Frames 1 then 0 show tile
	 * 1 briefly and end on tile 0.
	 */
	public void blink(final boolean blink, final int sound) {
		if (state == STATE_IDLE) {
			state = STATE_BLINK;
			int[] frames = {1, 0};
			long delay = blink ? 180 : 200;
			long[] speed = {delay, delay};
			animate(speed, frames, blink ? 1 : 0, new IAnimationListener() {
				@Override
				public void onAnimationStarted(final AnimatedSprite pAnimatedSprite, final int pInitialLoopCount) {
				}

				@Override
				public void onAnimationFrameChanged(final AnimatedSprite pAnimatedSprite, final int pOldFrameIndex, final int pNewFrameIndex) {
					if (pNewFrameIndex == 0 || pNewFrameIndex == 2) {
						listener.playSound(sound, false, false);
					}
				}

				@Override
				public void onAnimationLoopFinished(final AnimatedSprite pAnimatedSprite, final int pRemainingLoopCount, final int pInitialLoopCount) {
				}

				// Returning to idle only here keeps onManagedUpdate and animate from starting
				// another blink mid-animation.
				@Override
				public void onAnimationFinished(final AnimatedSprite pAnimatedSprite) {
					animFinished();
				}
			}
			);
		}
	}
}
