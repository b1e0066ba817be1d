/* AndEngine stand-in (stubs/): the scale of particles over a span of their life. No particle is drawn here. */
package org.andengine.entity.particle.modifier;

public class ScaleParticleModifier<T> implements IParticleModifier<T> {
	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFrom, final float pTo) {
	}
}
