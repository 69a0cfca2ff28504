/*
 * A screen holds top-level sprites and forwards drawing, events and time steps to them, with
 * Focuse, Pause and Deactivate switching which of the three it performs.
 */
package com.engine.gogame;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

import java.util.ArrayList;

public class GoScreen extends GoObject {
	public GoGame game;
	ArrayList<GoSprite> sprites;
	float time;
	
	public GoScreen(GoGame game) {
		this.game = game;
		sprites =  new ArrayList<GoSprite>();
		time = 0;
		visibled = false;
		processing = false;
		evented = false;
		// Runs last, so overrides can already add sprites to the list.
		onCreate();
	}
	
	public void onCreate() {
		
	}
	
	public void addSprite(GoSprite sprite) {
		sprites.add(sprite);
	}
	
	@SuppressLint("WrongCall")
	@Override
	public void Draw(Canvas canvas) {
		super.Draw(canvas);
		if (visibled) {
			int sz = sprites.size();
			// Drawn in list order, so later sprites appear on top.
			for(int i = 0;i < sz;i++) {
				sprites.get(i).Draw(canvas);
			}
		}		
	}
	
	@Override
	public boolean Event(GoEvent event) {
		boolean handle = false;
		if (super.Event(event) == true) {
			handle = true;
		} else {
			if (evented) {
				int sz = sprites.size();
				// Topmost sprites get the event first, and the first one to handle it stops the
				// loop.
				for(int i = sz-1;i >=0;i--) {
					handle = sprites.get(i).Event(event);
					if (handle) {
						break; 
					}
				}
			}			
		}
		return handle;
	}
	
	@Override
	public void Process(double timesec) {
		super.Process(timesec);
		if (processing) {
				int sz = sprites.size();
				for(int i = 0;i<sz;i++) {
					sprites.get(i).Process(timesec);
				}
		}
	}
	
	public void Focuse() {
		visibled = true;
		processing = true;
		evented = true;
		invalidate();
	}
	
	/**
	 * Keeps the screen drawn but frozen: no time steps and no input.
	 */
	public void Pause() {
		visibled = true;
		processing = false;
		evented = false;
		invalidate();
	}
	
	public void Deactivate() {
		visibled = false;
		processing = false;
		evented = false;
		invalidate();
	}
	
	public void invalidate() {
		// A destroyed screen has a null game, so it no longer asks for a redraw.
		if (game!=null) {
			GoGame.invalidate();
		}
	}
	
	public void Destroy() {
		game = null;
		// Each sprite is destroyed before it is removed from the list.
		while (sprites.size()>0) {
			sprites.get(0).Destroy();
			sprites.remove(0);
		}
		sprites = null;		
		super.Destroy();
	}
	
}
