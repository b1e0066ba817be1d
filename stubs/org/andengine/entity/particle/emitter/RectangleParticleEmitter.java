/* AndEngine stand-in (stubs/): particles start inside a rectangle around its centre. */
package org.andengine.entity.particle.emitter;

public class RectangleParticleEmitter extends BaseParticleEmitter {
	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		// Width and height are dropped; AndEngine keeps them as the spawn area.
		super(pCenterX, pCenterY);
	}
}
