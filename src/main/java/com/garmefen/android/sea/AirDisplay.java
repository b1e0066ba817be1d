/*
 * Wraps one AndEngine sprite particle system in an entity that emits fading, drifting particles.
 * The constructor picks sizes, spawn rates and emitter shape from the type and reads position,
 * acceleration and velocity bounds from the values array, then animate builds the system with
 * spawning off. Callers then switch spawning with enable or activateBubbles, move the source with
 * follow and clear live particles with resetBubbles.
 */
package com.garmefen.android.sea;

import android.opengl.GLES20;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.math.MathUtils;

public final class AirDisplay extends Entity {
	
	public static final int 
		STATE_IDLE = 0,
		STATE_MODIFYING = 1,
		TYPE_SMALL = 0,
		TYPE_MEDIUM = 1,
		TYPE_LARGE = 2;
		
	/**
	 * Indices into the constructor's values array where the velocity bounds sit.
	 */
	public static final int
		VXMIN = 3,
		VXMAX = 4,
		VYMIN = 5,
		VYMAX = 6,
		EMITTER_WIDTH = 2;
	
	/**
	 * Spawn point taken from values[0] and values[1]; follow moves the emitter but does not update
	 * these.
	 */
	float airX, airY;
	private BaseParticleEmitter particleEmitter;
	private SpriteParticleSystem particleSystem;
	private MainActivity mainActivity;
	
	/**
	 * values needs 7 entries, 8 for TYPE_LARGE: x, y, vertical acceleration, vxMin, vxMax, vyMin,
	 * vyMax and, for large, the emitter width. An unknown type matches no case, so no particle
	 * system is built and the other methods do nothing behind their null checks.
	 */
	public AirDisplay(float values[], float bTime, MainActivity activity, TextureRegion aRegion, int type, int amount, boolean active) {
		mainActivity = activity;
		airX = values[0];
		airY = values[1];
		switch (type) {
		case TYPE_SMALL:
			animate(aRegion, values[0], values[1], bTime, 0.8f, 0.2f, 0.4f, values[2], values[3], values[4], values[5], values[6], 1, 2, amount, new PointParticleEmitter(values[0], values[1]), false, active);
			break;
		case TYPE_MEDIUM:
			animate(aRegion, values[0], values[1], bTime, 0.8f, 0.3f, 0.6f, values[2], values[3], values[4], values[5], values[6], 1, 2, amount, new PointParticleEmitter(values[0], values[1]), false, active);
			break;
		case TYPE_LARGE:
			// Large particles come from a values[7]-wide, 1-high rectangle at 4 to 8 per second
			// and also grow in; small and medium use a point at 1 to 2 per second and differ only
			// in scale range.
			animate(aRegion, values[0], values[1], bTime, 0.8f, 0.6f, 1.0f, values[2], values[3], values[4], values[5], values[6], 4, 8, amount, new RectangleParticleEmitter(values[0], values[1], values[7], 1), true, active);
			break;
		}
	}
	
	void follow(float x, float y) {
		if (particleEmitter != null) {
			particleEmitter.setCenter(x, y);
		}
	}
	
	void enable(boolean val) {
		if (particleSystem != null) {
			// Posts the change to the engine update thread so it does not race the particle
			// update; activateBubbles makes the same change on the caller's thread.
			mainActivity.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					particleSystem.setParticlesSpawnEnabled(val);
				}
			});
		}
	}
	
	
	void resetBubbles() {
		if (particleSystem != null) {
			particleSystem.reset();
		}
	}
	
	void activateBubbles(boolean val) {
		if (particleSystem != null) {
			particleSystem.setParticlesSpawnEnabled(val);
		}
	}
	
	/**
	 * Returns maxValue when both bounds are equal, skipping the random call; (2, 2) gives 2.
	 */
	float getRandomValue(float minValue, float maxValue) {
		return minValue != maxValue  ? MathUtils.random(minValue, maxValue) : maxValue;
	}

	private void animate(
			TextureRegion textureRegion, float x, float y, float time, 
			float alpha, float scaleMin, float scaleMax, 
			float acc, float vxMin, float vxMax, float vyMin, float vyMax, int emMin, int emMax, int emAmount, BaseParticleEmitter emitter, boolean scale, boolean active) {
		
		particleEmitter = emitter;
		
		// AndEngine takes the minimum and maximum spawn rate per second and a cap on live
		// particles, here emAmount.
		particleSystem = new SpriteParticleSystem(particleEmitter, emMin, emMax, emAmount, textureRegion, mainActivity.getVertexBufferObjectManager());
		
		// Nothing shows until enable or activateBubbles turns spawning on.
		particleSystem.setParticlesSpawnEnabled(false);
		particleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(0));
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(vxMin, vxMax, vyMin, vyMax));
		particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 360.0f));
		// Acceleration acts on y only, so particles curve vertically while keeping their random x
		// speed.
		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, acc));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(time));
		particleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(scaleMin, scaleMax));
		if (scale) {
			particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 1, 0, scaleMax));
		}
		// Alpha rises from 0 to alpha over a particle's first second and falls back to 0 in its
		// last; with time 3 and alpha 0.8 a particle is at 0.8 from 1 s to 2 s.
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 1, 0, alpha));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(time-1, time, alpha, 0));
		attachChild(particleSystem);
	}
	
	private void removeParticleSystem() {
		// Detaches on the update thread, where changing the scene graph does not clash with the
		// running update.
		mainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				detachChildren();
			}
		});
	}
}
