/*
 * Makes a sprite and its separate shadow sprite hop back and forth between two spots, triggered by
 * a touch or, after a random idle time, on its own. animate picks the hop from moved: when false,
 * the hop subtracts the offsets and ends with moved true; the next hop adds them back and ends
 * with moved false. Both sprites get parallel modifiers with the same duration and offsets. Only
 * the crab's modifier plays the sound, sets active and records the result.
 */
package com.garmefen.android.sea;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class CrabSprite extends Sprite implements Constants {

	/**
	 * Indices into values for the hop's x and y offsets; values[0] and values[1] give the starting
	 * position.
	 */
	public static final int MOVE_WIDTH = 2;
	public static final int MOVE_HEIGHT = 3;

	/**
	 * Length of one hop, in seconds.
	 */
	public static final float duration = 0.7f;

	/**
	 * True after a subtracting hop, so the next hop adds the offsets back.
	 */
	private boolean moved;
	/**
	 * Set when the crab's modifier starts and cleared when it ends; the idle timer only advances
	 * while this is false.
	 */
	private boolean active;
	private float idleDelay;
	private float idle;
	private Sprite shadow;
	private AnimListener display;
	private SequenceEntityModifier spriteMod;
	private SequenceEntityModifier shadowMod;
	private float[] values;
	/* Saved state for animation, in case of movement inside duration */
	private float animSpriteX;
	private float animSpriteY;
	private float animShadowX;
	private float animShadowY;
	private boolean animMoved;

	public CrabSprite(AnimListener display, float[] values,
			TextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager, Sprite shadow) {
		super(values[0], values[1], textureRegion, vertexBufferObjectManager);
		this.display = display;
		this.shadow = shadow;
		// The first automatic hop comes after a random 5 to 20 seconds.
		idleDelay = MathUtils.random(AUTO_MIN, AUTO_MAX);
		this.values = values;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		switch (pAreaTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			animate();
			break;
		}
		return true; // Touch event was handled. No other actions required
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!active) {
			idle += pSecondsElapsed;
			// Once the delay has passed the display is asked; if it is not idle, the timer
			// restarts with a new random delay instead of hopping.
			if (idle > idleDelay) {
				if (display.isIdle()) {
					animate();
				} else {
					idle = 0;
					idleDelay = MathUtils.random(AUTO_MIN, AUTO_MAX);
				}
			}
		}
	}

	/**
	 * Records which hop ended and restarts the idle timer with a fresh random delay.
	 */
	private void animFinished(boolean moved) {
		this.moved = moved;
		idleDelay = MathUtils.random(AUTO_MIN, AUTO_MAX);
		idle = 0;
		active = false;
	}

	private void playSound() {
		display.playSound(SOUND_CRAB, true, false);
	}

	private SequenceEntityModifier createRightAnimation() {
		float xs = this.getX();
		float xe = xs + values[MOVE_WIDTH];
		float ys = this.getY();
		float ye = ys + values[MOVE_HEIGHT];
		return new SequenceEntityModifier(
				new ParallelEntityModifier(new MoveYModifier(duration,
						ys, ye), new MoveXModifier(duration, xs,
						xe))) {
			@Override
			protected void onModifierStarted(final IEntity pItem) {
				super.onModifierStarted(pItem);
				playSound();
				active = true;
			}

			@Override
			protected void onModifierFinished(final IEntity pItem) {
				super.onModifierFinished(pItem);
				moved = false;
				animFinished(false);
			}

		};
	}

	private SequenceEntityModifier createLeftAnimation() {
		float xs = this.getX();
		float xe = xs - values[MOVE_WIDTH];
		float ys = this.getY();
		float ye = ys - values[MOVE_HEIGHT];
		return new SequenceEntityModifier(
				new ParallelEntityModifier(new MoveYModifier(duration,
						ys, ye), new MoveXModifier(duration, xs,
						xe))) {
			@Override
			protected void onModifierStarted(final IEntity pItem) {
				super.onModifierStarted(pItem);
				playSound();
				active = true;
			}

			@Override
			protected void onModifierFinished(final IEntity pItem) {
				super.onModifierFinished(pItem);
				animFinished(true);
			}
		};
	}

	private SequenceEntityModifier createShadowRightAnimation() {
		// The shadow hops by the same offsets as the crab but carries no callbacks, so it never
		// changes the crab's state.
		float xs = shadow.getX();
		float xe = xs + values[MOVE_WIDTH];
		float ys = shadow.getY();
		float ye = ys + values[MOVE_HEIGHT];
		return new SequenceEntityModifier(
				new ParallelEntityModifier(new MoveYModifier(duration,
						ys, ye), new MoveXModifier(duration, xs,
						xe)));
	}

	private SequenceEntityModifier createShadowLeftAnimation() {
		float xs = shadow.getX();
		float xe = xs - values[MOVE_WIDTH];
		float ys = shadow.getY();
		float ye = ys - values[MOVE_HEIGHT];
		return new SequenceEntityModifier(
				new ParallelEntityModifier(new MoveYModifier(duration,
						ys, ye), new MoveXModifier(duration, xs,
						xe)));
	}

	private void animate() {
		// A touch during a hop undoes it: both modifiers are removed and the saved start positions
		// and moved flag are restored, so the hop restarts from the same spot instead of drifting.
		// With an x offset of 40, a crab at 80, halfway from 100 to 60, goes back to 100 and hops
		// to 60 again.
		if (active) {
			/* reset previous animation */
			unregisterEntityModifier(spriteMod);
			shadow.unregisterEntityModifier(shadowMod);
			/* reset previous movement */
			moved = animMoved;
			setPosition(animSpriteX, animSpriteY);
			shadow.setPosition(animShadowX, animShadowY);
		}
		/* Save state for animation, in case of movement inside animation */
		animSpriteX = getX();
		animSpriteY = getY();
		animShadowX = shadow.getX();
		animShadowY = shadow.getY();
		animMoved = moved;

		// The state is saved before choosing, so it describes the position before this hop.
		spriteMod = moved ? createRightAnimation() : createLeftAnimation();
		shadowMod = moved ? createShadowRightAnimation()
				: createShadowLeftAnimation();
		registerEntityModifier(spriteMod);
		shadow.registerEntityModifier(shadowMod);
	}
}
