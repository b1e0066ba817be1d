/*
 * Checks moves between scenes: the main-menu items open their scenes, the memory-menu animals pick
 * a level, and arrows, Back and Menu behave per scene. Every check starts from and returns to a
 * known scene, so the next tap lands on the right menu.
 */
package com.garmefen.android.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

import com.garmefen.android.sea.free.R;

/** Jobs 2, 3 and 5 (its choices), and the Menu key: taps on the RenderSurfaceView and the keys. */
public class NavigationTest extends GameTestBase {

	@Test
	public void mainMenuItemsOpenTheirScenesWithTheMenuSound() {
		int[][] cases = {{SCENE_TOUCH, 0}, {SCENE_MEMORY_MENU, 0}, {SCENE_CATCH, 0}};
		for (int[] c : cases) {
			int before = plays(SOUND_SQUID);
			open(c[0]);
			assertEquals(c[0], res.scene);
			// Each opening plays the squid sound once, as the menu sound.
			assertEquals(before + 1, plays(SOUND_SQUID));
			activity.onBackPressed();
			idle(0.1);
			assertEquals(SCENE_MAINMENU, res.scene);
			assertSame(res.mainScene, scene());
		}
	}

	@Test
	public void memoryMenuAnimalsOpenEasyMediumAndHard() {
		// Scene numbers per animal: the first animal gives one level, the next two another and the
		// last three a third, matching the test's easy, medium and hard.
		int[] expected = {5, 6, 6, 7, 7, 7};
		float[] values = res.getArray(R.array.menu_memory);
		float size = res.getTiledTexture(TYPE_SHARED, GFX_BUTTON_ANIMAL1).getWidth();
		open(SCENE_MEMORY_MENU);
		for (int i = 0; i < 6; i++) {
			tap(values[3 + 2 * i] + size / 2, values[4 + 2 * i] + size / 2);
			idle(0.1);
			assertEquals("animal " + i, expected[i], res.scene);
			assertSame(res.memoryScene, scene());
			tapArrow();
			assertEquals(SCENE_MEMORY_MENU, res.scene);
			assertSame(res.memoryMenuScene, scene());
		}
	}

	@Test
	public void arrowsGoBackAndBackOnTheMainMenuCloses() {
		int[][] cases = {{SCENE_TOUCH, SCENE_MAINMENU}, {SCENE_CATCH, SCENE_MAINMENU},
				{SCENE_MEMORY_HARD, SCENE_MEMORY_MENU}, {SCENE_MEMORY_MENU, SCENE_MAINMENU}};
		for (int[] c : cases) {
			// The hard case skips this Back, since the catch case's arrow already returned to the
			// main menu; the memory-menu case needs it, because the hard game's arrow stopped on
			// the memory menu.
			if (res.scene != SCENE_MAINMENU && c[0] != SCENE_MEMORY_HARD) {
				activity.onBackPressed();
				idle(0.1);
			}
			open(c[0]);
			assertEquals(c[0], res.scene);
			tapArrow();
			assertEquals(c[1], res.scene);
		}
		open(SCENE_MEMORY_MEDIUM);
		activity.onBackPressed();
		idle(0.1);
		assertEquals(SCENE_MEMORY_MENU, res.scene);
		activity.onBackPressed();
		idle(0.1);
		assertEquals(SCENE_MAINMENU, res.scene);
		// Back on the main menu finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuKeySlidesTheLockPanelInOnGameScenes() {
		for (int scene : new int[] {SCENE_TOUCH, SCENE_CATCH, SCENE_MEMORY_EASY}) {
			open(scene);
			LockDisplay lock = find(scene(), LockDisplay.class);
			// The panel waits above the screen until Menu is pressed.
			assertTrue(lock.getY() < 0);
			pressMenu();
			idle(1);
			assertEquals(0, lock.getY(), 0.01);
			activity.onBackPressed();
			idle(0.1);
			if (res.scene == SCENE_MEMORY_MENU) {
				activity.onBackPressed();
				idle(0.1);
			}
		}
	}

	private void tapArrow() {
		float[] values = res.getArray(R.array.arrow);
		// The sprite is never attached and serves only to give tap the arrow's size, so the tap
		// hits the arrow's middle.
		Sprite arrow = new Sprite(values[0], values[1], res.getTexture(TYPE_SHARED, GFX_ARROW), null);
		tap(arrow);
		idle(0.1);
	}
}
