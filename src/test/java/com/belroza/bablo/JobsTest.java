/*
 * Plays each job through the launcher activity with Host's taps, drags and keys: the timed round
 * and its results, the trillion mode and its status screen, settings, saved values over a restart,
 * the back key, pause and the Russian locale. Buttons are found by their localized labels, a note
 * is thrown by dragging the top one 1000 pixels left, and settle waits until the next screen has
 * finished its transition.
 */
package com.belroza.bablo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;

import com.engine.gogame.GoSprite;
import com.engine.gogame.GoSpriteImage;
import com.engine.gogame.GoSpriteSliderImage;
import com.engine.gogame.GoState;
import com.engine.gogame.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Each job of the game from the launcher activity, played through the view and the keys.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends StartedGame {
	/**
	 * Read through the game's context, labels come in Russian under the +ru qualifier.
	 */
	String str(int id) {
		return game.context.getString(id);
	}

	void press(int label, GoState next) {
		host.tap(host.button(str(label)));
		host.settle(next);
	}

	void back(GoState next) {
		host.key(KeyEvent.KEYCODE_BACK);
		host.settle(next);
	}

	SpriteBanknote topNote() {
		List<GoSprite> notes = game.stateGame.layerbanknotes.sprites;
		return (SpriteBanknote) notes.get(notes.size() - 1);
	}

	/**
	 * Four drag steps of one frame each, then 0.1 s of frames before anything else.
	 */
	void throwTopNote() {
		float[] c = Host.centre(topNote());
		host.drag(c[0], c[1], c[0] - 1000, c[1], 4);
		host.run(0.1);
	}

	/** A timed round from the menu in which the given number of notes are thrown. */
	void playRound(int label, int notes) {
		press(label, game.stateGame);
		// Throws count only once game_time plays; the round then ends by itself on the record
		// screen within 18 s.
		host.runUntil(() -> host.playing("game_time"), 4);
		for (int i = 0; i < notes; i++)
			throwTopNote();
		host.runUntil(() -> host.state() == game.stateRecord, 18);
		host.settle(game.stateRecord);
	}

	@Test
	public void timedRound() {
		press(R.string.button_on_time, game.stateGame);
		SpriteBanknote first = topNote();
		// Before game_time plays, a throw leaves TimeCount at 0 and the same note on top.
		throwTopNote();
		assertEquals(0, MyGame.TimeCount);
		assertSame(first, topNote());

		host.runUntil(() -> host.playing("game_time"), 4);
		// Once it plays, this first throw adds 100 and a new note comes in with its left edge
		// within 1 pixel of 0.
		throwTopNote();
		assertEquals(100, MyGame.TimeCount);
		assertEquals("100", Host.text(game.stateGame.game_count));
		assertNotSame(first, topNote());
		assertEquals(0, topNote().rect.left, 1);

		// After 15 s a throw no longer counts, yet the record screen follows only within the next
		// 1.5 s.
		host.run(15);
		throwTopNote();
		assertEquals(100, MyGame.TimeCount);
		assertSame(game.stateGame, host.state());
		host.run(1.5);
		assertSame(game.stateRecord, host.state());
	}

	@Test
	public void results() {
		// A record of 50, below the round's 100, makes the round the new saved record.
		MyGame.TimeRecordCount = 50;
		playRound(R.string.button_on_time, 1);
		assertEquals("100 rub.", Host.text(game.stateRecord.text_curcount));
		assertEquals("100 rub.", Host.text(game.stateRecord.text_recordcount));
		assertEquals(100, saved().getLong("GAME_TIMER_RECORD_COUNT", 0));

		// Retry plays type 0 again; with no throws the current sum is 0 while the record stays
		// 100.
		playRound(R.string.button_retry, 0);
		assertEquals(0, game.type);
		assertEquals("0 rub.", Host.text(game.stateRecord.text_curcount));
		assertEquals("100 rub.", Host.text(game.stateRecord.text_recordcount));
		press(R.string.button_exit, game.stateMenu);
	}

	/** Sets the total so that the top note's nominal brings it to target, then throws it. */
	void throwTo(long target) {
		MyGame.TrillionCount = target - topNote().banknota.nominal;
		throwTopNote();
		// Each target reaches a level, so the status screen opens and the total is saved.
		host.settle(game.stateTrillion);
		assertEquals(target, saved().getLong("GAME_TRILLION_COUNT", 0));
	}

	@Test
	public void myTrillion() {
		press(R.string.button_my_trillion, game.stateGame);
		assertTrue(host.playing("game_trillion"));
		throwTo(1000);
		assertEquals("1 000 rub.", Host.text(game.stateTrillion.text_curcount));
		assertEquals("Student", Host.text(game.stateTrillion.text_status));
		assertEquals("Until the next: 4 000 rub.", Host.text(game.stateTrillion.next_status));

		press(R.string.button_continue, game.stateGame);
		throwTo(150000);
		assertEquals("Shopkeeper", Host.text(game.stateTrillion.text_status));
		assertEquals("Until the next: 100 000 rub.", Host.text(game.stateTrillion.next_status));

		// Back from the status screen returns to the game, as Continue does.
		back(game.stateGame);
		throwTo(5000);
		press(R.string.button_exit, game.stateMenu);
	}

	@Test
	public void settings() {
		press(R.string.button_settings, game.stateSettings);
		// The first slider sets music, the second effects; after the drags left both must be below
		// 1, effects lower, saved and applied to the menu player.
		List<GoSpriteSliderImage> sliders = host.find(GoSpriteSliderImage.class);
		float[] music = Host.centre(sliders.get(0));
		host.drag(music[0], music[1], music[0] - 100, music[1], 4);
		float[] effects = Host.centre(sliders.get(1));
		host.drag(effects[0], effects[1], effects[0] - 200, effects[1], 4);

		assertTrue(MyGame.MusicVolume < 1 && MyGame.EffectVolume < MyGame.MusicVolume);
		assertEquals(MyGame.MusicVolume, saved().getFloat("GAME_MUSIC_VOLUME", 1), 0);
		assertEquals(MyGame.EffectVolume, saved().getFloat("GAME_EFFECT_VOLUME", 1), 0);
		assertEquals(MyGame.MusicVolume, host.volume("menu"), 0);

		// With the played list cleared, Return's button sound is the first playback and must use
		// the effects volume.
		host.effects().clearPlayed();
		press(R.string.button_return, game.stateMenu);
		assertEquals(MyGame.EffectVolume, host.effects().getResourcePlaybacks(R.raw.button).get(0).leftVolume, 0);

		press(R.string.button_settings, game.stateSettings);
		back(game.stateMenu);
	}

	@Test
	public void savedValuesComeBack() {
		// After saving, the activity is torn down, ending the menu player and releasing the pool,
		// and the values are zeroed, so start() can only get them back from preferences.
		MyGame.TrillionCount = 12345;
		MyGame.TimeRecordCount = 678;
		MyGame.MusicVolume = 0.25f;
		MyGame.EffectVolume = 0.75f;
		game.SavePreferences();
		MediaPlayer menu = host.player("menu");
		SoundPool effects = host.pool();
		host.controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(menu).getState());
		assertEquals("pool released", 0, (int) ReflectionHelpers.getField(effects, "mState"));
		MyGame.TrillionCount = MyGame.TimeRecordCount = 0;
		MyGame.MusicVolume = MyGame.EffectVolume = 0;

		start();
		assertEquals(12345, MyGame.TrillionCount);
		assertEquals(678, MyGame.TimeRecordCount);
		assertEquals(0.25f, host.volume("menu"), 0);
		assertEquals(0.75f, MyGame.EffectVolume, 0);
	}

	@Test
	public void backGoesToMenuThenLeaves() {
		// Back from the game goes to the menu without finishing; a second back from the menu
		// finishes the activity.
		press(R.string.button_on_time, game.stateGame);
		back(game.stateMenu);
		assertFalse(host.activity().isFinishing());
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.activity().isFinishing());
	}

	@Test
	public void pauseStopsLoopAndMusic() {
		// While paused, 1 s of frames leaves the menu's time still and its music stopped; after
		// resume both run again.
		double time = game.stateMenu.getTime();
		host.controller.pause();
		host.run(1);
		assertEquals(time, game.stateMenu.getTime(), 0);
		assertFalse(host.playing("menu"));

		host.controller.resume();
		host.run(1);
		assertTrue(game.stateMenu.getTime() > time + 0.9);
		assertTrue(host.playing("menu"));
	}

	@Test
	@Config(qualifiers = "+ru")
	public void russian() {
		// Under +ru the level names, labels and font go Russian, and the pixel at the centre of
		// the third image sprite must be 0xFF2E86C1.
		assertEquals("ru", game.Localisation);
		assertEquals("Студент", game.trillion_levels.get(1).name);
		assertTrue(game.font.getWidthString("Мой", 10) > 0);
		GoSpriteImage logo = host.find(GoSpriteImage.class).get(2);
		float[] c = Host.centre(logo);
		assertEquals(0xFF2E86C1, host.pixel(c[0], c[1]));
		press(R.string.button_my_trillion, game.stateGame);
		assertEquals("Мой триллион", str(R.string.button_my_trillion));
	}
}
