/*
 * Drives one sea creature sprite through a small state machine: hidden after resetItem, active
 * after swim or drop, dragged by touch, and selected once the listener accepts a drop below the
 * swim band. While active, a PhysicsHandler carries it sideways and onManagedUpdate checks edges
 * and an idle timer, which start entity-modifier animations for turning, short eased moves or
 * falling in from the top. The moving, turning and dropping flags plus the single modifier field
 * mark which animation runs; each finish callback clears its flag and resets the idle timer.
 * Per-type tuning comes from SETTINGS, scene bounds from the values array.
 */
package com.garmefen.android.sea;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseCircularOut;
import org.andengine.util.modifier.ease.EaseCubicOut;
import org.andengine.util.modifier.ease.EaseExponentialOut;
import org.andengine.util.modifier.ease.EaseQuadOut;
import org.andengine.util.modifier.ease.EaseQuartOut;
import org.andengine.util.modifier.ease.EaseQuintOut;
import org.andengine.util.modifier.ease.EaseSineOut;
import org.andengine.util.modifier.ease.IEaseFunction;

public class AnimItem extends Sprite implements Constants {
	
	/**
	 * Indices into the constructor's values array: the vertical band the sprite stays in, the base
	 * speed, and the finger travel needed before a drag starts.
	 */
	public static final int 
		VALUE_DROP_MIN = 0,
		VALUE_DROP_MAX = 1,
		VALUE_VELOCITY_MIN = 2,
		VALUE_TOUCH_DIST = 6;
	
	/**
	 * STATE_* drive the state machine and FISH_* index the rows of SETTINGS.
	 */
	public static final int 
		STATE_IDLE = 0,
		STATE_ACTIVE = 1,
		STATE_DRAG = 2,
		STATE_SELECTED = 3,
		STATE_COMPLETED = 4,
		
		SETTING_SCALE_ITEM = 0,
		SETTING_SCALE_SELECTED = 1,
		SETTING_SPEED_MIN = 2,
		SETTING_SPEED_MAX = 3,
		SETTING_EFFECT = 4,
		SETTING_TIME_MIN = 5,
		SETTING_TIME_MAX = 6,
		SETTING_WIDTH_MIN = 7,
		SETTING_WIDTH_MAX = 8,
		SETTING_HEIGHT_MIN = 9,
		SETTING_HEIGHT_MAX = 10,
		SETTING_ANIM_MIN = 11,
		SETTING_ANIM_MAX = 12,
		SETTING_ANIM_TURN = 13,
		
		FISH_GREEN = 0,
		FISH_SHARK = 1,
		FISH_BLUE = 2,
		FISH_BROWN = 3,
		FISH_YELLOW = 4,
		FISH_WHALE = 5,
		FISH_SAD = 6,
		FISH_SMALL_TEETH = 7,
		FISH_PIKE = 8,
		FISH_DOLFIN = 9,
	
		ANIMATE_MIN = 5,
		ANIMATE_MAX = 15;
	
