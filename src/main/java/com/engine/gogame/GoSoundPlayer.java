/*
 * Plays longer sounds by name, each with its own MediaPlayer. The play flag records whether a
 * sound should be heard: GameHandler restarts looping sounds that have ended and clears the flag
 * on ones that finished. GameStop pauses players but keeps their flags, so GameStart resumes
 * exactly those.
 */
package com.engine.gogame;

import android.media.MediaPlayer;

import java.util.ArrayList;

public class GoSoundPlayer {
	class NamePlayerPair
	{
		String name;
		MediaPlayer player;
		/**
		 * True while the sound is meant to be heard, even when paused by GameStop.
		 */
		boolean play;
		/**
		 * Looping is done by GameHandler restarting the player, not by MediaPlayer's own looping.
		 */
		boolean looping;

		NamePlayerPair(String n,MediaPlayer v) {
			name=n;
			player=v;
			play = false;
		}
	};
	
	ArrayList<NamePlayerPair> players;
	int soundinitialized = 0;
	float volume = 1.0f;
	GoGame game; 
	
	public GoSoundPlayer(GoGame game) {
		players = new ArrayList<NamePlayerPair>();
		this.game = game;
	}
	
	public void addSound(String name,int resid) {
		soundinitialized++;
		MediaPlayer player = MediaPlayer.create(game.context, resid);
		players.add(new NamePlayerPair(name,player));		
	}
	
	public void PlayStart(String name,boolean looping) {
		NamePlayerPair pp = getPlayer(name);
		if (pp!=null) {
			MediaPlayer player = pp.player;
			// Restarts from the beginning even if the sound is already playing.
			if (player.isPlaying()) {
				player.pause();
			}
			player.seekTo(0);
			player.setVolume(volume,volume);
			player.start();
			pp.play = true;
			pp.looping = looping;
		}
	}
	
	public void PlayStop(String name) {
		NamePlayerPair pp = getPlayer(name);
		if (pp!=null) {
			MediaPlayer player = pp.player;
			if (player.isPlaying()) {
				player.pause();
			}
			// Clearing the flag keeps GameHandler and GameStart from restarting this sound.
			pp.play = false;
		}
	}
	
	public void PlayStopAll() {
		int sz = players.size();
		for(int i = 0;i<sz;i++) {
			MediaPlayer player = players.get(i).player;
			if (player.isPlaying()) {
				player.pause();
			}
			players.get(i).play = false;
		}
	}
	
	public void setVolume(float volume) {
		this.volume = volume;
		// Applies at once to every player; later starts use this value too.
		int sz = players.size();
		for(int i = 0;i<sz;i++) {
			MediaPlayer player = players.get(i).player;
			player.setVolume(volume,volume);
		}
	}
	
	/**
	 * Must be called regularly; a looping sound is only restarted when this notices it has
	 * stopped.
	 */
	public void GameHandler() {
		int sz = players.size();
		for(int i = 0;i<sz;i++) {
			if (players.get(i).play) {
				MediaPlayer player = players.get(i).player;
				if (!player.isPlaying()) {
					if (players.get(i).looping) {
						player.seekTo(0);
						player.setVolume(volume,volume);
						player.start();
					} else {
						// A finished one-shot sound is marked as stopped, so GameStart will not
						// replay it.
						players.get(i).play = false;
					}
				} 
			}
		}
	}
	
	public void GameStop() {
		int sz = players.size();
		for(int i = 0;i<sz;i++) {
			MediaPlayer player = players.get(i).player;
			// Flags are left alone so GameStart knows what to resume.
			if (player.isPlaying()) {
				player.pause();
			}
		}
	}
	
	public void GameStart() {
		int sz = players.size();
		for(int i = 0;i<sz;i++) {
			if (players.get(i).play) {
				MediaPlayer player = players.get(i).player;
				if (!player.isPlaying()) {
					player.setVolume(volume,volume);
					player.start();
				}
			}
		}
	}
	
	/**
	 * Returns the first entry with a matching name, or null if there is none.
	 */
	public NamePlayerPair getPlayer(String name) {
		NamePlayerPair pp = null;
		int sz = players.size();
		for(int i = 0;i<sz;i++) {
			if (players.get(i).name.equals(name) == true) {
				pp = players.get(i);
				break;
			}
		}
		return pp;
	}
	
	public void Destroy() {
		while (players.size()>0) {
			MediaPlayer player = players.get(0).player;
			if (player.isPlaying()) {
				player.pause();
			}
			// Each player is paused, then released, then dropped from the list.
			player.release();
			players.get(0).player = null;
			players.remove(0);
		}
		players = null;
		game = null;
	}
}
