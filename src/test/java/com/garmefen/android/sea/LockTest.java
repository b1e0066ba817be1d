/*
 * Checks the lock panel in the touch scene, the catch game and the memory games. The Menu key
 * slides the panel down to y = 0, and it slides back up after about 15 s. Dragging the open handle
 * to its mark locks the scene, and dragging the closed handle to its own mark unlocks it. In each
 * handle's array, [0] and [1] are the handle's start and [2] the x of its mark. Every pass ends on
 * the main menu, with a second Back when a memory game returned to the memory menu, so the next
 * open taps the right menu.
 */
package com.garmefen.android.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.garmefen.android.sea.free.R;

/** Job 8: the child lock in the touch scene, the catch game and a memory game. */
public class LockTest extends GameTestBase {

	@Test
	public void menuSlidesThePanelInAndItHidesItselfAfter15SecondsShowingTheHintOnce() {
		for (int scene : new int[] {SCENE_TOUCH, SCENE_CATCH, SCENE_MEMORY_MEDIUM}) {
			open(scene);
			LockDisplay lock = find(scene(), LockDisplay.class);
			int toasts = ShadowToast.shownToastCount();
			pressMenu();
			// 0.6 s covers the slide-in.
			idle(0.6);
			assertEquals(0, lock.getY(), 0.01);
			idle(14);
			assertEquals("still there after 14 s", 0, lock.getY(), 0.01);
			// Between 14 and 16 s the panel has started hiding, and the lock hint toast has shown.
			idle(2);
			assertTrue(lock.getY() < 0);
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals(activity.getString(R.string.lock), ShadowToast.getTextOfLatestToast());
			// A second show and hide in the same scene adds no toast, while each newly opened
			// scene shows the hint once.
			pressMenu();
			idle(16.5);
			assertTrue(lock.getY() < 0);
			assertEquals("the hint shows once", toasts + 1, ShadowToast.shownToastCount());
			activity.onBackPressed();
			idle(0.1);
			// Back from a memory game lands on the memory menu, which needs one more Back.
			if (res.scene == SCENE_MEMORY_MENU) {
				activity.onBackPressed();
				idle(0.1);
			}
			assertEquals(SCENE_MAINMENU, res.scene);
		}
	}

	@Test
	public void draggingTheHandlesLocksAndUnlocksWhileBackAndTheArrowOnlyMoveThePanel() {
		float[] open = res.getArray(R.array.lock_open);
		float[] closed = res.getArray(R.array.lock_close);
		float[] arrow = res.getArray(R.array.arrow);
		for (int scene : new int[] {SCENE_TOUCH, SCENE_CATCH, SCENE_MEMORY_EASY}) {
			open(scene);
			LockDisplay lock = find(scene(), LockDisplay.class);
			LockSprite openHandle = find(lock, LockSprite.class);
			// The closed handle is taken as the lock display's fourth child, since find only
			// returns the first LockSprite, the open one.
			LockSprite closedHandle = (LockSprite) lock.getChildByIndex(3);
			TiledSprite background = find(lock, TiledSprite.class);
			float w = openHandle.getWidth(), h = openHandle.getHeight();
			pressMenu();
			idle(0.6);

			// Pressing the open handle's middle and moving left leaves the handle at open[0].
			touch(MotionEvent.ACTION_DOWN, open[0] + w / 2, open[1] + h / 2);
			touch(MotionEvent.ACTION_MOVE, open[0] - w, open[1] + h / 2);
			assertEquals("the open handle does not go left", open[0], openHandle.getX(), 0.01);
			touch(MotionEvent.ACTION_UP, open[0] - w, open[1] + h / 2);
			// Ending 5 units short of the mark, measured at the handle's middle (open[2] + w / 2 -
			// 5), does not lock.
			drag(open[0] + w / 2, open[1] + h / 2, open[2] + w / 2 - 5, open[1] + h / 2);
			assertFalse("short of the mark nothing changes", lock.isLocked());
			assertEquals("and the handle springs back", open[0], openHandle.getX(), 0.01);

			int lockSounds = plays(SOUND_LOCK);
			// Five units past the mark locks: one lock sound, the handles swap, the background
			// shows tile 1 and the lock toast appears.
			drag(open[0] + w / 2, open[1] + h / 2, open[2] + w / 2 + 5, open[1] + h / 2);
			assertTrue(lock.isLocked());
			assertEquals(lockSounds + 1, plays(SOUND_LOCK));
			assertFalse(openHandle.isVisible());
			assertTrue(closedHandle.isVisible());
			assertEquals(1, background.getCurrentTileIndex());
			assertEquals(activity.getString(R.string.lock), ShadowToast.getTextOfLatestToast());

			// While locked, Back and the arrow only move the panel, and res.scene stays on the
			// game scene.
			activity.onBackPressed();
			idle(0.6);
			assertTrue("Back only hides the panel", lock.getY() < 0);
			// The +5 offsets put the tap inside the arrow, near its top-left corner.
			tap(arrow[0] + 5, arrow[1] + 5);
			idle(0.6);
			assertEquals("the arrow only shows it", 0, lock.getY(), 0.01);
			assertEquals(scene, res.scene);

			touch(MotionEvent.ACTION_DOWN, closed[0] + w / 2, closed[1] + h / 2);
			touch(MotionEvent.ACTION_MOVE, closed[0] + 2 * w, closed[1] + h / 2);
			assertEquals("the closed handle does not go right", closed[0], closedHandle.getX(), 0.01);
			touch(MotionEvent.ACTION_UP, closed[0] + 2 * w, closed[1] + h / 2);
			assertTrue(lock.isLocked());
			// Dragging the closed handle to just short of its mark, from the other side, unlocks
			// the scene with a second lock sound.
			drag(closed[0] + w / 2, closed[1] + h / 2, closed[2] + w / 2 - 5, closed[1] + h / 2);
			assertFalse(lock.isLocked());
			assertEquals(lockSounds + 2, plays(SOUND_LOCK));
			assertTrue(openHandle.isVisible() && !closedHandle.isVisible());
			assertEquals(0, background.getCurrentTileIndex());
			// Once unlocked, Back leaves the scene again.
			activity.onBackPressed();
			idle(0.1);
			assertEquals(scene == SCENE_MEMORY_EASY ? SCENE_MEMORY_MENU : SCENE_MAINMENU, res.scene);
			if (res.scene == SCENE_MEMORY_MENU) {
				activity.onBackPressed();
				idle(0.1);
			}
		}
	}
}
