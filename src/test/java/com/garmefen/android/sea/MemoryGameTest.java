/*
 * Plays the memory game by tapping cards found on the memory display. A card counts as dealt when
 * it is visible and has a sprite, and the sprite's type tells pairs apart. partnerOf picks any
 * other card of the same type for a pair or of another type for a mismatch. A turned card shows
 * its sprite and hides itself, which the visibility checks rely on.
 */
package com.garmefen.android.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Job 6: the memory game, from the main menu through the memory menu. */
public class MemoryGameTest extends GameTestBase {

	@Test
	public void pairsGoMismatchesTurnBackAndTheLastPairDealsAgain() {
		open(SCENE_MEMORY_EASY);
		List<MemoryCard> early = dealt();
		idle(0.2);
		// A card tapped 0.2 s into the deal must not turn.
		tap(early.get(0));
		idle(0.4);
		assertFalse("no card turns before the deal is done", early.get(0).isFlipped());
		idle(1.5);
		List<MemoryCard> cards = dealt();
		// An easy game deals 12 cards.
		assertEquals(12, cards.size());

		MemoryCard first = cards.get(0);
		MemoryCard other = partnerOf(first, cards, false);
		MemoryCard third = partnerOf(first, cards, true);
		tap(first);
		tap(other);
		// Of three quick taps only two cards turn face up; the third tap has no effect.
		tap(third);
		idle(0.4);
		assertTrue(first.isFlipped() && other.isFlipped());
		assertFalse("a third card waits", third.isFlipped());
		assertTrue(first.sprite.isVisible() && !first.isVisible());
		// About 1.4 s after the taps, the mismatched cards are face down again.
		idle(1);
		assertTrue("a mismatch turns back", first.isVisible() && !first.sprite.isVisible());
		assertFalse(other.isFlipped());

		tap(first);
		idle(0.4);
		assertTrue("and can be turned again", first.isFlipped());
		int clings = plays(SOUND_CLING);
		tap(third);
		// 1.2 s lets a matched pair vanish, card and both faces hidden, with one cling.
		idle(1.2);
		assertFalse("a pair goes", first.isVisible() || first.sprite.isVisible() || third.sprite.isVisible());
		assertEquals(clings + 1, plays(SOUND_CLING));
		tap(first);
		idle(0.4);
		assertFalse("and stays gone", first.isVisible() || first.sprite.isVisible());

		// The type order before the last pairs are made, to compare with the next deal.
		List<Integer> before = types(cards);
		int bells = plays(SOUND_BELL), stars = plays(SOUND_STAR);
		for (MemoryCard card : cards) {
			if (card.isVisible()) {
				tap(card);
				tap(partnerOf(card, cards, true));
				idle(1.2);
			}
		}
		// Clearing the board plays the bell and the star once each.
		assertEquals(bells + 1, plays(SOUND_BELL));
		assertEquals(stars + 1, plays(SOUND_STAR));
		// After 2.5 s a new deal of 12 is in place, and its type order must differ.
		idle(2.5);
		List<MemoryCard> again = dealt();
		assertEquals("a new deal of the same size", 12, again.size());
		assertNotEquals(before, types(again));
	}

	/**
	 * After a pair has gone and a card is turned, the arrow and then a hard game from the memory
	 * menu must give a full deal of 28 cards in which two taps turn two cards.
	 */
	@Test
	public void aNewGameFromTheMemoryMenuStartsClean() {
		open(SCENE_MEMORY_EASY);
		idle(1.5);
		List<MemoryCard> cards = dealt();
		MemoryCard card = cards.get(0);
		tap(card);
		tap(partnerOf(card, cards, true));
		idle(1.2);
		tap(cards.get(1) == partnerOf(card, cards, true) ? cards.get(2) : cards.get(1));
		idle(0.4);
		float[] arrow = res.getArray(com.garmefen.android.sea.free.R.array.arrow);
		tap(arrow[0] + 5, arrow[1] + 5);
		idle(0.1);
		assertEquals(SCENE_MEMORY_MENU, res.scene);
		float[] values = res.getArray(com.garmefen.android.sea.free.R.array.menu_memory);
		// values[13] and values[14] are animal 5's corner (3 + 2 * 5 = 13), which opens the hard
		// game.
		tap(values[13] + 5, values[14] + 5);
		idle(2);
		assertEquals(SCENE_MEMORY_HARD, res.scene);
		List<MemoryCard> hard = dealt();
		assertEquals(28, hard.size());
		tap(hard.get(0));
		tap(hard.get(1));
		idle(0.4);
		assertTrue(hard.get(0).isFlipped() && hard.get(1).isFlipped());
	}

	/** The cards dealt face up and waiting for a tap. */
	private List<MemoryCard> dealt() {
		List<MemoryCard> cards = new ArrayList<MemoryCard>();
		MemoryDisplay display = find(res.memoryScene, MemoryDisplay.class);
		for (int i = 0; i < display.getChildCount(); i++) {
			if (display.getChildByIndex(i) instanceof MemoryCard) {
				MemoryCard card = (MemoryCard) display.getChildByIndex(i);
				// Hidden cards, and cards without a sprite, are left out.
				if (card.isVisible() && card.sprite != null) {
					cards.add(card);
				}
			}
		}
		return cards;
	}

	private static MemoryCard partnerOf(MemoryCard card, List<MemoryCard> cards, boolean same) {
		for (MemoryCard other : cards) {
			// With same true the card's type must match, with same false it must differ; the
			// method returns null when no card fits.
			if (other != card && (other.sprite.type == card.sprite.type) == same) {
				return other;
			}
		}
		return null;
	}

	private static List<Integer> types(List<MemoryCard> cards) {
		List<Integer> types = new ArrayList<Integer>();
		for (MemoryCard card : cards) {
			types.add(card.sprite.type);
		}
		return types;
	}
}
