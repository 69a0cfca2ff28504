/*
 * Tests engine pieces outside an activity, on a bare GoGame over the application context and a
 * GoCanvasInfo on a 720 by 1280 bitmap: font parsing and widths, number grouping, word wrapping,
 * GoAutomaton's state switch, the GoGameStateInit splash, and touches on buttons and sliders.
 * Overridden callbacks add strings to calls, and the tests check their order.
 */
package com.engine.gogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's rules that the game's jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {
	GoGame game;
	List<String> calls = new ArrayList<String>();

	@Before
	public void canvas() {
		game = new GoGame(RuntimeEnvironment.getApplication()) {};
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		// cinfo is static, so each test replaces it with one on a fresh bitmap.
		GoGame.cinfo = new GoCanvasInfo(new Canvas(bitmap), game.context);
	}

	GoFont font() {
		return new GoFont(game, "fonts/sprite_alphabet_en.png", "fonts/sprite_alphabet_en.fnt");
	}

	@Test
	public void fontDescriptionIsParsedByKey() {
		GoFont font = font();
		// The value after key= is read as a number, negative included, or a quoted string; x is
		// told apart from xoffset, an absent key gives 0 or an empty string, and a quoted quote
		// mark comes back whole.
		String line = "char id=120 x=3 y=4 width=5 height=6 xoffset=-1 yoffset=7 xadvance=8 letter=\"x\"";
		assertEquals(3, font.parceInt(line, "x"));
		assertEquals(-1, font.parceInt(line, "xoffset"));
		assertEquals(0, font.parceInt(line, "page"));
		assertEquals("x", font.parceString(line, "letter"));
		assertEquals("", font.parceString(line, "face"));
		assertEquals("\"", font.parceString("char id=34 letter=\"\"\"", "letter"));

		// The English font has 95 characters and no Ж, which measures 0 until the Russian page is
		// added as a second bitmap.
		assertEquals(95, font.descriptionssize);
		assertTrue(font.lineHeight > 0);
		assertTrue(font.getWidthLetter(' ', 40) > 0);
		assertEquals(0, font.getWidthString("Ж", 40), 0);
		font.addFont(game, "fonts/sprite_alphabet_ru.png", "fonts/sprite_alphabet_ru.fnt");
		assertEquals(2, font.bitmaparray.size());
		assertTrue(font.getWidthString("Ж", 40) > 0);
		// Widths scale with size, 40 giving twice 20, and a string's width is the sum of its
		// letters'.
		assertEquals(2 * font.getWidthString("Ab", 20), font.getWidthString("Ab", 40), 0.01);
		assertEquals(font.getWidthString("Ab", 20), font.getWidthLetter('A', 20) + font.getWidthLetter('b', 20), 0.01);
	}

	@Test
	public void sumsGetThousandsSpaces() {
		// Groups of three digits from the right are spaced, 1234567 giving 1 234 567; false leaves
		// them ungrouped.
		assertEquals("0", GoSpriteTextFont.getTextNumber(0, true));
		assertEquals("999", GoSpriteTextFont.getTextNumber(999, true));
		assertEquals("1 000", GoSpriteTextFont.getTextNumber(1000, true));
		assertEquals("1 234 567", GoSpriteTextFont.getTextNumber(1234567, true));
		assertEquals("1234567", GoSpriteTextFont.getTextNumber(1234567, false));
	}

	List<String> wrapped(String text, String fits) {
		final List<String> lines = new ArrayList<String>();
		// DrawLine records each line with its top instead of drawing, so onDraw(null) runs the
		// wrapping without a canvas.
		GoSpriteTextFont sprite = new GoSpriteTextFont(null) {
			@Override
			void DrawLine(Canvas canvas, GoRect absoluterect, String str) {
				lines.add(str + "@" + (int) absoluterect.top);
			}
		};
		sprite.setFont(font());
		// The box is one pixel wider than the fitting text at size 30; lines are 30 apart from top
		// 100.
		sprite.setRect(0, 100, sprite.font.getWidthString(fits, 30) + 1, 30);
		sprite.setWrapWords(true);
		sprite.setText(text);
		sprite.onDraw(null);
		return lines;
	}

	@Test
	public void wordsWrapToTheBoxWidth() {
		// Words past the width move down and each line keeps a trailing space; a word too long for
		// the box takes a line alone, without the space when it opens the text and with it
		// otherwise.
		assertEquals(List.of("aa bb @100", "cc @130"), wrapped("aa bb cc", "aa bb"));
		assertEquals(List.of("wwwwwwww@100", "a @130"), wrapped("wwwwwwww a", "a b"));
		assertEquals(List.of("a @100", "wwwwwwww @130", "b @160"), wrapped("a wwwwwwww b", "a b"));
	}

	class Recorder extends GoState {
		Recorder(String name) {
			setName(name);
		}
		public void onInitProcess() { calls.add(name + ".init"); }
		public void onStartProcess() { calls.add(name + ".start"); }
		public void onStopProcess() { calls.add(name + ".stop"); }
		public void onDeInitProcess() { calls.add(name + ".deinit"); }
		public void onProcess(double timesec) { calls.add(name + ".process"); }
		public boolean onEvent(GoEvent event) { calls.add(name + ".event"); return true; }
		public boolean onBackPressed() { calls.add(name + ".back"); return true; }
	}

	@Test
	public void stateTransitionTakesOneStepAFrameAndBackComesOnKeyUp() {
		GoAutomaton automaton = new GoAutomaton() {
			public void StopState(GoState state) { calls.add("fadeout"); }
			public void StartState(GoState state) { calls.add("fadein"); }
		};
		Recorder menu = new Recorder("menu");
		Recorder game = new Recorder("game");
		automaton.addState(menu);
		automaton.addState(game);
		automaton.setState("menu");
		for (int i = 0; i < 5; i++) automaton.Process(0.035);
		calls.clear();

		// Names and states not added are ignored, so only the switch to game takes effect.
		automaton.setState("nothing");
		automaton.setState(new Recorder("unknown"));
		automaton.setState("game");
		GoEvent touch = GoEvent.EventTouch(MotionEvent.ACTION_DOWN, 1, 1, 0);
		// Over five frames the hooks come in the listed order, touches refused while the switch
		// runs; game.process comes only after.
		for (int i = 0; i < 4; i++) {
			assertFalse(automaton.Event(touch));
			automaton.Process(0.035);
		}
		automaton.Process(0.035);
		assertEquals(List.of("menu.stop", "fadeout", "menu.deinit", "game.init", "fadein", "game.start", "game.process"), calls);

		calls.clear();
		// Back's key down reaches onEvent like other events; onBackPressed is called on key up.
		assertTrue(automaton.Event(GoEvent.EventKey(GoEvent.KEY_DOUN, KeyEvent.KEYCODE_BACK)));
		assertTrue(automaton.Event(GoEvent.EventKey(GoEvent.KEY_UP, KeyEvent.KEYCODE_BACK)));
		assertTrue(automaton.Event(touch));
		assertEquals(List.of("game.event", "game.back", "game.event"), calls);
	}

	@Test
	public void splashStartsTheGameOnlyOnceSoundsAreReady() {
		final boolean[] ready = {false};
		GoGameStateInit splash = new GoGameStateInit(game, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
			public void onInitGame() { calls.add("init"); }
			public boolean onInitialized() { return ready[0]; }
			public void onStartGame() { calls.add("start"); }
		};
		game.addState(splash);
		game.setState(splash);
		// For 100 frames, 3.5 s, onInitGame runs once and onStartGame waits on onInitialized;
		// within 10 frames of it turning true, onStartGame runs once.
		for (int i = 0; i < 100; i++) game.automaton.Process(0.035);
		assertEquals(List.of("init"), calls);
		ready[0] = true;
		for (int i = 0; i < 10; i++) game.automaton.Process(0.035);
		assertEquals(List.of("init", "start"), calls);
	}

	GoEvent touch(int action, float x, float y, int pointer) {
		return GoEvent.EventTouch(action, x, y, pointer);
	}

	@Test
	public void buttonClicksOnlyOnReleaseInsideByTheFingerThatPressed() {
		GoSprite sprite = new GoSprite(null);
		sprite.setRect(100, 100, 200, 100);
		GoProcessButton button = new GoProcessButton(true) {
			public void onDown() { calls.add("down"); }
			public void onUp() { calls.add("up"); }
			public void onClick() { calls.add("click"); }
		};
		sprite.addProcess(button);

		// A second finger's down and up inside are ignored; the first finger's up inside gives up
		// then click.
		sprite.Event(touch(MotionEvent.ACTION_DOWN, 150, 150, 0));
		sprite.Event(touch(MotionEvent.ACTION_POINTER_DOWN, 160, 150, 1));
		sprite.Event(touch(MotionEvent.ACTION_POINTER_UP, 160, 150, 1));
		sprite.Event(touch(MotionEvent.ACTION_UP, 150, 150, 0));
		assertEquals(List.of("down", "up", "click"), calls);

		calls.clear();
		// A move to x 350, past the right edge at 300, ends the press with up and no click; moving
		// back does not press again, and neither the later up nor a down at x 50 is handled.
		sprite.Event(touch(MotionEvent.ACTION_DOWN, 150, 150, 0));
		sprite.Event(touch(MotionEvent.ACTION_MOVE, 350, 150, 0));
		sprite.Event(touch(MotionEvent.ACTION_MOVE, 150, 150, 0));
		assertFalse(button.pressed);
		assertFalse(sprite.Event(touch(MotionEvent.ACTION_UP, 150, 150, 0)));
		assertFalse(sprite.Event(touch(MotionEvent.ACTION_DOWN, 50, 150, 0)));
		assertEquals(List.of("down", "up"), calls);
	}

	@Test
	public void sliderMovesFromItsValueAtPressAndStaysBetweenZeroAndOne() {
		final List<Float> values = new ArrayList<Float>();
		GoSpriteSliderImage slider = new GoSpriteSliderImage(null) {
			public void onUpdateSliderValue(float value) { values.add(value); }
		};
		slider.setImages(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888), Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		slider.setGripParamsPercent(50, 100, 30, 80);
		slider.setSliderValue(0.5f);

		// The value moves from its value at the press: 50 pixels right of the press give 0.75, far
		// moves clamp at 1 and 0, and the up reports 0 again.
		slider.Event(touch(MotionEvent.ACTION_DOWN, 200, 20, 0));
		slider.Event(touch(MotionEvent.ACTION_MOVE, 250, 20, 0));
		slider.Event(touch(MotionEvent.ACTION_MOVE, 900, 20, 0));
		slider.Event(touch(MotionEvent.ACTION_MOVE, -900, 20, 0));
		slider.Event(touch(MotionEvent.ACTION_UP, -900, 20, 0));
		assertEquals(List.of(0.75f, 1f, 0f, 0f), values);
	}
}