	/**
	 * One row per FISH_* type, indexed by SETTING_*. Widths and heights are divisors, so a larger
	 * entry gives a shorter move; SETTING_EFFECT picks the ease in getMoveFunction, and
	 * SETTING_ANIM_TURN of 1 lets the idle timer choose a turn.
	 */
	public static final float SETTINGS[][] = new float[][]
		{
			// SETTING_SCALE_ITEM - SETTING_SCALE_SELECTED - SETTING_SPEED_MIN - SETTING_SPEED_MAX - SETTING_EFFECT - SETTING_TIME_MIN - SETTING_TIME_MAX - SETTING_WIDTH_MIN - SETTING_WIDTH_MAX - SETTING_HEIGHT_MIN - SETTING_HEIGHT_MAX - SETTING_ANIM_MIN - SETTING_ANIM_MAX - SETTING_ANIM_TURN
				new float[]{ 0.8f,				1,						1.5f,					2.0f,			3,						10.0f,		20.0f,		4.0f,					2.0f,					6.0f,					3.0f,					1.0f,					2.0f,					0.0f}, // fish green
				new float[]{ 1.0f,				1,						2.0f,					4.0f,			2,						5.0f,		10.0f,		2.0f,					1.0f,					4.0f,					2.0f,					0.5f,					1.0f,					1.0f}, // fish shark
				new float[]{ 0.8f,				1,						1.5f,					2.0f,			3,						10.0f,		20.0f,		4.0f,					2.0f,					6.0f,					3.0f,					1.0f,					2.0f,					0.0f}, // fish blue
				new float[]{ 0.7f,				1,						1.0f,					2.0f,			3,						10.0f,		20.0f,		4.0f,					2.0f,					6.0f,					3.0f,					1.0f,					2.0f,					0.0f}, // fish brown
				new float[]{ 0.8f,				1,						1.5f,					2.0f,			3,						10.0f,		20.0f,		4.0f,					2.0f,					6.0f,					3.0f,					1.0f,					2.0f,					1.0f}, // fish yellow
				new float[]{ 0.8f,				1,						1.0f,					2.0f,			3,						10.0f,		20.0f,		4.0f,					2.0f,					6.0f,					3.0f,					1.0f,					2.0f,					0.0f}, // fish whale
				new float[]{ 0.9f,				1,						1.0f,					1.5f,			3,						10.0f,		20.0f,		4.0f,					2.0f,					6.0f,					3.0f,					1.0f,					2.0f,					0.0f}, // fish sad
				new float[]{ 0.7f,				1,						1.0f,					2.0f,			6,						0.0f,		0.0f,		2.0f,					1.0f,					4.0f,					2.0f,					1.0f,					2.0f,					0.0f}, // fish small teeth
				new float[]{ 0.9f,				1,						1.5f,					3.0f,			2,						5.0f,		10.0f,		3.0f,					1.5f,					5.0f,					2.5f,					0.5f,					1.0f,					0.0f}, // fish pike
				new float[]{ 0.9f,				1,						1.5f,					3.0f,			3,						10.0f,		20.0f,		4.0f,					2.0f,					6.0f,					3.0f,					1.0f,					2.0f,					0.0f}, // fish dolfin
					};
	
	AnimListener listener;
	int type, dir;
	/**
	 * idle counts seconds toward idleDelay; xOffset is the turn pivot from the last frame drawn
	 * with rotation, used to realign after a turn; zIndex keeps the draw order from before a drag.
	 */
	private float idle, idleDelay, touchDownX, touchDownY, scale, xOffset;
	private PhysicsHandler physicsHandler;
	/**
	 * The one running animation, kept so turn and drag can cancel it; each finish callback sets it
	 * back to null.
	 */
	private IEntityModifier modifier;
	private float[] values;
	/**
	 * Set while the matching modifier runs; while any is set, onManagedUpdate skips the edge and
	 * idle checks.
	 */
	private boolean turning, moving, dropping;
	private int state, zIndex;

	/**
	 * values is kept and read whenever the item spawns, moves or is dragged; the sprite starts
	 * hidden with a random direction.
	 */
	public AnimItem(int type, AnimListener listener, float[] values, TextureRegion textureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0.0f, 0.0f, textureRegion, pVertexBufferObjectManager);
		
		this.listener = listener;
		this.type = type;

		physicsHandler = new PhysicsHandler(this);
		registerUpdateHandler(physicsHandler);
		
		scale = SETTINGS[type][SETTING_SCALE_ITEM];
		this.values = values;
		
