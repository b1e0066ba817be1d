/* AndEngine stand-in (stubs/): turns by an angle from where the entity stands when it starts. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationByModifier extends EntityModifier {
	private final float mRotation;
	private Float mFromRotation;

	public RotationByModifier(final float pDuration, final float pRotation) {
		super(pDuration, null);
		mRotation = pRotation;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		if (mFromRotation == null) {
			mFromRotation = pItem.getRotation();
		}
		pItem.setRotation(mFromRotation + mRotation * pPercentage);
	}

	@Override
	public void reset() {
		super.reset();
		mFromRotation = null;
	}
}
