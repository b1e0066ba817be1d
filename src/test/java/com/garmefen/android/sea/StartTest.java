/*
 * Checks startup in each of the three screen configurations: one test keeps Robolectric's default
 * screen, and the other two set width and height qualifiers. assertStarted compares the mode
 * index, camera size and asset folder the activity chose, then checks the splash, the loaded
 * sounds and music, the texture paths, and the main menu with its moving fish. The activity, first
 * scene, splash time and resources are fields of GameTestBase.
 */
package com.garmefen.android.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Job 1: the start, in each asset mode. */
public class StartTest extends GameTestBase {

	@Test
	public void smallScreenStartsWithSmallAssets() {
		assertStarted(0, 800, 480, "gfxsmall/");
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp")
	public void mediumScreenStartsWithMediumAssets() {
		assertStarted(1, 1280, 768, "gfxmedium/");
	}

	@Test
	@Config(qualifiers = "w1920dp-h1200dp")
	public void largeScreenStartsWithLargeAssets() {
		assertStarted(2, 1920, 1152, "gfxlarge/");
	}

	/**
	 * Every expected camera size is 5:3, with height equal to width times 0.6 (800x480, 1280x768,
	 * 1920x1152), even where the qualifier screen is 16:10.
	 */
	private void assertStarted(int mode, int width, int height, String folder) {
		assertEquals(mode, activity.mode);
		assertEquals(width, MainActivity.CAMERA_WIDTH);
		assertEquals(height, MainActivity.CAMERA_HEIGHT);
		assertTrue(firstScene instanceof SplashScene);
		Sprite splash = (Sprite) firstScene.getChildByIndex(0);
		assertEquals(folder + "splash.jpg", splash.getTextureRegion().getPath());
		assertEquals(width, splash.getWidth(), 0);
		// The splash must have shown for at least 2000 ms before the menu replaced it.
		assertTrue("splash showed " + splashMillis + " ms", splashMillis >= 2000);

		for (int i = 0; i < res.sounds.length; i++) {
			assertNotNull("sound " + i, res.sounds[i]);
		}
		assertTrue(res.music[0].isPlaying());
		// Both lookups must give paths under the same mode folder as the splash, so the textures
		// come from the chosen asset mode.
		assertEquals(folder + "memory_hard13.png", res.getTexture(TYPE_MEMORY, 30).getPath());
		assertEquals(folder + "numbers.png", res.getTiledTexture(TYPE_CATCH, 30).getPath());

		MainMenuScene menu = res.mainScene;
		assertSame(menu, activity.getEngine().getScene());
		assertEquals(folder + "bkg_shared.jpg", menu.getBackground().getSprite().getTextureRegion().getPath());
		// count looks only at direct children, so exactly ten PlantSprite entities must be
		// attached straight to the game display.
		assertEquals(10, count(res.gameDisplay, PlantSprite.class));
		assertTrue(res.gameDisplay.leftAirBackDisplay.getChildCount() > 0);
		assertTrue(count(menu, MenuItemAnimal.class) == 1 && count(menu, MenuItemStar.class) == 1);
		MenuItemFish shark = find(res.gameDisplay, MenuItemFish.class);
		// The fish's x is read before one idle second and must differ by more than 0.01
		// afterwards, so it has to be moving and still visible.
		float x = shark.getX();
		idle(1);
		assertNotEquals(x, shark.getX(), 0.01f);
		assertTrue(shark.isVisible());
	}

	/**
	 * Counts only one level of children; Class.isInstance also matches subclasses of the given
	 * type.
	 */
	private static int count(Entity parent, Class<?> type) {
		int n = 0;
		for (int i = 0; i < parent.getChildCount(); i++) {
			n += type.isInstance(parent.getChildByIndex(i)) ? 1 : 0;
		}
		return n;
	}
}
