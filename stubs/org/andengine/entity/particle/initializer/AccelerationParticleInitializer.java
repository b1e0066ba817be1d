/* AndEngine stand-in (stubs/): the acceleration given to new particles. No particle is drawn here. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.initializer.IParticleInitializer;

public class AccelerationParticleInitializer<T> implements IParticleInitializer<T> {
	public AccelerationParticleInitializer(final float pAccelerationX, final float pAccelerationY) {
	}
}
