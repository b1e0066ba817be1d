/* AndEngine stand-in (stubs/): shows the given frames in turn, loopCount + 1 times, telling the
 * listener; the frame index passed on is the index into the frames. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}

	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopCount;
	private int mRemainingLoopCount;
	private IAnimationListener mListener;
	private boolean mAnimationRunning;
	private boolean mAnimationStarted;
	private int mFrameIndex;
	private long mFrameMillis;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/**
	 * A loop count of -1 plays the frames once and then finishes, where AndEngine's
	 * LOOP_CONTINUOUS (-1) repeats forever; a null listener makes the next update throw
	 * NullPointerException, while AndEngine skips the callbacks.
	 */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount,
			final IAnimationListener pAnimationListener) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoopCount = pLoopCount;
		mRemainingLoopCount = pLoopCount;
		mListener = pAnimationListener;
		mAnimationRunning = true;
		mAnimationStarted = false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		final IAnimationListener listener = mListener;
		if (!mAnimationStarted) {
			mAnimationStarted = true;
			listener.onAnimationStarted(this, mLoopCount);
			showFrame(-1, 0);
			return;
		}
		mFrameMillis += (long) (pSecondsElapsed * 1000);
		while (mAnimationRunning && listener == mListener && mFrameMillis >= mFrameDurations[mFrameIndex]) {
			mFrameMillis -= mFrameDurations[mFrameIndex];
			if (mFrameIndex + 1 < mFrames.length) {
				showFrame(mFrameIndex, mFrameIndex + 1);
			} else {
				listener.onAnimationLoopFinished(this, mRemainingLoopCount, mLoopCount);
				if (--mRemainingLoopCount < 0) {
					mAnimationRunning = false;
					listener.onAnimationFinished(this);
				} else {
					showFrame(mFrameIndex, 0);
				}
			}
		}
	}

	private void showFrame(final int pOldFrameIndex, final int pNewFrameIndex) {
		mFrameIndex = pNewFrameIndex;
		if (pNewFrameIndex == 0) {
			mFrameMillis = 0;
		}
		setCurrentTileIndex(mFrames[pNewFrameIndex]);
		mListener.onAnimationFrameChanged(this, pOldFrameIndex, pNewFrameIndex);
	}
}
