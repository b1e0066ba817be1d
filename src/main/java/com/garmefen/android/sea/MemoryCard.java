/*
 * Draws a memory-game card that flips by rotating about the Y axis. The card sprite and its face
 * (the MemoryTypeSprite in sprite) each turn a quarter turn in sequence through chained
 * RotationModifiers. showFrontSide reveals the card. A touch down runs flipToBackSide, which turns
 * the card edge-on, hides it and turns the face in. flipToFrontSide reverses this, and
 * setCompleted turns the face away for good. The MemoryDisplay is notified at the start and end of
 * each stage, and the state field blocks any flip that starts from the wrong state.
 */
package com.garmefen.android.sea;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public final class MemoryCard extends Sprite implements Constants {

	public static final int STATE_IDLE = 0;
	public static final int STATE_FRONTSIDE = 1;
	public static final int STATE_FLIP = 2;
	public static final int STATE_BACKSIDE = 3;
	public static final int STATE_COMPLETED = 4;
	
	/**
	 * Duration in seconds of each quarter-turn modifier, so a full flip takes two of them, about
	 * 0.34 s.
	 */
	public static final float FLIP_SPEED = 0.17f;

	/**
	 * Moves IDLE to FRONTSIDE on showFrontSide; FRONTSIDE through FLIP to BACKSIDE on a touch;
	 * BACKSIDE through FLIP to FRONTSIDE, or to COMPLETED. resetCard returns it to IDLE.
	 */
	private int state;
	/**
	 * The card's own running rotation, kept so resetCard can unregister it; the face's rotations
	 * are held in sprite.modifier.
	 */
	private IEntityModifier modifier;
	/**
	 * Null after resetCard; setType must run before any flip that uses the face.
	 */
	MemoryTypeSprite sprite;
	private MemoryDisplay display;
	
	public MemoryCard(MemoryDisplay display,
			float pX, float pY,
			TextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.display = display;
	}

	// rotate around the Y axis so the card appears to flip
	@Override
	protected void applyRotation(final GLState pGLState) {
		final float rotation = this.mRotation;
		// The translations move the pivot to the rotation center; the axis (0,1,0) turns the card
		// about Y instead of the usual Z, so at 90 degrees it is edge-on.
		if (rotation != 0) {
			final float rotationCenterX = this.mRotationCenterX;
			final float rotationCenterY = this.mRotationCenterY;

			pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
			pGLState.rotateModelViewGLMatrixf(rotation, 0, 1, 0);
			pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
		}
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pAreaTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		switch (pAreaTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			flipToBackSide();
			break;

		default:
			break;
		}
		// Only ACTION_DOWN flips, but every action is consumed.
		return true;
	}

	public void resetCard() {
		if (modifier != null) {
			this.unregisterEntityModifier(modifier);
		}
		setVisible(false);
		setRotation(0);
		state = STATE_IDLE;
		sprite = null;
	}

	public void setType(MemoryTypeSprite sprite) {
		this.sprite = sprite;
		// Puts the face at the card's position so both halves of a flip line up.
		sprite.setPosition(getX(), getY());
	}

	public void flipToFrontSide() {
		if (state == STATE_BACKSIDE) {
			state = STATE_FLIP;
			// Turning the face from 360 to 270 brings it edge-on; animateToFrontSide then turns
			// the card from 270 back to 360.
			sprite.modifier = new RotationModifier(FLIP_SPEED, 360, 270) {
				@Override
				protected void onModifierFinished(final IEntity pItem) {
					super.onModifierFinished(pItem);
					sprite.modifier = null;
					sprite.setVisible(false);
					animateToFrontSide();
				}
			};
			sprite.registerEntityModifier(sprite.modifier);
		}
	}
	
	public void showFrontSide() {
		float startRotation;
		float endRotation;
		// Both cases start edge-on and end face-on: flip 1 turns 270 to 360, and flip 2 turns 90
		// to 0, so cards appear from either side.
		int flip = MathUtils.random(1, 2);
		if (flip == 1) {
			startRotation = 270;
		} else {
			startRotation = 90;
		}
		if (flip == 1) {
			endRotation = 360;
		} else {
			endRotation = 0;
		}
		modifier = new RotationModifier(FLIP_SPEED, startRotation, endRotation) {
			@Override
			protected void onModifierStarted(final IEntity pItem) {
				super.onModifierStarted(pItem);
				// resetCard hid the card, so it becomes visible only once the turn begins.
				setVisible(true);
			}
			@Override
			protected void onModifierFinished(final IEntity pItem) {
				super.onModifierFinished(pItem);
				state = STATE_FRONTSIDE;
				// The state is set before the display is notified, so the display sees a card it
				// can flip.
				display.notifyFrontSideVisible(MemoryCard.this);
			}
		};
		registerEntityModifier(modifier);
	}

	public void setCompleted() {
		// Only a card that is showing its face (BACKSIDE) can be completed.
		if (state == STATE_BACKSIDE) {
			state = STATE_COMPLETED;
			sprite.modifier = new RotationModifier(FLIP_SPEED, 0, 90) {
				@Override
				protected void onModifierFinished(final IEntity pItem) {
					super.onModifierFinished(pItem);
					sprite.modifier = null;
					sprite.setVisible(false);
					display.notifyCardCompleted(MemoryCard.this);
				}
			};
			sprite.registerEntityModifier(sprite.modifier);
		}		
	}

	public boolean isFlipped() {
		return (state == STATE_BACKSIDE);
	}

	public void flipToBackSide() {
		if ((state == STATE_FRONTSIDE) && display.canFlip()) {
			state = STATE_FLIP;
			// The display is told before the animation starts, while the state is already FLIP.
			display.notifyCardFlipStarted(this);
			modifier = new RotationModifier(FLIP_SPEED, 0, 90) {
				@Override
				protected void onModifierFinished(final IEntity pItem) {
					super.onModifierFinished(pItem);
					modifier = null;
					// Hidden at 90 degrees, where it is edge-on, just before the face turns in.
					setVisible(false);
					animateToBackSide();
				}
			};
			registerEntityModifier(modifier);
		}
	}
	
	private void animateToBackSide() {
		// The second half runs only while the card is still in STATE_FLIP.
		if (state == STATE_FLIP) {
			RotationModifier rm = new RotationModifier(FLIP_SPEED, 270, 360) {
				@Override
				protected void onModifierStarted(final IEntity pItem) {
					super.onModifierStarted(pItem);
					sprite.setVisible(true);
				}
				@Override
				protected void onModifierFinished(final IEntity pItem) {
					super.onModifierFinished(pItem);
					sprite.modifier = null;
					state = STATE_BACKSIDE;
					display.notifyCardFlipCompleted(MemoryCard.this);
				}
			};
			sprite.registerEntityModifier(rm);
		}
	}

	private void animateToFrontSide() {
		if (state == STATE_FLIP) {
			modifier = new RotationModifier(FLIP_SPEED, 270, 360) {
				@Override
				protected void onModifierStarted(final IEntity pItem) {
					super.onModifierStarted(pItem);
					setVisible(true);
				}
				@Override
				protected void onModifierFinished(final IEntity pItem) {
					super.onModifierFinished(pItem);
					modifier = null;
					// No display notification here, unlike the other finished stages.
					state = STATE_FRONTSIDE;
				}
			};
			registerEntityModifier(modifier);
		}
	}
}
