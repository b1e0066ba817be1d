/* AndEngine stand-in (stubs/): runs its part the given number of times. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(final IEntityModifier pModifier, final int pLoopCount) {
		super(0, null);
		mModifier = pModifier;
		mLoopCount = pLoopCount;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (isFinished()) {
			return 0;
		}
		start(pItem);
		float left = pSecondsElapsed;
		do {
			left -= mModifier.onUpdate(left, pItem);
			if (!mModifier.isFinished()) {
				break;
			}
			// A count of -1 finishes after one pass here, whereas AndEngine loops forever on -1.
			if (++mLoop >= mLoopCount) {
				finish(pItem);
				break;
			}
			mModifier.reset();
		} while (left > 0);
		return pSecondsElapsed - left;
	}

	@Override
	public void reset() {
		super.reset();
		mLoop = 0;
		mModifier.reset();
	}
}
