/* AndEngine stand-in (stubs/): the scale range of new particles. No particle is drawn here. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ScaleParticleInitializer<T> implements IParticleInitializer<T> {
	public ScaleParticleInitializer(final float pMinScale, final float pMaxScale) {
	}
}
