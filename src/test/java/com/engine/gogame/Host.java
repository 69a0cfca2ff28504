package com.engine.gogame;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * What a phone does for the game and Robolectric leaves to the test: every frame drawn, the clock
 * moved on, sound loads completed, music players that play, touches on the view and keys on the
 * activity.
 */
public class Host {
	public static final long FRAME_MS = 35;

	public final ActivityController<? extends GoActivity> controller;
	Bitmap screen;
	Set<Integer> loadedSounds = new HashSet<Integer>();
	long downTime;

	public Host(Class<? extends GoActivity> activityClass) {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(activityClass).setup();
	}

	public GoActivity activity() {
		return controller.get();
	}

	public GoGame game() {
		return activity().game;
	}

	public GoState state() {
		return game().automaton.cur_ctate;
	}

	/**
	 * Draws the view, completes the sound loads asked for so far and moves the clock one frame.
	 */
	public void frame() {
		GoView view = game().view;
		if (screen == null)
			screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		completeSoundLoads();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
	}

	public void run(double seconds) {
		for (long t = 0; t < seconds * 1000; t += FRAME_MS)
			frame();
	}

	/**
	 * Runs frames until the condition holds, failing after maxSeconds of game time.
	 */
	public void runUntil(BooleanSupplier condition, double maxSeconds) {
		for (long t = 0; !condition.getAsBoolean(); t += FRAME_MS) {
			if (t > maxSeconds * 1000) throw new AssertionError("not reached in " + maxSeconds + " s");
			frame();
		}
	}

	/**
	 * Runs until the given state is current and done with its transition.
	 */
	public void settle(GoState next) {
		runUntil(() -> state() == next && next.started == 5, 5);
	}

	/**
	 * Runs the splash out: until the state after it is current and done with its transition.
	 */
	public void runSplash() {
		runUntil(() -> !(state() instanceof GoGameStateInit) && state().started == 5, 5);
	}

	void completeSoundLoads() {
		if (game().soundEffect.getSoundInitialized()) return;
		for (Field field : rawResources().getFields()) {
			try {
				int resId = field.getInt(null);
				if (!loadedSounds.contains(resId)) {
					effects().notifyResourceLoaded(resId, true);
					loadedSounds.add(resId);
				}
			} catch (IllegalArgumentException notLoaded) {
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
	}

	Class<?> rawResources() {
		try {
			return Class.forName(activity().getPackageName() + ".R$raw");
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		game().view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Presses at the start point, moves in steps of one frame each and lifts at the end point.
	 */
	public void drag(float x0, float y0, float x1, float y1, int steps) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		frame();
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x1, y1);
		frame();
	}

	public void tap(float x, float y) {
		drag(x, y, x, y, 0);
	}

	/**
	 * A key pressed and released through the activity, as the window hands it on.
	 */
	public void key(int keyCode) {
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frame();
	}

	/**
	 * Centre of a sprite on the screen.
	 */
	public static float[] centre(GoSprite sprite) {
		GoRect rc = sprite.getAbsoluteRect();
		return new float[] {rc.left + rc.width / 2, rc.top + rc.height / 2};
	}

	public void tap(GoSprite sprite) {
		float[] c = centre(sprite);
		tap(c[0], c[1]);
	}

	/**
	 * The sprites of the shown screens, each tree in drawing order, that are of the given class.
	 */
	public <T extends GoSprite> List<T> find(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (GoScreen screen : game().screens)
			for (GoSprite sprite : screen.sprites)
				collect(sprite, type, found);
		return found;
	}

	<T extends GoSprite> void collect(GoSprite sprite, Class<T> type, List<T> found) {
		if (type.isInstance(sprite)) found.add(type.cast(sprite));
		if (sprite.sprites != null)
			for (GoSprite child : sprite.sprites)
				collect(child, type, found);
	}

	/**
	 * The shown button whose label reads text, as a player finds it.
	 */
	public GoSpriteButtonTwoImageTextFont button(String text) {
		for (GoSpriteButtonTwoImageTextFont button : find(GoSpriteButtonTwoImageTextFont.class))
			if (button.spriteTextFont.text.equals(text)) return button;
		throw new AssertionError("no button " + text);
	}

	public static String text(GoSpriteTextFont sprite) {
		return sprite.text;
	}

	public MediaPlayer player(String music) {
		return game().soundPlayer.getPlayer(music).player;
	}

	public boolean playing(String music) {
		return player(music).isPlaying();
	}

	public float volume(String music) {
		return shadowOf(player(music)).getLeftVolume();
	}

	public SoundPool pool() {
		return game().soundEffect.soundpool;
	}

	public ShadowSoundPool effects() {
		return shadowOf(pool());
	}

	/**
	 * The colour of a pixel of the last frame drawn.
	 */
	public int pixel(float x, float y) {
		return screen.getPixel((int) x, (int) y);
	}

	public void screenshot(String path) throws IOException {
		frame();
		try (FileOutputStream out = new FileOutputStream(path)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
