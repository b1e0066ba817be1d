/*
 * Checks the main menu's sound button, which cycles through three tiles (on, music off, all off)
 * and stores the choice in shared preferences. It also checks that pausing the activity freezes
 * movement and stops music and snoring, and that resuming starts music and bubbles again. Whether
 * effects play is judged by the squid menu sound heard when the touch scene opens. The button is
 * found as the main scene's tiled sprite whose x equals values[5] of the main menu array.
 */
package com.garmefen.android.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;

import com.garmefen.android.sea.free.R;

/** Jobs 9 and 11: the sound setting, and pause and resume. */
public class SoundTest extends GameTestBase {

	@Test
	public void soundButtonCyclesMusicOffAllOffAndTheSettingComesBack() {
		TiledSprite button = soundButton();
		assertEquals(SOUND_ON, button.getCurrentTileIndex());
		assertTrue(res.music[0].isPlaying());

		tap(button);
		assertEquals(1, button.getCurrentTileIndex());
		assertFalse("music off", res.music[0].isPlaying());
		// The stored setting matches the tile, 1 for music off.
		assertEquals(1, stored());
		assertEffectsPlay(true);

		MenuItemAnimal animal = find(res.mainScene, MenuItemAnimal.class);
		// Up to 100 s for the animal to fall asleep, so there is snoring to silence.
		for (int i = 0; i < 2000 && !animal.isSleeping(); i++) {
			idle(0.05);
		}
		assertTrue(res.sounds[SOUND_SNORING].isPlaying());
		tap(button);
		assertEquals(SOUND_OFF, button.getCurrentTileIndex());
		assertEquals(SOUND_OFF, stored());
		assertFalse("snoring stops", res.sounds[SOUND_SNORING].isPlaying());
		assertFalse(res.music[0].isPlaying());
		assertEffectsPlay(false);

		tap(button);
		assertEquals(SOUND_ON, button.getCurrentTileIndex());
		assertTrue(res.music[0].isPlaying());
		assertEquals(SOUND_ON, stored());

		tap(button);
		// A full teardown and a fresh startGame show that the last setting, tile 1, is read back
		// from storage.
		controller.pause().stop().destroy();
		startGame();
		assertEquals("the stored tile comes back", 1, soundButton().getCurrentTileIndex());
		assertFalse(res.music[0].isPlaying());
		assertEffectsPlay(true);
	}

	@Test
	public void pauseFreezesAndSilencesTheGameAndResumeStartsBubblesAndMusicAgain() {
		MenuItemFish shark = find(res.gameDisplay, MenuItemFish.class);
		SpriteParticleSystem bubbles = find(res.gameDisplay, SpriteParticleSystem.class);
		MenuItemAnimal animal = find(res.mainScene, MenuItemAnimal.class);
		for (int i = 0; i < 2000 && !animal.isSleeping(); i++) {
			idle(0.05);
		}
		assertTrue(res.sounds[SOUND_SNORING].isPlaying());
		controller.pause();
		assertTrue(activity.isGamePaused());
		assertFalse(res.music[0].isPlaying());
		assertFalse(res.sounds[SOUND_SNORING].isPlaying());
		float x = shark.getX();
		idle(1);
		// A tolerance of zero: while paused, no movement at all is allowed.
		assertEquals("frozen", x, shark.getX(), 0);

		// Bubbles are switched off by hand, so seeing them on after the resume shows that the
		// resume turned them on.
		bubbles.setParticlesSpawnEnabled(false);
		controller.resume();
		idle(0.1);
		assertTrue(res.music[0].isPlaying());
		assertTrue(bubbles.isParticlesSpawnEnabled());
		idle(0.5);
		assertNotEquals(x, shark.getX(), 0.01);
	}

	private TiledSprite soundButton() {
		float[] values = res.getArray(R.array.menu_main);
		for (int i = 0; i < res.mainScene.getChildCount(); i++) {
			if (res.mainScene.getChildByIndex(i) instanceof TiledSprite
					&& res.mainScene.getChildByIndex(i).getX() == values[5]) {
				return (TiledSprite) res.mainScene.getChildByIndex(i);
			}
		}
		throw new AssertionError("no sound button");
	}

	private int stored() {
		// -1 stands for a setting that was never stored.
		return activity.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).getInt(SETTINGS_SOUND, -1);
	}

	/** Opens the touch scene, whose menu sound is an effect, and comes back. */
	private void assertEffectsPlay(boolean play) {
		int before = plays(SOUND_SQUID);
		open(SCENE_TOUCH);
		assertEquals(play ? before + 1 : before, plays(SOUND_SQUID));
		activity.onBackPressed();
		idle(0.1);
	}
}
