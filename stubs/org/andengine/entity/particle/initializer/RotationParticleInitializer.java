/* AndEngine stand-in (stubs/): the rotation range of new particles. No particle is drawn here. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.initializer.IParticleInitializer;

public class RotationParticleInitializer<T> implements IParticleInitializer<T> {
	public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
	}
}
