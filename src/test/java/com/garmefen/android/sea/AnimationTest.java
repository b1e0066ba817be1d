/*
 * Drives the touch scene, the main menu and the memory menu through GameTestBase taps and
 * simulated time. Each creature's animation is checked by its position, rotation, tile and the
 * play counts of its sounds. Each test opens its scene with open, finds the creature with the
 * depth-first find, and samples it between short idle steps. trackY gathers the y range over a
 * span, so a jump or dive is judged by its extremes rather than by one frame. Expected numbers
 * come from the game's own resource arrays, so the tests follow changes to those arrays.
 */
package com.garmefen.android.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.junit.Test;

import com.garmefen.android.sea.free.R;

/** Jobs 4, 10 and 5 (its fish): the creatures' animations, run from the game's own scenes. */
public class AnimationTest extends GameTestBase {

	@Test
	public void touchSceneCreaturesPlayWhenTappedAndComeBackToRest() {
		open(SCENE_TOUCH);
		GameDisplay display = res.gameDisplay;

		FishSprite fish = find(display, FishSprite.class);
		float line = fish.getY();
		// The fish swims in from off screen, so a tap at its middle only reaches it once that
		// middle is inside the camera.
		waitOnScreen(fish);
		// Sound counts are read before the tap, so the asserts compare increments and not totals
		// left from earlier play.
		int fish1 = plays(SOUND_FISH1), splash = plays(SOUND_FISH);
		tap(fish);
		// tapX is read right after the tap, before any frame passes. Within the first 0.02 s the
		// fish must move more than half of MOVE_X in the way it faces, which a jump starting from
		// tapX would not do.
		float tapX = fish.getX(), moveX = res.getArray(R.array.fish)[FishSprite.MOVE_X];
		idle(0.02);
		assertTrue("snaps forward and jumps on from there, not from where it was tapped",
				fish.isFlippedHorizontal() ? fish.getX() < tapX - moveX / 2 : fish.getX() > tapX + moveX / 2);
		// Five seconds covers the whole jump: range[0] is the highest point (smallest y) and
		// range[1] the deepest.
		float[] range = trackY(fish, 5);
		assertTrue("jumps out at the top", range[0] < 0);
		// A tolerance of 1 allows for sampling every 0.02 s missing the exact bottom of the dive.
		assertEquals("dives", res.getArray(R.array.fish)[FishSprite.DIVE_Y], range[1], 1);
		// After the jump the fish is back on the swimming line it had before the tap.
		assertEquals(line, fish.getY(), 0.01);
		assertEquals(fish1 + 1, plays(SOUND_FISH1));
		assertEquals(splash + 1, plays(SOUND_FISH));
		float x = fish.getX();
		idle(0.5);
		assertNotEquals("swims on", x, fish.getX(), 0.01);

		SquidSprite squid = find(display, SquidSprite.class);
		float[] squidValues = res.getArray(R.array.squid);
		int squidSounds = plays(SOUND_SQUID);
		tap(squid);
		range = trackY(squid, 8);
		// As these two asserts use the array, values[1] is where the squid ends and rests and
		// values[5] how far above it the squid reaches. For example, rest 300 and rise 80 give a
		// top of 220.
		assertEquals(squidValues[1] - squidValues[5], range[0], 1);
		assertEquals(squidValues[1], squid.getY(), 0.01);
		assertEquals(0, squid.getRotation(), 0.01);
		assertEquals("a sound at each of the three steps", squidSounds + 3, plays(SOUND_SQUID));

		CrabSprite crab = find(display, CrabSprite.class);
		float[] crabValues = res.getArray(R.array.crab);
		int crabSounds = plays(SOUND_CRAB);
		tap(crab);
		idle(1);
		// The first tap moves the crab from (values[0], values[1]) by values[2] left and values[3]
		// up, and the second tap brings it back, so taps toggle it between two spots.
		assertEquals(crabValues[0] - crabValues[2], crab.getX(), 0.01);
		assertEquals(crabValues[1] - crabValues[3], crab.getY(), 0.01);
		tap(crab);
		idle(1);
		assertEquals(crabValues[0], crab.getX(), 0.01);
		assertEquals(crabValues[1], crab.getY(), 0.01);
		assertEquals(crabSounds + 2, plays(SOUND_CRAB));

		StarSprite star = find(display, StarSprite.class);
		float[] starValues = res.getArray(R.array.star);
		int starSounds = plays(SOUND_STAR);
		tap(star);
		range = trackY(star, 5);
		// The star reaches values[2] above its rest at values[1] and returns there exactly, with a
		// single star sound.
		assertEquals(starValues[1] - starValues[2], range[0], 1);
		assertEquals(starValues[1], star.getY(), 0.01);
		assertEquals(starSounds + 1, plays(SOUND_STAR));

		ShellSprite shell = find(display, ShellSprite.class);
		// The bubbles live under the shell's airDisplay, not directly under the game display, so
		// the search starts there.
		SpriteParticleSystem bubbles = find(shell.airDisplay, SpriteParticleSystem.class);
		float airY = shell.airDisplay.airY;
		float rise = res.getArray(R.array.shell)[ShellSprite.SHELL_Y_OPEN];
		int shellSounds = plays(SOUND_SHELL);
		tap(shell);
		idle(0.05);
		assertTrue("bubbles follow the opening shell", bubbles.isParticlesSpawnEnabled());
		idle(0.7);
		// At tile 4 the emitter sits 4 * rise above airY, one rise per open tile, so the bubbles
		// follow the opening lid.
		assertEquals("open", 4, shell.getCurrentTileIndex());
		assertEquals(airY - 4 * rise, bubbles.getParticleEmitter().getCenterY(), 0.01);
		// About three more seconds let the shell close, which puts the emitter back at airY and
		// turns spawning off.
		idle(3);
		assertEquals("closed", 0, shell.getCurrentTileIndex());
		assertEquals(airY, bubbles.getParticleEmitter().getCenterY(), 0.01);
		assertFalse(bubbles.isParticlesSpawnEnabled());
		assertEquals(shellSounds + 1, plays(SOUND_SHELL));
	}

