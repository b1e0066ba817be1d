/*
 * Runs a matching round. Ten draggable items are shuffled and dropped, then one silhouette at a
 * time is shown for the item at the current list position, facing a random direction. A release
 * counts only when the item's type and direction match. The silhouette then places the item and,
 * through its timers, calls notifyAnswerShown and notifyAnswerFinished; these advance index and
 * either pick the next answer or, after the tenth, start a new shuffle. initScene must run before
 * startScene and sortChildren, because it supplies gameDisplay.
 */
package com.garmefen.android.sea;

import java.util.ArrayList;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.math.MathUtils;

public final class CatchScene extends Scene implements Constants, AnimListener {

	private TiledSprite numbersSprite;
	private Sprite arrow;
	MainActivity activity;
	ResourceManager resManager;
	private int index;
	private int currentType;
	private int currentDir;
	private CatchShadow currentShadow;
	private float maxShadowHeight;
	private ArrayList<AnimItem> items;
	private ArrayList<CatchShadow> shadows;
	GameDisplay gameDisplay;
	LockDisplay lockDisplay;

	public CatchScene(MainActivity activity, ResourceManager resManager) {
		super();
		this.activity = activity;
		this.resManager = resManager;
		Sprite catchBackground = new Sprite(0, 0,
				resManager.getTexture(TYPE_SHARED, GFX_BKG_SHARED),
				activity.getVertexBufferObjectManager());
		// GL_ONE for both factors adds the background's colour to what is already drawn instead of
		// blending by alpha.
		catchBackground.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
		SpriteBackground infoBackground = new SpriteBackground(catchBackground);
		this.setBackground(infoBackground);
		this.setOnSceneTouchListener(activity);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.items = new ArrayList<AnimItem>();
		this.shadows = new ArrayList<CatchShadow>();
		// One values array is shared by the numbers sprite, every item and every shadow; here
		// index 4 is a distance from the right edge and index 5 a y position.
		float[] values = resManager.getArray(R.array.catchvalues);
		numbersSprite = new TiledSprite(MainActivity.CAMERA_WIDTH - values[4], values[5],
				resManager.getTiledTexture(TYPE_CATCH, GFX_CATCH_NUMBERS),
				activity.getVertexBufferObjectManager());
		// Items and shadows are built with the same index i, and setAnswer finds a shadow with
		// shadows.get(item.type), so each item's type must equal its shadow's position in this
		// list.
		for (int i = 0; i < 10; i++) {
			AnimItem item = new AnimItem(i, this, values,
					resManager.getTexture(TYPE_CATCH, GFX_CATCH0 + i),
					activity.getVertexBufferObjectManager());
			this.items.add(item);
			CatchShadow shadow = new CatchShadow(i, this, values,
					resManager.getTexture(TYPE_CATCH, GFX_CATCH0_SHADOW + i),
					activity.getVertexBufferObjectManager());
			maxShadowHeight = Math.max(shadow.getHeight(), maxShadowHeight);
			this.shadows.add(shadow);
		}
		lockDisplay = new LockDisplay(activity, resManager, this);
		initArrow();
	}

