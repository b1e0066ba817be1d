/* AndEngine stand-in (stubs/): the blend function of new particles. No particle is drawn here. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.initializer.IParticleInitializer;

public class BlendFunctionParticleInitializer<T> implements IParticleInitializer<T> {
	public BlendFunctionParticleInitializer(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
	}
}
