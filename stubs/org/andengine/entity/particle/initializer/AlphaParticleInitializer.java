/* AndEngine stand-in (stubs/): the alpha of new particles. No particle is drawn here. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.initializer.IParticleInitializer;

public class AlphaParticleInitializer<T> implements IParticleInitializer<T> {
	public AlphaParticleInitializer(final float pAlpha) {
	}
}
