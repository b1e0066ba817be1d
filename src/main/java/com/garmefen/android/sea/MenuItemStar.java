/*
 * Moves a star sprite and a separate shadow sprite in step to wake a linked MenuItemAnimal. In
 * STATE_IDLE it polls the animal each frame; once the animal sleeps, it waits a random 2 to 5
 * seconds in STATE_ALARM. It then runs either a short walk that wakes the animal quietly or a
 * longer walk and jump that wakes it surprised. Both paths set STATE_WAKEUP first, so the alarm
 * fires once, and wakeupFinished returns to idle. values holds x and y at indices 0 and 1, the
 * jump height at 2 and the walk distance at 3.
 */
package com.garmefen.android.sea;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseExponentialOut;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class MenuItemStar extends Sprite implements Constants {
	public static final int STATE_IDLE = 0;
	public static final int STATE_ALARM = 1;
	public static final int STATE_WAKEUP = 2;

	public static final int DELAY_MIN = 2;
	public static final int DELAY_MAX = 5;

	private int state;

	private int nr;

	private Sprite shadow;

	private AnimListener display;

	private MenuItemAnimal animal;

	private float[] values;

	private SequenceEntityModifier spriteMod;
	private SequenceEntityModifier shadowMod;

	private float shadowY;
	private float shadowX;
	private float idleDelay;

	private float idle;

	public MenuItemStar(final int nr, final MainMenuScene display, final float[] values, final TextureRegion textureRegion, final VertexBufferObjectManager vertexBufferObjectManager, final Sprite shadow, final MenuItemAnimal animal) {
		super(values[0], values[1], textureRegion, vertexBufferObjectManager);
		this.nr = nr;
		this.animal = animal;
		this.shadow = shadow;
		this.display = display;
		this.values = values;

		// The shadow's start position is read once here, and both wake-up routines move the shadow
		// from this x, not from where it currently is.
		shadowX = shadow.getX();
		shadowY = shadow.getY();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		switch (pAreaTouchEvent.getAction()) {
			case TouchEvent.ACTION_UP:
				display.touched(nr);
				break;
		}
		return true;
	}

	public void clearItem() {
	}

	public void initItem() {
	}

	/**
	 * Called at the end of both sprite sequences and of the quiet shadow sequence; repeated calls
	 * just set the same state.
	 */
	private void wakeupFinished() {
		state = STATE_IDLE;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		switch (state) {
			case STATE_IDLE:
				// idle
				if (animal.isSleeping()) {
					state = STATE_ALARM;
					idle = 0;
					idleDelay = MathUtils.random(DELAY_MIN, DELAY_MAX);
				}
				break;
			case STATE_ALARM:
				// alarm
				idle += pSecondsElapsed;
				if (idle > idleDelay) {
					// One chance in three for the quiet wake-up and two in three for the walk and
					// jump; either sets STATE_WAKEUP, so this branch runs once per alarm.
					if (MathUtils.random(1, 3) == 3) {
						wakeup();
					} else {
						wakeupSurprised();
					}
				}
				break;
		}
	}

	private SequenceEntityModifier createJumpModifier() {
		// Example: startY 200 and jump height 40 give a rise to 160 over 1.5 s and a bounce back
		// to 200 over 2.5 s. The sideways moves before it change only x, so y read now equals y
		// when the jump begins.
		final float jumpHeight = values[2];
		// The start y is taken when the jump begins after the sideways walk.
		final float startY = getY();

		return new SequenceEntityModifier(
			new MoveYModifier(1.5f, startY, startY - jumpHeight, EaseExponentialOut.getInstance()),
			new MoveYModifier(2.5f, startY - jumpHeight, startY, EaseBounceOut.getInstance())
		) {
			// The start of the jump, not of the walk, plays the star sound and triggers the
			// animal's surprised wake-up.
			@Override
			protected void onModifierStarted(final IEntity pItem) {
				super.onModifierStarted(pItem);
				playSound();
				animal.wakeupSurprised();
			}
		};
	}

	private void playSound() {
		display.playSound(SOUND_STAR, true, false);
	}

	private SequenceEntityModifier createJumpShadowModifier() {
		// Mirrors the jump's durations and easings as a scale pulse up to 1.15, since the shadow
		// itself only moves sideways.
		return new SequenceEntityModifier(
			new ScaleModifier(1.5f, 1.0f, 1.15f, EaseExponentialOut.getInstance()),
			new ScaleModifier(2.5f, 1.15f, 1.0f, EaseBounceOut.getInstance())
		);
	}

	/**
	 * Example with walkDistance 100 and startX 300: walk to 250, pause, walk to 200, wait 2 to 4
	 * s, jump, wait 1 s, then return via 250 to 300. The whole run takes 9.8 s plus the random
	 * wait.
	 */
	void wakeupSurprised() {
		state = STATE_WAKEUP;
		final float walkDistance = values[3];
		final float halfWalkDistance = walkDistance / 2.0f;
		final float startX = getX();
		// Used in both sequences, so the shadow's scale pulse lines up with the jump.
		final float jumpStart = MathUtils.random(2.0f, 4.0f);
		spriteMod = new SequenceEntityModifier(
			new MoveXModifier(1.5f, startX, startX - halfWalkDistance, EaseSineInOut.getInstance()),
			new DelayModifier(0.5f),
			new MoveXModifier(1.5f, startX - halfWalkDistance, startX - walkDistance, EaseSineInOut.getInstance()),
			new DelayModifier(jumpStart),
			createJumpModifier(),
			new DelayModifier(1.0f),
			new MoveXModifier(0.5f, startX - walkDistance, startX - halfWalkDistance, EaseSineInOut.getInstance()) {
				@Override
				protected void onModifierStarted(final IEntity pItem) {
					super.onModifierStarted(pItem);
					display.playSound(SOUND_SQUID, true, false);
				}
			},
			new DelayModifier(0.3f),
			new MoveXModifier(0.5f, startX - halfWalkDistance, startX, EaseSineInOut.getInstance()) {
				@Override
				protected void onModifierStarted(final IEntity pItem) {
					super.onModifierStarted(pItem);
					display.playSound(SOUND_SQUID, true, false);
				}

				@Override
				protected void onModifierFinished(final IEntity pItem) {
					super.onModifierFinished(pItem);
					wakeupFinished();
				}
			}
		);

		// The shadow repeats the sprite's moves and timings from its own x so both stay together;
		// any change must go into both sequences.
		shadowMod = new SequenceEntityModifier(
			new MoveXModifier(1.5f, shadowX, shadowX - halfWalkDistance, EaseSineInOut.getInstance()),
			new DelayModifier(0.5f),
			new MoveXModifier(1.5f, shadowX - halfWalkDistance, shadowX - walkDistance, EaseSineInOut.getInstance()),
			new DelayModifier(jumpStart),
			createJumpShadowModifier(),
			new DelayModifier(1.0f),
			new MoveXModifier(0.5f, shadowX - walkDistance, shadowX - halfWalkDistance, EaseSineInOut.getInstance()),
			new DelayModifier(0.3f), new MoveXModifier(0.5f, shadowX - halfWalkDistance, shadowX, EaseSineInOut.getInstance())
		);

		// Registered together so both sequences start from the same moment and stay aligned.
		registerEntityModifier(spriteMod);
		shadow.registerEntityModifier(shadowMod);
	}

	/**
	 * Quiet path: walk half the distance, wake the animal, then walk back, about 2.2 seconds in
	 * all.
	 */
	void wakeup() {
		state = STATE_WAKEUP;
		final float walkDistance = values[3];
		final float halfWalkDistance = walkDistance / 2.0f;
		final float startX = getX();
		MathUtils.random(2.0f, 4.0f);
		spriteMod = new SequenceEntityModifier(
			new MoveXModifier(1.5f, startX, startX - halfWalkDistance, EaseSineInOut.getInstance()) {
				@Override
				protected void onModifierFinished(final IEntity pItem) {
					super.onModifierFinished(pItem);
					animal.wakeup();
					wakeupFinished();
				}
			},
			new DelayModifier(0.2f),
			new MoveXModifier(0.5f, startX - halfWalkDistance, startX, EaseSineInOut.getInstance()) {
				@Override
				protected void onModifierStarted(final IEntity pItem) {
					super.onModifierStarted(pItem);
					display.playSound(SOUND_SQUID, true, false);
				}

				@Override
				protected void onModifierFinished(final IEntity pItem) {
					super.onModifierFinished(pItem);
					wakeupFinished();
				}
			}
		);

		// Shorter shadow sequence with the same timings; its end also sets idle.
		shadowMod = new SequenceEntityModifier(
			new MoveXModifier(1.5f, shadowX, shadowX - halfWalkDistance, EaseSineInOut.getInstance()),
			new DelayModifier(0.2f), new MoveXModifier(0.5f, shadowX - halfWalkDistance, shadowX, EaseSineInOut.getInstance())
		) {
			@Override
			protected void onModifierFinished(final IEntity pItem) {
				super.onModifierFinished(pItem);
				wakeupFinished();
			}
		};

		registerEntityModifier(spriteMod);
		shadow.registerEntityModifier(shadowMod);
	}
}
