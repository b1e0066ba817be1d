/* AndEngine stand-in (stubs/): the alpha of particles over a span of their life. No particle is drawn here. */
package org.andengine.entity.particle.modifier;

public class AlphaParticleModifier<T> implements IParticleModifier<T> {
	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFrom, final float pTo) {
	}
}
