/*
 * Loads short sounds by name into a SoundPool and plays them once at a shared volume. A counter
 * tracks loads still pending, and GameStop and GameStart pause and resume whatever is playing.
 */
package com.engine.gogame;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;

public class GoSoundEffect {
	class NameIntegerPair
	{
		String name;
		int value;

		NameIntegerPair(String n,int v) {
			name=n;
			value=v;
		}
	};
	
	ArrayList<NameIntegerPair> sounds;
	SoundPool soundpool = null;
	/**
	 * Goes up in addSound and down in the load-complete callback, whatever the load status.
	 */
	int soundinitialized = 0;
	float volume = 1.0f;
	GoGame game; 
	
	public GoSoundEffect(GoGame game,int maxstreams) {
		sounds = new ArrayList<NameIntegerPair>();
		this.game = game;
		soundpool = new SoundPool(maxstreams, AudioManager.STREAM_MUSIC, 0);
		soundpool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				soundinitialized--;
			}
		});
	}
	
	public void addSound(String name,int resid) {
		soundinitialized++;
		int id = soundpool.load(game.context, resid, 0);
		sounds.add(new NameIntegerPair(name,id));		
	}
	
	public boolean getSoundInitialized() {
		// Also true before any sound has been added.
		return soundinitialized==0;
	}
	
	public void setVolume(float volume) {
		this.volume = volume;
	}
	
	public void PlayStart(String name) {
		int id = getSoundId(name);
		// Unknown names give -1 and play nothing.
		if (id >= 0) {
			// Priority 0, no looping, normal playback rate.
			soundpool.play(id, volume, volume, 0, 0, 1f);
		}
	}

	/**
	 * Pauses every stream that is playing; GameStart resumes them.
	 */
	public void GameStop() {
		soundpool.autoPause();
	}
	
	public void GameStart() {
		soundpool.autoResume();
	}
	
	/**
	 * The first entry with a matching name wins, so a duplicate name is never found; -1 means not
	 * found.
	 */
	public int getSoundId(String name) {
		int id = -1;
		int sz = sounds.size();
		for(int i = 0;i<sz;i++) {
			if (sounds.get(i).name.equals(name) == true) {
				id = sounds.get(i).value;
				break;
			}
		}
		return id;
	}
	
	public void Destroy() {
		while (sounds.size()>0) {
			// Each sample is unloaded before the pool itself is released.
			soundpool.unload(sounds.get(0).value);
			sounds.remove(0);
		}
		sounds = null;
		// Stops every stream and frees the pool.
		soundpool.release();
		soundpool = null;
		game = null;
	}
}