	/**
	 * Swims the fish to the edge it faces. It then checks that a tap there turns it round, and
	 * that a second tap makes it jump on in its new heading.
	 */
	@Test
	public void fishTurnedAtTheEdgeJumpsOnTheWayItSwims() {
		open(SCENE_TOUCH);
		FishSprite fish = find(res.gameDisplay, FishSprite.class);
		float border = res.getArray(R.array.fish)[FishSprite.JUMP_BORDER];
		boolean left = fish.isFlippedHorizontal();
		// The loop ends once the fish's leading edge is within JUMP_BORDER of the side it swims
		// toward: its x for the left, its x plus width for the right.
		while (left ? fish.getX() >= border
				: fish.getX() + fish.getWidth() < MainActivity.CAMERA_WIDTH - border) {
			tap(MainActivity.CAMERA_WIDTH / 2, 1); // an empty spot keeps the fish from jumping alone
			idle(0.05);
		}
		tap(fish);
		idle(5);
		// Five seconds let the turning jump finish before the heading is read.
		assertEquals("turns away from the edge", !left, fish.isFlippedHorizontal());
		tap(fish);
		idle(5);
		assertEquals("jumps on the way it swims", !left, fish.isFlippedHorizontal());
		float x = fish.getX();
		idle(0.5);
		// Swimming on means x grows after turning right and shrinks after turning left.
		assertTrue(left ? fish.getX() > x : fish.getX() < x);
	}

	/**
	 * Twenty-six seconds with no input must be enough for each creature to play on its own; every
	 * one of the five sound counts has to grow.
	 */
	@Test
	public void touchSceneCreaturesPlayByThemselvesWhenLeftAlone() {
		open(SCENE_TOUCH);
		int[] sounds = {SOUND_FISH1, SOUND_SQUID, SOUND_CRAB, SOUND_STAR, SOUND_SHELL};
		int[] before = new int[sounds.length];
		for (int i = 0; i < sounds.length; i++) {
			before[i] = plays(sounds[i]);
		}
		idle(26);
		for (int i = 0; i < sounds.length; i++) {
			assertTrue("sound " + sounds[i], plays(sounds[i]) > before[i]);
		}
	}

