/*
 * Plays the catch game through real touch events. Items swim in a band, one shadow asks for an
 * item, and an item dragged onto that shadow while facing the right way counts toward a round of
 * ten. Items and the shadow are found by scanning the game display, and an item matches a shadow
 * when its texture path equals the shadow's path without "_a0". ready waits until an item swims
 * free in the wanted direction, uncovered picks a point on it that no other touch area takes
 * first, and dragTo builds the drag from that point with frames in between.
 */
package com.garmefen.android.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;

import com.garmefen.android.sea.free.R;

/** Job 7: the catch game, from the main menu's shark. */
public class CatchGameTest extends GameTestBase {

	@Test
	public void askedItemsDraggedOntoTheirShadowsCountUpToANewRound() {
		int splashes = plays(SOUND_SPLASH);
		open(SCENE_CATCH);
		assertEquals(splashes + 1, plays(SOUND_SPLASH));
		float[] values = res.getArray(R.array.catchvalues);
		List<AnimItem> items = items();
		// Ten items make up a round; the loop of ten catches below relies on that count.
		assertEquals(10, items.size());
		// values[0] and values[1] bound the band at top and bottom, as the checks after the drop
		// show; right after opening, the first item is still above it.
		assertTrue("items drop in from the top", items.get(0).getY() < values[0]);
		AnimItem first = items.get(0);
		// The item with the highest z index is taken as the first of the shuffled list, and the
		// shadow must ask for it first.
		for (AnimItem item : items) {
			first = item.getZIndex() > first.getZIndex() ? item : first;
		}
		assertEquals("the first of the shuffled list is asked for", first, itemOfType(items, shadow()));
		idle(3.5);
		for (AnimItem item : items) {
			assertTrue(item.isVisible());
			// Each item lies inside the band with 1 unit of slack: its top at or below values[0]
			// and its bottom, y plus height, at or above values[1].
			assertTrue(item.getY() >= values[0] - 1 && item.getY() <= values[1] - item.getHeight() + 1);
		}

		TiledSprite numbers = find(res.catchScene, TiledSprite.class);
		assertFalse(numbers.isVisible());
		int stars = plays(SOUND_STAR);
		for (int round = 0; round < 10; round++) {
			CatchShadow shadow = shadow();
			AnimItem item = itemOfType(items, shadow);
			int clings = plays(SOUND_CLING);
			// A shadow flipped horizontally asks for the item swimming left, so the item is
			// grabbed while it heads that way.
			int dir = shadow.isFlippedHorizontal() ? DIR_LEFT : DIR_RIGHT;
			dragTo(item, dir, shadow.getX() + shadow.getWidth() / 2, shadow.getY() + shadow.getHeight() / 2);
			// A correct drop snaps the item to the shadow's top-left corner, not to the release
			// point at the shadow's middle.
			assertEquals("placed on the shadow", shadow.getX(), item.getX(), 0.01);
			assertEquals(shadow.getY(), item.getY(), 0.01);
			idle(0.6);
			assertTrue("the border shows", borderShows(shadow));
			assertEquals(clings + 1, plays(SOUND_CLING));
			assertTrue(numbers.isVisible());
			// The count tile is zero-based: after the first catch, in round 0, it shows tile 0.
			assertEquals("the count", round, numbers.getCurrentTileIndex());
			// A further 1.6 s lets the next shadow appear; after the tenth catch no next shadow is
			// compared, since a new round starts.
			idle(1.6);
			if (round < 9) {
				assertNotEquals("the next item is asked for", shadow, shadow());
			}
		}
		// Ten catches play the star sound once, hide the count and show every item again.
		assertEquals(stars + 1, plays(SOUND_STAR));
		assertFalse("a new round", numbers.isVisible());
		for (AnimItem item : items) {
			assertTrue(item.isVisible());
		}
	}

	@Test
	public void tapsTurnWrongItemsDropAgainAndItemsLeftInTheBandSwimOn() {
		open(SCENE_CATCH);
		idle(3.5);
		float[] values = res.getArray(R.array.catchvalues);
		List<AnimItem> items = items();
		CatchShadow shadow = shadow();

		// Picks an item that the shadow is not asking for.
		AnimItem item = items.get(0) == itemOfType(items, shadow) ? items.get(1) : items.get(0);
		int dir = item.dir;
		// The tap moves by a third of values[6], a move short enough to still count as a tap, and
		// that tap turns the item.
		tap(ready(item, dir), values[6] / 3);
		idle(1.2);
		assertNotEquals("a tap, even with a short move, turns the item", dir, item.dir);

		int splashes = plays(SOUND_FISH);
		dragTo(item, item.dir, shadow.getX() + shadow.getWidth() / 2, shadow.getY() + shadow.getHeight() / 2);
		// On release a wrong item is sent above the screen (y < 0) at once, with the fish sound.
		assertTrue("a wrong item drops in again from the top", item.getY() < 0);
		assertEquals(splashes + 1, plays(SOUND_FISH));
		idle(3.5);
		assertTrue(item.getY() >= values[0] - 1);

		AnimItem asked = itemOfType(items, shadow);
		// The asked item, grabbed while facing opposite to what the shadow's flip asks for, is
		// rejected as well.
		dragTo(asked, shadow.isFlippedHorizontal() ? DIR_RIGHT : DIR_LEFT, shadow.getX() + shadow.getWidth() / 2, shadow.getY() + shadow.getHeight() / 2);
		assertTrue("the asked item facing the wrong way drops again", asked.getY() < 0);
		idle(3.5);

		// Released in the middle of the screen at the top of the band, away from the shadow, the
		// item is kept and swims on.
		dragTo(item, item.dir, MainActivity.CAMERA_WIDTH / 2, values[0] + item.getHeight() / 2);
		float x = item.getX();
		idle(0.5);
		assertNotEquals("released in the band, it swims on", x, item.getX(), 0.01);
		assertTrue(item.isVisible() && item.getY() < values[1]);
	}