	private void initArrow() {
		float[] values = resManager.getArray(R.array.arrow);
		arrow = new Sprite(values[0], values[1],
				resManager.getTexture(TYPE_SHARED, GFX_ARROW),
				activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pAreaTouchEvent.getAction()) {
				// Only the release acts, but true is returned for every action, so downs and moves
				// on the arrow are consumed too.
				case TouchEvent.ACTION_UP:
					if (isLocked())
						animateLockField();
					else
						activity.switchScene(SCENE_CATCH, SCENE_MAINMENU);
					break;
				}
				return true;
			}
		};
	}

	@Override
	public void playSound(int sound, boolean interrupt, boolean loop) {
		activity.playSound(sound, interrupt, loop);
	}

	@Override
	public boolean isIdle() {
		return true;
	}

	@Override
	public boolean touched(int nr) {
		return true;
	}

	@Override
	public void stopSound(int sound) {
		activity.stopSound(sound);

	}

	@Override
	public boolean releaseDrag(AnimItem item) {
		// Both type and direction must match; even then currentShadow refuses while it already
		// holds an item, so a second drop during its delay returns false.
		return (item.type == currentType && item.dir == currentDir) ? currentShadow
				.setAnimItem(item) : false;
	}

	public boolean startDrag(AnimItem item) {
		return true;
	}

	@Override
	public void sortChildren() {
		gameDisplay.sortChildren();
	}

	public void initScene(GameDisplay gameDisplay) {
		this.gameDisplay = gameDisplay;
		this.attachChild(gameDisplay);
		this.attachChild(numbersSprite);
		this.attachChild(lockDisplay);
		this.attachChild(arrow);
		this.registerTouchArea(arrow);
		lockDisplay.registerTouchEvents(this);
		sortChildren();
		// Leaves no answer shown and index at 0; startScene must follow to shuffle, drop and
		// choose the first answer.
		resetGame();
	}

	public void clearScene() {
		for (AnimItem item : this.items) {
			gameDisplay.detachChild(item);
			unregisterTouchArea(item);
			// The null check makes this act only on the first pass; detaching the shadow also
			// clears any item it held.
			if (currentShadow != null) {
				currentShadow.attachShadow(gameDisplay, false);
				currentShadow = null;
			}
		}
		lockDisplay.unregisterTouchEvents(this);
		// Removes gameDisplay, the numbers sprite, lockDisplay and the arrow, which initScene
		// attaches again.
		detachChildren();
		unregisterTouchArea(arrow);
	}

	public void startScene() {
		startGame();
	}

	public boolean isLocked() {
		return lockDisplay.isLocked();
	}

	public void animateLockField() {
		lockDisplay.animateLockField();
	}

	
	private void startGame() {
		// The shuffle decides both how the items stack and the order in which setAnswer asks for
		// them.
		Collections.shuffle(items);
		// Detach and unregister old items
		for (AnimItem item : this.items) {
			unregisterTouchArea(item);
			gameDisplay.detachChild(item);
		}
		// Attach and register in order of shuffled list
		int zi = ZINDEX_ITEMS;
		// Walking backwards gives the last item ZINDEX_ITEMS: with ten items, index 9 gets 30 and
		// index 0, the first one asked, gets 39 and is drawn on top.
		for (int i = items.size(); i > 0;) {
			AnimItem item = items.get(--i);
			gameDisplay.attachChild(item);
			registerTouchArea(item);
			item.setZIndex(zi++);
		}
		gameDisplay.sortChildren();
		activity.playSound(SOUND_SPLASH, true, false);

		for (AnimItem item : this.items)
			item.drop(false);
		this.setAnswer(0);
	}

	private void resetGame() {
		for (AnimItem s : items)
			s.resetItem();
		if (currentShadow != null) {
			currentShadow.attachShadow(gameDisplay, false);
			currentShadow = null;
		}
		numbersSprite.setVisible(false);
		numbersSprite.setCurrentTileIndex(0);
		index = 0;
		currentType = 0;
	}

	public void notifyAnswerShown(AnimItem item) {
		// The counter appears with the first correct answer; its tile is the number of answers
		// finished before this one.
		if (index == 0)
			numbersSprite.setVisible(true);
		numbersSprite.setCurrentTileIndex(index);
	}

	public void notifyAnswerFinished(AnimItem item) {
		index++;
		// After the tenth answer index is 10, so the round plays a sound, resets every item and
		// starts over; otherwise only the placed item is reset and the next answer is chosen.
		if (index == items.size()) {
			activity.playSound(SOUND_STAR, false, false);
			resetGame();
			startGame();
		} else {
			this.setAnswer(index);
			item.resetItem();
		}
	}

	private void setAnswer(int index) {
		// Detaching the previous shadow hides it and clears its item, so its pending timers do
		// nothing.
		if (currentShadow != null) {
			currentShadow.attachShadow(gameDisplay, false);
			currentShadow = null;
		}
		AnimItem s = items.get(index);
		currentType = s.type;
		currentShadow = shadows.get(currentType);
		// releaseDrag later requires item.dir to equal this random choice.
		currentDir = MathUtils.random(DIR_RIGHT, DIR_LEFT);
		currentShadow.initShadow(currentDir);
		currentShadow.attachShadow(gameDisplay, true);
		// Sorting puts the shadow and border, at z 90 and 91, above the items.
		gameDisplay.sortChildren();
	}
}
