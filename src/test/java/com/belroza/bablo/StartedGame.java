package com.belroza.bablo;

import android.content.Context;
import android.content.SharedPreferences;

import com.engine.gogame.Host;

import org.junit.Before;

/**
 * The game started from the launcher activity, with its splash run out.
 */
public abstract class StartedGame {
	Host host;
	MyGame game;

	@Before
	public void start() {
		host = new Host(MainActivity.class);
		host.runSplash();
		game = (MyGame) host.game();
	}

	SharedPreferences saved() {
		return game.context.getSharedPreferences("com_belroza_bablo", Context.MODE_PRIVATE);
	}
}