	/**
	 * Waits up to 4000 steps of 0.05 s (200 s) for the main-menu animal to fall asleep. On the way
	 * it checks that the animal blinked and the plant swayed, and notes whether the shark turned.
	 */
	@Test
	public void mainMenuAnimalSleepsAndTheStarWalksOverToWakeIt() {
		MenuItemAnimal animal = find(res.mainScene, MenuItemAnimal.class);
		MenuItemStar star = find(res.mainScene, MenuItemStar.class);
		MenuItemFish shark = find(res.gameDisplay, MenuItemFish.class);
		PlantSprite plant = find(res.gameDisplay, PlantSprite.class);
		float starX = star.getX();
		boolean blinked = false, swayed = false, sharkTurned = false;
		boolean sharkLeft = shark.isFlippedHorizontal();
		for (int i = 0; i < 4000 && !animal.isSleeping(); i++) {
			idle(0.05);
			blinked |= animal.getCurrentTileIndex() == 1;
			swayed |= plant.getRotation() != 0;
			sharkTurned |= shark.isFlippedHorizontal() != sharkLeft;
		}
		assertTrue(blinked && swayed);
		assertTrue(animal.isSleeping());
		// A sleeping animal shows tile 1, the same tile seen while it blinks.
		assertEquals(1, animal.getCurrentTileIndex());
		assertTrue("snores", res.sounds[SOUND_SNORING].isPlaying());

		float starMin = starX;
		// The loop ends when the animal wakes, and starMin keeps the smallest x the star reached
		// meanwhile.
		while (animal.isSleeping()) {
			idle(0.05);
			starMin = Math.min(starMin, star.getX());
		}
		assertTrue("the star walks over", starMin < starX);
		assertFalse(res.sounds[SOUND_SNORING].isPlaying());
		// Twelve seconds give the star time to return to its exact starting x.
		idle(12);
		assertEquals("the star walks back", starX, star.getX(), 0.01);
		// The shark may not have turned during the first phase, so it gets up to 1000 more steps,
		// 50 s.
		for (int i = 0; i < 1000 && !sharkTurned; i++) {
			idle(0.05);
			sharkTurned = shark.isFlippedHorizontal() != sharkLeft;
		}
		assertTrue("the shark turns", sharkTurned);
	}

	/**
	 * Taps the fish twice, 1.5 s apart, lets the tune ring clings, then expects no further cling
	 * in the next 2.5 s, which a second tune would still produce.
	 */
	@Test
	public void memoryMenuFishPlaysOneTuneAtATime() {
		open(SCENE_MEMORY_MENU);
		MenuItemFish fish = find(res.gameDisplay, MenuItemFish.class);
		waitOnScreen(fish);
		int clings = plays(SOUND_CLING);
		tap(fish);
		idle(1.5);
		tap(find(res.gameDisplay, MenuItemFish.class));
		idle(10.3);
		assertTrue("the tune blinks the animals", plays(SOUND_CLING) > clings);
		clings = plays(SOUND_CLING);
		idle(2.5);
		assertEquals("the second tap started no second tune", clings, plays(SOUND_CLING));
	}

	/** Waits until the swimming creature's middle is on the screen, where a player can tap it. */
	private void waitOnScreen(org.andengine.entity.shape.Shape creature) {
		// The middle is x + width / 2; for example a 100-wide fish at x = -60 has its middle at
		// -10 and is still waited on.
		while (creature.getX() + creature.getWidth() / 2 < 0
				|| creature.getX() + creature.getWidth() / 2 > MainActivity.CAMERA_WIDTH) {
			idle(0.05);
		}
	}

	/** Lets the given seconds pass and returns the lowest and highest y seen. */
	private float[] trackY(org.andengine.entity.Entity entity, double seconds) {
		// Both ends start at the current y, so an entity that never moves gives a range of zero
		// width.
		float[] range = {entity.getY(), entity.getY()};
		// Steps of 0.02 s match the idle call, so the loop runs about seconds / 0.02 times, some
		// 250 for 5 s.
		for (double t = 0; t < seconds; t += 0.02) {
			idle(0.02);
			range[0] = Math.min(range[0], entity.getY());
			range[1] = Math.max(range[1], entity.getY());
		}
		return range;
	}
}
