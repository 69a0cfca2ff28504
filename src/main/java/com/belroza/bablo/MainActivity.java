package com.belroza.bablo;

import android.os.Bundle;

import com.engine.gogame.GoActivity;

/**
 * Launcher activity: creates the game and hands it to the engine's activity.
 */
public class MainActivity extends GoActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setGame(new MyGame(this));
	}
}
