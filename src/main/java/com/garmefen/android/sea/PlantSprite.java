/*
 * Sways a plant sprite, and an optional shadow sprite, back and forth around a pivot at its base.
 * Whenever no sway is running, onManagedUpdate starts a new one with random speed, angle and
 * length. Each sequence clears its own field when done, and a new sway waits until both the sprite
 * and shadow fields are null.
 */
package com.garmefen.android.sea;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.ease.EaseSineInOut;

public final class PlantSprite extends Sprite implements Constants {
	private MainActivity activity;

	Sprite shadow;

	private SequenceEntityModifier spriteMod;
	private SequenceEntityModifier shadowMod;

	private boolean spriteActive;
	private boolean shadowActive;

	public PlantSprite(final MainActivity activity, final Sprite shadow, final float pX, final float pY, final float center, TextureRegion pTextureRegion, final VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);
		this.activity = activity;
		this.shadow = shadow;

		// The pivot is at horizontal offset center on the bottom edge, so the plant rotates from
		// its base; the shadow gets the same pivot.
		setRotationCenterX(center);
		setRotationCenterY(getHeight());

		if (shadow != null) {
			shadow.setRotationCenterX(center);
			shadow.setRotationCenterY(shadow.getHeight());
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Without a shadow, shadowMod stays null, so only the sprite sequence decides when the
		// next sway starts.
		if (spriteMod == null && shadowMod == null) {
			animate();
		}
	}

	private void animate() {
		final float time = MathUtils.random(0.8f, 1.6f);
		float degree = MathUtils.random(1.0f, 3.0f);
		// degree0 and degree1 are the same angle with opposite signs, in random order. Example:
		// time 1, degree 2 and degree0 -2 give 0 to 2 in 1 s, then 5 to 10 swings of 2 to -2 to 2
		// at 4 s each, then back to 0 in 1 s, 22 to 42 s in all.
		float degree0 = MathUtils.random(0, 1) == 0 ? -degree : degree;
		float degree1 = degree0 < 0 ? degree : -degree;
		int loopCount = MathUtils.random(5, 10);

		SequenceEntityModifier spriteLoop = new SequenceEntityModifier(
			new RotationModifier(2.0f * time, degree1, degree0, EaseSineInOut.getInstance()),
			new RotationModifier(2.0f * time, degree0, degree1, EaseSineInOut.getInstance())
		);

		spriteMod = new SequenceEntityModifier(
			new RotationModifier(time, 0.0f, degree1, EaseSineInOut.getInstance()),
			new LoopEntityModifier(spriteLoop, loopCount),
			new RotationModifier(time, degree1, 0.0f, EaseSineInOut.getInstance())
		) {
			@Override
			protected void onModifierFinished(final IEntity pItem) {
				super.onModifierFinished(pItem);
				spriteMod = null;
			}
		};

		registerEntityModifier(spriteMod);

		if (shadow != null) {
			// The shadow gets its own modifier objects with the same values, so it runs the same
			// sway alongside the sprite.
			SequenceEntityModifier shadowLoop = new SequenceEntityModifier(
				new RotationModifier(2.0f * time, degree1, degree0, EaseSineInOut.getInstance()),
				new RotationModifier(2.0f * time, degree0, degree1, EaseSineInOut.getInstance())
			);

			shadowMod = new SequenceEntityModifier(
				new RotationModifier(time, 0.0f, degree1, EaseSineInOut.getInstance()),
				new LoopEntityModifier(shadowLoop, loopCount),
				new RotationModifier(time, degree1, 0.0f, EaseSineInOut.getInstance())
			) {
				@Override
				protected void onModifierFinished(final IEntity pItem) {
					super.onModifierFinished(pItem);
					shadowMod = null;
				}
			};
			shadow.registerEntityModifier(shadowMod);
		}
	}
}
