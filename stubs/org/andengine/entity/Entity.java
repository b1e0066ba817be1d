/* AndEngine stand-in (stubs/): position, rotation, scale, visibility, z-index, children, update
 * handlers and modifiers. Every loop works on a copy, so callbacks may register, unregister,
 * attach or detach as they go. Nothing is drawn: the draw pass only applies transformations. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;

public class Entity implements IEntity {
	private static final Comparator<Entity> Z_ORDER = new Comparator<Entity>() {
		@Override
		public int compare(final Entity pA, final Entity pB) {
			return Integer.compare(pA.mZIndex, pB.mZIndex);
		}
	};

	protected float mX;
	protected float mY;
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private int mZIndex;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getRotation() {
		return mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public void setRotationCenterX(final float pRotationCenterX) {
		mRotationCenterX = pRotationCenterX;
	}

	public void setRotationCenterY(final float pRotationCenterY) {
		mRotationCenterY = pRotationCenterY;
	}

	@Override
	public void setScale(final float pScale) {
		mScaleX = mScaleY = pScale;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public int getZIndex() {
		return mZIndex;
	}

	public void setZIndex(final int pZIndex) {
		mZIndex = pZIndex;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	public Entity getParent() {
		return mParent;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChildByIndex(final int pIndex) {
		return mChildren.get(pIndex);
	}

	public void attachChild(final Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		if (pEntity != null && mChildren.remove(pEntity)) {
			pEntity.mParent = null;
			return true;
		}
		return false;
	}

	public void detachChildren() {
		for (final Entity child : mChildren) {
			child.mParent = null;
		}
		mChildren.clear();
	}

	/** Stable: children with the same z-index keep their order. */
	public void sortChildren() {
		Collections.sort(mChildren, Z_ORDER);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return mEntityModifiers.remove(pEntityModifier);
	}

	public final void onUpdate(final float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			if (mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					mEntityModifiers.remove(modifier);
				}
			}
		}
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			if (mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (final Entity child : new ArrayList<Entity>(mChildren)) {
			if (child.mParent == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	public void onDraw(final GLState pGLState) {
		if (mVisible) {
			pGLState.pushModelViewGLMatrix();
			pGLState.translateModelViewGLMatrixf(mX, mY, 0);
			applyRotation(pGLState);
			// Scaling here is about the origin, while AndEngine scales about the scale center.
			pGLState.scaleModelViewGLMatrixf(mScaleX, mScaleY, 1);
			for (final Entity child : new ArrayList<Entity>(mChildren)) {
				child.onDraw(pGLState);
			}
			pGLState.popModelViewGLMatrix();
		}
	}

	protected void applyRotation(final GLState pGLState) {
		if (mRotation != 0) {
			pGLState.translateModelViewGLMatrixf(mRotationCenterX, mRotationCenterY, 0);
			pGLState.rotateModelViewGLMatrixf(mRotation, 0, 0, 1);
			pGLState.translateModelViewGLMatrixf(-mRotationCenterX, -mRotationCenterY, 0);
		}
	}
}