		resetItem();
	}
	

	public float getSetting(int setting) {
		return SETTINGS[type][setting];
	}
	
	@Override
	protected void applyRotation(GLState pGLState) {
		// While active and not dropping, rotation spins the sprite about the y axis around a
		// vertical pivot, which gives the turn its flip; other rotation, such as the tilt during
		// drop, goes through the normal rotation in super.
		float rotation = this.mRotation;

		xOffset = 0;
		if (state == STATE_ACTIVE && !dropping && rotation != 0.0f) {
			// DIR_LEFT means moving left, so the pivot sits a third of the width from the left
			// edge; otherwise it sits a third of the width from the right edge. xOffset is kept so
			// handleTurnFinished can shift the sprite by the same amount.
			xOffset = dir == DIR_LEFT ? getWidth()/3 : getWidth() - getWidth()/3;
			// This branch only runs in STATE_ACTIVE, so the pivot x is xOffset.
			float xx = state == STATE_ACTIVE ? xOffset : this.mRotationCenterX;
			float yy = this.mRotationCenterY;
			pGLState.translateModelViewGLMatrixf(xx, yy, 0.0f);
			pGLState.rotateModelViewGLMatrixf(rotation, 0.0f, 1.0f, 0.0f);
			pGLState.translateModelViewGLMatrixf(-xx, -yy, 0.0f);
		}else{
			super.applyRotation(pGLState);
		}
	}
	
	
	/**
	 * Hides the item and stops its animation and physics; the new random direction and speed take
	 * effect only once swim or a finished drop enables physics again.
	 */
	public void resetItem() {
		
		state = STATE_IDLE;
		if (modifier != null) {
			unregisterEntityModifier(modifier);
		}
		moving = turning = dropping = false;
		
		physicsHandler.setEnabled(false);
		setVisible(false);
		setRotation(0);
		
		if (MathUtils.random(1, 2) == 1) {
			setRightDir();
		}else{
			setLeftDir();
		}
	}
	

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		if (!moving && !turning && !dropping) {
			switch (state) {
			case STATE_ACTIVE:
				handleUpdateActive(pSecondsElapsed);
				break;
			}
		}
	}
	

	private void handleUpdateActive(float pSecondsElapsed) {
		// Checks run in order: heading out past half its width turns it back slowly; fully outside
		// while already heading in (dir right with x below -w) pins it to that edge with a new y
		// and speed; otherwise the idle timer fires. E.g. width 100, camera width 800: moving
		// right it turns once x passes 750.
		float x = getX(), w = getWidth(), h = getHeight(), wh = w/2;
		if (dir == DIR_LEFT && x < -(wh)) {
			turn(false);
		}else if (dir == DIR_RIGHT && x > MainActivity.CAMERA_WIDTH - (wh)) {
			turn(false);
		}else if (x < -w) {
			setPosition(-w, MathUtils.random(values[VALUE_DROP_MIN], values[VALUE_DROP_MAX]-h));
			setRightDir();
		}else if (x > MainActivity.CAMERA_WIDTH) {
			setPosition(MainActivity.CAMERA_WIDTH, MathUtils.random(values[VALUE_DROP_MIN], values[VALUE_DROP_MAX]-h));
			setLeftDir();
		}else if (idleDelay >= 0) {
			idle += pSecondsElapsed;
			if (idle > idleDelay) {
				// Only types with SETTING_ANIM_TURN 1 (shark and yellow) turn here, on half the
				// firings; the rest move.
				if (SETTINGS[type][SETTING_ANIM_TURN] == 1 && MathUtils.random(1, 2) == 1) {
					playSound(SOUND_SQUID);
					turn(true);
				}else{
					move();
				}
			}
		}
	}
	
	
	private void setLeftDir() {
		setFlippedHorizontal(true);
		physicsHandler.setVelocity(-newVelocity(), 0);
		dir = DIR_LEFT;
	}
	
	
	private void setRightDir() {
		setFlippedHorizontal(false);
		physicsHandler.setVelocity(newVelocity(), 0);
		dir = DIR_RIGHT;
	}
	
	/**
	 * Speed is the base values[VALUE_VELOCITY_MIN] times the type's speed range; with base 50 a
	 * shark gets 100 to 200. The caller sets the sign.
	 */
	private float newVelocity() {
		return MathUtils.random(values[VALUE_VELOCITY_MIN] * SETTINGS[type][SETTING_SPEED_MIN], values[VALUE_VELOCITY_MIN] * SETTINGS[type][SETTING_SPEED_MAX]);
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Down only records the local touch point. A move while active may start a drag, and once
		// dragging the sprite follows the finger centred on it, never above y 0. Lifting while
		// active is a tap that turns fast; lifting while dragging settles the drop.
		switch (pAreaTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			touchDownX = pTouchAreaLocalX;
			touchDownY = pTouchAreaLocalY;
			break;
		case TouchEvent.ACTION_UP:
			switch (state) {
			case STATE_ACTIVE:
				turn(true);
				return true;
			case STATE_DRAG:
				releaseDrag();
				return true;
			}
			return false;
		case TouchEvent.ACTION_MOVE:
			switch (state) {
			case STATE_ACTIVE:
				startDrag(pTouchAreaLocalX, pTouchAreaLocalY);
				return true;
			case STATE_DRAG:
				setPosition(pAreaTouchEvent.getX() - getWidth()/2, Math.max(0, pAreaTouchEvent.getY() - getHeight()/2));
				return true;
			}
			return false;
		}
		return false;
	}


	/**
	 * If the sprite's bottom ends below the band, the listener decides: accepted makes it
	 * selected, still raised and without physics; refused restores its draw order and drops it
	 * back in from the top. Released inside the band, it swims on from where it was.
	 */
	private void releaseDrag() {
		touchDownX = touchDownY = -1;
		if (getY() > values[VALUE_DROP_MAX]-getHeightScaled()) {
			if (listener.releaseDrag(this)) {
				state = STATE_SELECTED;
			} else {
				setZIndex(zIndex);
				listener.sortChildren();
				resetItem();
				drop(true);
			}
		} else {
			state = STATE_ACTIVE;
			setZIndex(zIndex);
			listener.sortChildren();
			physicsHandler.setEnabled(true);
		}
	}
	 

	private void startDrag(float pTouchAreaLocalX, float pTouchAreaLocalY) {
		float d = Math.abs(MathUtils.distance(touchDownX, touchDownY, pTouchAreaLocalX, pTouchAreaLocalY));
		// Moves shorter than VALUE_TOUCH_DIST from the down point are ignored, so a small wobble
		// still ends as a tap turn on ACTION_UP.
		if (d < values[VALUE_TOUCH_DIST]) {
			return;
		}
		
		touchDownX = touchDownY = -1;
		state = STATE_DRAG;
		zIndex = getZIndex();
		// Lifted to ZINDEX_SELECTED so it draws above the others while dragged; the old z is
		// restored on release.
		setZIndex(ZINDEX_SELECTED);
		listener.sortChildren();

		unregisterEntityModifier(modifier);
		physicsHandler.setEnabled(false);
		// A turn cut short counts as done: the direction is flipped and rotation cleared, so the
		// sprite is upright and faces its new way when released.
		if (turning) {
			switch (dir) {
			case DIR_RIGHT:
				setLeftDir();
				break;
			case DIR_LEFT:
				setRightDir();
				break;
			}
			turning = false;
		}
		moving = dropping = false;
		setRotation(0);
	}
	

	private void playSound(int set) {
		listener.playSound(set, true, false);
	}
	

	/**
	 * Runs two chained rotations of s seconds each, first to edge-on (90 or 270) and then to 180.
	 * The second half starts the reversed velocity; a fast turn takes 0.6 to 1.0 s in all.
	 */
	private void turn(boolean fast) {
		if (!turning && state == STATE_ACTIVE) {
			turning = true;
			if (dropping) {
				dropping = false;
				unregisterEntityModifier(modifier);
			}
			if (moving) {
				moving = false;
				unregisterEntityModifier(modifier);
			}
			
			final float s;
			if (fast) {
				s = MathUtils.random(0.3f, 0.5f);
			}else{
				s = MathUtils.random(0.7f, 1.0f);
			}
			final float rs, re, rm;
			// Half the turns go 0 to 180 through 90, the other half 360 to 180 through 270.
			if (MathUtils.random(1, 2) == 1) {
				rs = 0; rm = 90; re = 180;
			}else{
				rs = 360; rm = 270; re = 180; 
			}
			final float nv;
			if (dir == DIR_LEFT) {
				nv = newVelocity();
			}else{
				nv = -newVelocity();
			}
			
			final RotationModifier sm = new RotationModifier(s, rm, re) {
				@Override
				protected void onModifierStarted(IEntity pItem) {
					super.onModifierStarted(pItem);
					physicsHandler.setVelocity(nv, 0);
				}
				
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					modifier = null;
					handleTurnFinished();
				}
			};
			
			modifier = new RotationModifier(s, rs, rm) {
				@Override
				protected void onModifierStarted(IEntity pItem) {
					super.onModifierStarted(pItem);
					// Re-enables physics, which a cancelled move leaves off, so the sprite keeps
					// its old velocity during the first half.
					physicsHandler.setEnabled(true);
				}
					
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					// Keeps modifier pointing at whichever half is running so it can still be
					// cancelled.
					modifier = sm;
					registerEntityModifier(sm);
				}
			};
			registerEntityModifier(modifier);
		}
	}
	

	/**
	 * Enters from the side opposite its direction, e.g. dir left starts at x = CAMERA_WIDTH, at a
	 * random y inside the band.
	 */
	public void swim() {
		setPosition(dir == DIR_LEFT ? MainActivity.CAMERA_WIDTH : -getWidth(), MathUtils.random(values[VALUE_DROP_MIN], values[VALUE_DROP_MAX]-getHeight()));
		physicsHandler.setEnabled(true);
		setIdleDelay();
		setVisible(true);
		state = STATE_ACTIVE;
	}


	/**
	 * Falls from just above the screen at a random x to a random y in the band over 2 to 3 s with
	 * an overshooting back-out ease, while a tilt of up to 60 degrees either way eases back to
	 * upright. Physics is not enabled here; handleDropFinished does it.
	 */
	public void drop(boolean sound) {
		setPosition(MathUtils.random(0, MainActivity.CAMERA_WIDTH - getWidth()), -getHeight());
		setVisible(true);
		state = STATE_ACTIVE;
		dropping = true;
		float x = getX(), ys = getY();
		float yd = MathUtils.random(values[VALUE_DROP_MIN], values[VALUE_DROP_MAX]-getHeightScaled());
		float s = MathUtils.random(2.0f, 3.0f);
		float rs = 0, re = 0;
		switch (MathUtils.random(1, 2)) {
		case 1:
			rs = MathUtils.random(0, 60);
			re = 0;
			break;
		case 2:
			rs = MathUtils.random(300, 360);
			re = 360;
			break;
		}
		if (sound) {
			playSound(SOUND_FISH);
		}
		modifier = new ParallelEntityModifier(new RotationModifier(s, rs, re),
				new MoveModifier(s, x, x, ys, yd, EaseBackOut.getInstance()) {
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				modifier = null;
				handleDropFinished();
			}
		});
		registerEntityModifier(modifier);
	}
	

	private void move() {
		int effect = (int)SETTINGS[type][SETTING_EFFECT];
		// Bails out if another animation runs, the item is not active, or the type has effect -1.
		if (moving || dropping || turning || state != STATE_ACTIVE || effect == -1) {
			return;
		}
		moving = true;
		
		float x = getX();
		float y = getY();
		// Distances are the size divided by the type's divisors, times scale; a green fish 120
		// wide gets 120/4 to 120/2 times 0.8, which is 24 to 48.
		float w = MathUtils.random(getWidth() / SETTINGS[type][SETTING_WIDTH_MIN],	getWidth() / SETTINGS[type][SETTING_WIDTH_MAX]) * scale;
		float h = MathUtils.random(getHeight()/ SETTINGS[type][SETTING_HEIGHT_MIN], getHeight()/SETTINGS[type][SETTING_HEIGHT_MAX]) * scale;
		float t = MathUtils.random(SETTINGS[type][SETTING_ANIM_MIN], SETTINGS[type][SETTING_ANIM_MAX]);
		
		// Physics pauses so the eased move alone sets the position; handleMoveFinished turns it
		// back on.
		physicsHandler.setEnabled(false);
			
		float xd;
		if (dir == DIR_LEFT) {
			xd = x - w;
		}else{
			xd = x + w;
		}
		
		float yd;
		if (MathUtils.random(1, 2) == 1) {
			// Goes up or down by h at random, clamped so the sprite stays between VALUE_DROP_MIN
			// and VALUE_DROP_MAX.
			yd = Math.max(values[VALUE_DROP_MIN], y - h);
		}else{
			yd = Math.min(values[VALUE_DROP_MAX] - getHeight(), y + h);
		}
		
		modifier = new MoveModifier(t, x, xd, y, yd, getMoveFunction(effect)){
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				modifier = null;
				handleMoveFinished();
			}
		};
		
		registerEntityModifier(modifier);
	}

	
	/**
	 * Effects 1 to 6 map to out-eases; any other value, 0 included, falls back to sine-out.
	 */
	private IEaseFunction getMoveFunction(int effect) {
		final IEaseFunction func;
		switch (effect) {
		case 1:
			func = EaseCubicOut.getInstance();
			break;
		case 2:
			func = EaseQuartOut.getInstance();
			break;
		case 3:
			func = EaseQuadOut.getInstance();
			break;
		case 4:
			func = EaseQuintOut.getInstance();
			break;
		case 5:
			func = EaseExponentialOut.getInstance();
			break;
		case 6:
			func = EaseCircularOut.getInstance();
			break;
		default:
			func = EaseSineOut.getInstance();
		}
		return func;
	}
	
	
	/**
	 * The y spin drew the sprite mirrored about the pivot, so it is shifted by the pivot distance,
	 * set to rotation 0 and flipped for the new direction, landing where the last frame showed it.
	 * E.g. width 90 moving left: xOffset 30, so x drops by 30. Skipped if a drag already ended the
	 * turn.
	 */
	private void handleTurnFinished() {
		if (turning) {
			switch (dir) {
			case DIR_LEFT:
				setPosition(getX()-xOffset, getY());
				setRotation(0);
				setRightDir();
				break;
			default:
				setPosition(getX()+(getWidth()-xOffset), getY());
				setRotation(0);
				setLeftDir();
				break;
			}
			setIdleDelay();
			turning = false;
		}
	}

	
	private void handleMoveFinished() {
		if (moving) {
			physicsHandler.setEnabled(true);
			setIdleDelay();
			moving = false;
		}
	}

	
	private void handleDropFinished() {
		if (dropping) {
			setRotation(0);
			physicsHandler.setEnabled(true);
			setIdleDelay();
			dropping = false;
			
			// After landing it moves on one roll in three, turns fast on another, and otherwise
			// just swims on.
			switch (MathUtils.random(1, 3)) {
			case 1:
				move();
				break;
			case 2:
				turn(true);
				break;
			}
		}
	}
	 
	
	/**
	 * A green fish waits 10 to 20 s; small teeth has 0 to 0, so its next action fires on the first
	 * frame after this.
	 */
	private void setIdleDelay() {
		if (SETTINGS[type][SETTING_EFFECT] == -1) {
			idleDelay = -1;
		}else{
			idleDelay = MathUtils.random(SETTINGS[type][SETTING_TIME_MIN], SETTINGS[type][SETTING_TIME_MAX]);
			idle = 0;
		}
	}
}
