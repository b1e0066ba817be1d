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

/**
 * Menu star that watches its animal and, while it sleeps, walks over after 2 to 5 s to wake it.
 */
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
				// Two in three alarms end in the surprised wake-up with a jump; one in three in
				// the quick one.
				if (idle > idleDelay) {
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
		// values[2] is the jump height; the star rises by it in 1.5 s and bounces back in 2.5 s.
		final float jumpSpeed = values[2];
		// alarmX holds the Y position here, taken when the jump begins after the sideways walk.
		final float alarmX = getY();

		SequenceEntityModifier seqMod = new SequenceEntityModifier(
			new MoveYModifier(1.5f, alarmX, alarmX - jumpSpeed, EaseExponentialOut.getInstance()),
			new MoveYModifier(2.5f, alarmX - jumpSpeed, alarmX, EaseBounceOut.getInstance())
		) {
			@Override
			protected void onModifierStarted(final IEntity pItem) {
				super.onModifierStarted(pItem);
				playSound();
				// Starting the jump is what wakes the sleeping animal with its surprised sequence.
				animal.wakeupSurprised();
			}
		};

		return seqMod;
	}

	private void playSound() {
		display.playSound(3, true, false);
	}

	private SequenceEntityModifier createJumpShadowModifier() {
		SequenceEntityModifier seqMod = new SequenceEntityModifier(
			new ScaleModifier(1.5f, 1.0f, 1.15f, EaseExponentialOut.getInstance()),
			new ScaleModifier(2.5f, 1.15f, 1.0f, EaseBounceOut.getInstance())
		);
		return seqMod;
	}

	void wakeupSurprised() {
		state = STATE_WAKEUP;
		// values[3] is the sideways travel: the star walks half of it, pauses, walks the rest,
		// later returns in two halves.
		final float jumpSpeed = values[3];
		final float jumpSpeed2 = jumpSpeed / 2.0f;
		final float alarmX = getX();
		// The same jumpStart delay is used for sprite and shadow so the jump and shadow scale
		// start together.
		final float jumpStart = MathUtils.random(2.0f, 4.0f);
		spriteMod = new SequenceEntityModifier(
			new MoveXModifier(1.5f, alarmX, alarmX - jumpSpeed2, EaseSineInOut.getInstance()),
			new DelayModifier(0.5f),
			new MoveXModifier(1.5f, alarmX - jumpSpeed2, alarmX - jumpSpeed, EaseSineInOut.getInstance()),
			new DelayModifier(jumpStart),
			createJumpModifier(),
			new DelayModifier(1.0f),
			new MoveXModifier(0.5f, alarmX - jumpSpeed, alarmX - jumpSpeed2, EaseSineInOut.getInstance()) {
				@Override
				protected void onModifierStarted(final IEntity pItem) {
					super.onModifierStarted(pItem);
					display.playSound(4, true, false);
				}
			},
			new DelayModifier(0.3f),
			new MoveXModifier(0.5f, alarmX - jumpSpeed2, alarmX, EaseSineInOut.getInstance()) {
				@Override
				protected void onModifierStarted(final IEntity pItem) {
					super.onModifierStarted(pItem);
					display.playSound(4, true, false);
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
			new MoveXModifier(1.5f, shadowX, shadowX - jumpSpeed2, EaseSineInOut.getInstance()),
			new DelayModifier(0.5f),
			new MoveXModifier(1.5f, shadowX - jumpSpeed2, shadowX - jumpSpeed, EaseSineInOut.getInstance()),
			new DelayModifier(jumpStart),
			createJumpShadowModifier(),
			new DelayModifier(1.0f),
			new MoveXModifier(0.5f, shadowX - jumpSpeed, shadowX - jumpSpeed2, EaseSineInOut.getInstance()),
			new DelayModifier(0.3f), new MoveXModifier(0.5f, shadowX - jumpSpeed2, shadowX, EaseSineInOut.getInstance())
		);

		registerEntityModifier(spriteMod);
		shadow.registerEntityModifier(shadowMod);
	}

	void wakeup() {
		state = STATE_WAKEUP;
		final float jumpSpeed = values[3];
		final float jumpSpeed2 = jumpSpeed / 2.0f;
		final float alarmX = getX();
		MathUtils.random(2.0f, 4.0f);
		spriteMod = new SequenceEntityModifier(
			new MoveXModifier(1.5f, alarmX, alarmX - jumpSpeed2, EaseSineInOut.getInstance()) {
				@Override
				protected void onModifierFinished(final IEntity pItem) {
					super.onModifierFinished(pItem);
					animal.wakeup();
					wakeupFinished();
				}
			},
			new DelayModifier(0.2f),
			new MoveXModifier(0.5f, alarmX - jumpSpeed2, alarmX, EaseSineInOut.getInstance()) {
				@Override
				protected void onModifierStarted(final IEntity pItem) {
					super.onModifierStarted(pItem);
					display.playSound(4, true, false);
				}

				@Override
				protected void onModifierFinished(final IEntity pItem) {
					super.onModifierFinished(pItem);
					wakeupFinished();
				}
			}
		);

		shadowMod = new SequenceEntityModifier(
			new MoveXModifier(1.5f, shadowX, shadowX - jumpSpeed2, EaseSineInOut.getInstance()),
			new DelayModifier(0.2f), new MoveXModifier(0.5f, shadowX - jumpSpeed2, shadowX, EaseSineInOut.getInstance())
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
