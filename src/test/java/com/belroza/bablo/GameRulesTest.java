/*
 * Checks rules on a game past its splash: weighted note picks, how addCount adds a nominal to
 * TimeCount or TrillionCount by game.type and when it opens the status screen, the status texts
 * for a total, and an equal total on the record screen. Tests set the static counters on MyGame
 * themselves before calling in.
 */
package com.belroza.bablo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.engine.gogame.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's rules that its jobs rest on: the pick of notes, the counting, the status levels and
 * the record.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest extends StartedGame {
	@Test
	public void notesArePickedByWeight() {
		ArrayList<Banknota> notes = game.stateGame.banknotes;
		// getBanknota gives null for a nominal with no note, as for 20.
		assertNull(game.stateGame.getBanknota(20));
		assertEquals(5000, game.stateGame.getBanknota(5000).nominal);

		// Weight-0 entries must never come up; the weight-1 note should take a quarter of 4000
		// picks, about 1000, give or take 200.
		Banknota never = new Banknota(10, 0, null), once = new Banknota(50, 1, null), thrice = new Banknota(100, 3, null);
		game.stateGame.banknotes = new ArrayList<Banknota>(List.of(never, once, never, thrice, never));
		int picked = 0;
		for (int i = 0; i < 4000; i++) {
			Banknota note = game.stateGame.getRandomBanknota();
			assertTrue(note == once || note == thrice);
			if (note == once) picked++;
		}
		assertTrue(picked > 800 && picked < 1200);
		game.stateGame.banknotes = notes;
	}

	void add(long total, int nominal) {
		MyGame.TrillionCount = total;
		game.stateGame.addCount(game.stateGame.getBanknota(nominal));
	}

	@Test
	public void statusScreenOpensOnlyWhenALevelOrBlockIsPassed() {
		// Type 0 adds to TimeCount only: 40 plus 10 gives 50.
		game.type = 0;
		MyGame.TimeCount = 40;
		add(990, 10);
		assertEquals(50, MyGame.TimeCount);
		assertEquals(990, MyGame.TrillionCount);

		// Type 1: 1010, 3000 and 49990 reach no new level, so the menu stays; 5000, Student's 1000
		// plus 4000, opens the status screen.
		game.type = 1;
		add(1000, 10);
		add(2000, 1000);
		add(49980, 10);
		assertSame(game.stateMenu, host.state());
		add(4990, 10);
		assertSame(game.stateTrillion, host.state());
	}

	String[] status(long total) {
		MyGame.TrillionCount = total;
		game.stateTrillion.onInitProcess();
		return new String[] {Host.text(game.stateTrillion.text_status), Host.text(game.stateTrillion.next_status)};
	}

	@Test
	public void statusIsTheHighestLevelReached() {
		// A level is reached at exactly its threshold: 999 is Beggar with 1 to go, 1000 is
		// Student.
		assertEquals(List.of("Beggar", "Until the next: 1 000 rub."), List.of(status(0)));
		assertEquals(List.of("Beggar", "Until the next: 1 rub."), List.of(status(999)));
		assertEquals(List.of("Student", "Until the next: 4 000 rub."), List.of(status(1000)));
		assertEquals("Trillionaire", status(1000000000000L)[0]);
	}

	@Test
	public void equalTotalKeepsTheRecordUnsaved() {
		// An equal total leaves the record at 300 and unsaved, and plays the loss sound.
		MyGame.TimeCount = 300;
		MyGame.TimeRecordCount = 300;
		game.setStateWithSmuothly("record");
		host.run(1);
		assertEquals(300, MyGame.TimeRecordCount);
		assertFalse(saved().contains("GAME_TIMER_RECORD_COUNT"));
		assertTrue(host.effects().wasResourcePlayed(R.raw.loss));
		assertFalse(host.effects().wasResourcePlayed(R.raw.winning));

		host.key(KeyEvent.KEYCODE_BACK);
		host.settle(game.stateMenu);
	}
}
