/* AndEngine stand-in (stubs/): changes particles over their life. */
package org.andengine.entity.particle.modifier;

public interface IParticleModifier<T> {
}
