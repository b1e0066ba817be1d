/*
 * Pairs a silhouette sprite for one item type with a border sprite, both placed bottom-centre and
 * flipped to the requested direction. setAnimItem snaps an accepted item onto the silhouette. A
 * 0.5 s timer then shows the border, plays a sound and calls notifyAnswerShown, and a 1.5 s timer
 * after that calls notifyAnswerFinished. The item field refuses a second item; once
 * attachShadow(false) clears it, any pending timers do nothing.
 */
package com.garmefen.android.sea;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class CatchShadow extends Sprite implements Constants {

	public static final int VALUE_SHADOW_Y = 3;
	private AnimItem item;
	private CatchScene scene;
	private Sprite border;
	private float[] values;
	private int type;
	private int dir;

	public CatchShadow(int type, CatchScene scene, float[] values,
			TextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(0, 0, textureRegion, vertexBufferObjectManager);
		this.type = type;
		this.values = values;
		this.scene = scene;
		float x = MainActivity.CAMERA_WIDTH / 2 - this.getWidth() / 2;
		// With a camera height of 480, values[3] of 100 and a sprite height of 80, y is 480 - (100
		// + 40) = 340.
		float y = (MainActivity.CAMERA_HEIGHT
				- (values[VALUE_SHADOW_Y] + this.getHeight() / 2));
		this.border = new Sprite(x, y, scene.resManager.getTexture(
				TYPE_CATCH, GFX_CATCH0_OK + type),
				scene.activity.getVertexBufferObjectManager());
		border.setZIndex(ZINDEX_BORDER);
		// Both stay hidden until initShadow shows the silhouette and showAnswer shows the border.
		border.setVisible(false);
		this.setVisible(false);
		this.setZIndex(ZINDEX_SHADOW);
		this.setPosition(x, y);
	}

	public void attachShadow(GameDisplay gameDisplay, boolean val) {
		// Attaching shows nothing by itself; visibility comes from initShadow and showAnswer.
		if (val) {
			gameDisplay.attachChild(this);
			gameDisplay.attachChild(border);
		} else {
			this.setVisible(false);
			this.border.setVisible(false);
			item = null;
			gameDisplay.detachChild(this);
			gameDisplay.detachChild(border);
		}
	}

	public void initShadow(int dir) {
		this.dir = dir;
		this.setFlippedHorizontal(dir == DIR_LEFT);
		this.border.setFlippedHorizontal(dir == DIR_LEFT);
		this.setVisible(true);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}

	public boolean setAnimItem(AnimItem item) {
		// Refuses while an item is held, so only the first accepted drop counts.
		if (this.item != null) {
			return false;
		}
		this.item = item;
		item.setPosition(this.getX(), this.getY());
		// ZINDEX_ANSWER (99) keeps the item above the silhouette (90) and the border (91).
		item.setZIndex(ZINDEX_ANSWER);
		scene.gameDisplay.sortChildren();
		delayAnswer();
		return true;
	}

	private void notifyDisplay() {
		// Null when the shadow was detached during the delay, which stops the round from advancing
		// twice.
		if (this.item != null)
			scene.notifyAnswerFinished(item);
	}

	private void showAnswer() {
		if (this.item != null) {
			scene.notifyAnswerShown(item);
			border.setVisible(true);
			scene.playSound(SOUND_CLING, true, false);
			float delay = 1.5f;
			TimerHandler spriteTimerHandler;
			spriteTimerHandler = new TimerHandler(delay, new ITimerCallback() {
				@Override
				public void onTimePassed(
						final TimerHandler pTimerHandler) {
					// Unregistered inside the callback so the timer fires only once.
					scene.activity.getEngine()
							.unregisterUpdateHandler(pTimerHandler); 
					notifyDisplay();
				}
			});
			scene.activity.getEngine().registerUpdateHandler(spriteTimerHandler);
		}
	}

	private void delayAnswer() {
		float delay = 0.5f;
		TimerHandler spriteTimerHandler;
		spriteTimerHandler = new TimerHandler(delay, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				scene.activity.getEngine()
						.unregisterUpdateHandler(pTimerHandler); 
				showAnswer();
			}
		});
		scene.activity.getEngine().registerUpdateHandler(spriteTimerHandler);
	}

}