	private List<AnimItem> items() {
		List<AnimItem> items = new ArrayList<AnimItem>();
		for (int i = 0; i < res.gameDisplay.getChildCount(); i++) {
			if (res.gameDisplay.getChildByIndex(i) instanceof AnimItem) {
				items.add((AnimItem) res.gameDisplay.getChildByIndex(i));
			}
		}
		return items;
	}

	private CatchShadow shadow() {
		CatchShadow shadow = find(res.gameDisplay, CatchShadow.class);
		assertNotNull(shadow);
		assertTrue(shadow.isVisible());
		return shadow;
	}

	/**
	 * The border is the sprite whose texture path is the shadow's path with "_a0" turned into
	 * "_a1"; only the first such sprite's visibility counts.
	 */
	private boolean borderShows(CatchShadow shadow) {
		String border = shadow.getTextureRegion().getPath().replace("_a0", "_a1");
		for (int i = 0; i < res.gameDisplay.getChildCount(); i++) {
			if (res.gameDisplay.getChildByIndex(i) instanceof Sprite) {
				Sprite sprite = (Sprite) res.gameDisplay.getChildByIndex(i);
				if (sprite.getTextureRegion().getPath().equals(border)) {
					return sprite.isVisible();
				}
			}
		}
		return false;
	}

	private AnimItem itemOfType(List<AnimItem> items, CatchShadow shadow) {
		// The shadow's path without "_a0" is the asked item's path; the method returns null when
		// no item matches.
		String asked = shadow.getTextureRegion().getPath().replace("_a0", "");
		for (AnimItem item : items) {
			if (item.getTextureRegion().getPath().equals(asked)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Waits until the item swims straight the given way, well inside the screen, at a point that no
	 * area before it in the touch order covers, for two frames running; turns it by taps when it
	 * swims the other way. A drag would cut a running turn short and take its new heading.
	 */
	private float[] ready(AnimItem item, int dir) {
		float[] last = null;
		// Gives up after 1000 tries of 0.05 s, 50 s of game time.
		for (int tries = 0; tries < 1000; tries++) {
			float[] p = uncovered(item);
			// Keeps a margin of one item width on the left and two on the right, so the grab never
			// starts at a screen edge.
			boolean inside = item.getX() > item.getWidth() && item.getX() < MainActivity.CAMERA_WIDTH - 2 * item.getWidth();
			// The item is turned by a tap only while it swims straight; p is then cleared, so this
			// try does not count as ready.
			if (p != null && inside && item.getRotation() == 0 && item.dir != dir) {
				tap(p, 2);
				p = null;
			}
			boolean ok = p != null && inside && item.getRotation() == 0 && item.dir == dir;
			// A point is returned only when the previous try was also ok, two frames running; any
			// miss resets last to null.
			if (ok && last != null) {
				return p;
			}
			last = ok ? p : null;
			idle(0.05);
		}
		throw new AssertionError("the item never swims free");
	}

	/**
	 * Tries a 7 by 7 grid inside the item, at eighths of its width and height, and returns the
	 * first point no later touch area covers and that lies below the top of the screen; it returns
	 * null if every point fails.
	 */
	private float[] uncovered(AnimItem item) {
		List<ITouchArea> areas = scene().getTouchAreas();
		int index = areas.indexOf(item);
		for (int i = 1; i < 8; i++) {
			for (int j = 1; j < 8; j++) {
				float x = item.getSceneX() + item.getWidth() * i / 8;
				float y = item.getSceneY() + item.getHeight() * j / 8;
				boolean covered = false;
				// Areas after the item in the list come before it in the touch order, so only
				// those can take a touch meant for it.
				for (int k = index + 1; k < areas.size(); k++) {
					covered |= areas.get(k).contains(x, y);
				}
				if (!covered && y > 0) {
					return new float[] {x, y};
				}
			}
		}
		return null;
	}

	/** A tap with a move shorter than the drag threshold. */
	private void tap(float[] p, float move) {
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(MotionEvent.ACTION_MOVE, p[0] + move, p[1]);
		touch(MotionEvent.ACTION_UP, p[0] + move, p[1]);
	}

	private void dragTo(AnimItem item, int dir, float x, float y) {
		float[] p = ready(item, dir);
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(MotionEvent.ACTION_MOVE, p[0], p[1]);
		touch(MotionEvent.ACTION_MOVE, x, y);
		// Repeating the move over three frames keeps the item at the target long enough for the
		// scene to place it before the release.
		for (int i = 0; i < 3; i++) {
			idle(0.02);
			touch(MotionEvent.ACTION_MOVE, x, y);
		}
		touch(MotionEvent.ACTION_UP, x, y);
	}
}
