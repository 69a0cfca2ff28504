/*
 * Builds a settings screen whose root is a full-width background image, with a gear image, a
 * title, two labels, two volume sliders and a return button attached to it as children. Each
 * slider starts at the volume stored in the game. Moving it writes the new value back to the game,
 * saves preferences and applies the volume to the matching player. The screen is added to the game
 * when the state initializes and removed when it de-initializes. Both the return button and Back
 * switch to the "menu" state.
 */
package com.belroza.bablo;

import android.graphics.Bitmap;

import com.engine.gogame.GoScreen;
import com.engine.gogame.GoSpriteButtonTwoImageTextFont;
import com.engine.gogame.GoSpriteImage;
import com.engine.gogame.GoSpriteSliderImage;
import com.engine.gogame.GoSpriteTextFont;
import com.engine.gogame.GoState;

public class StateSettings extends GoState
{
	MyGame game;
	/**
	 * Built once in the constructor and reused, so the same sprites are shown each time the state
	 * is entered.
	 */
	GoScreen screen=null;
	public StateSettings(final MyGame game)
	{
		this.game = game;
		screen = new GoScreen(game);
		// Created with a null parent, so it is the root sprite and the only one added to the
		// screen. Every other sprite is created with it as parent.
		GoSpriteImage wallet = new GoSpriteImage(null);
		wallet.setImage(game.bitmap_wallet_back);
		wallet.setWidthPercent(100, true);
		wallet.setVerticalPercent(50);
		
		GoSpriteImage image_logo = new GoSpriteImage(wallet);
		image_logo.setImage(game.BitmapDecodeResource(R.drawable.gear));
		image_logo.setWidthPercent(40, true);
		image_logo.setVerticalPercent(15);
		image_logo.setHorisontalPercent(90);
		
		GoSpriteTextFont text_name = new GoSpriteTextFont(wallet);
		text_name.setFont(game.font);
		text_name.setHeightPercent(7, false); 
		text_name.setLeftPercent(10);
		text_name.setTopPercent(18);
		text_name.setText(game.StringFromResource(R.string.str_settings));
		
		GoSpriteTextFont text_music = new GoSpriteTextFont(wallet);
		text_music.setFont(game.font);
		text_music.setHeightPercent(6, false); 
		text_music.setLeftPercent(10);
		text_music.setTopPercent(35);
		text_music.setText(game.StringFromResource(R.string.str_music));
		
		GoSpriteTextFont text_effect = new GoSpriteTextFont(wallet);
		text_effect.setFont(game.font);
		text_effect.setHeightPercent(6, false); 
		text_effect.setLeftPercent(10);
		text_effect.setTopPercent(55);
		text_effect.setText(game.StringFromResource(R.string.str_sound_effects));
		
		
		// Both sliders share these two bitmaps, which are decoded once here.
		final Bitmap bitmap_slider=game.BitmapDecodeResource(R.drawable.slider);
		final Bitmap bitmap_slider_grip=game.BitmapDecodeResource(R.drawable.slider_grip);
		
		
		new GoSpriteSliderImage(wallet)
		{
			public void Create()
			{
				// Create is called straight after construction, and the layout and starting value
				// are only applied here.
				setImages(bitmap_slider,bitmap_slider_grip);
				setWidthPercent(80, true);
				setHorisontalPercent(50);
				setTopPercent(42);
				setGripParamsPercent(50, 100, 30, 90);
				// Starts the slider at the stored music volume, so it shows the saved level.
				setSliderValue(game.MusicVolume);
			}
			
			public void onUpdateSliderValue(float slidervalue)
			{
				game.MusicVolume = slidervalue;
				// Preferences are saved on every value update, not when the screen is left.
				game.SavePreferences();
				game.soundPlayer.setVolume(slidervalue);
			}
		}.Create();
	
		new GoSpriteSliderImage(wallet)
		{
			public void Create()
			{
				setImages(bitmap_slider,bitmap_slider_grip);
				setWidthPercent(80, true);
				setHorisontalPercent(50);
				setTopPercent(62);
				setGripParamsPercent(50, 100, 30, 90);
				setSliderValue(game.EffectVolume);
				
			}
			
			public void onUpdateSliderValue(float slidervalue)
			{
				game.EffectVolume = slidervalue;
				game.SavePreferences();
				// Effects volume goes to soundEffect, while the music slider sets soundPlayer.
				game.soundEffect.setVolume(slidervalue);
			}
		}.Create();
		
		new GoSpriteButtonTwoImageTextFont(wallet)
		{
			public void Create()
			{
				setParams(game.bitmap_button_short, game.bitmap_button_short_pressed, game.font, game.StringFromResource(R.string.button_return));
				setWidthPercent(50, true);
				setHorisontalPercent(80);
				setVerticalPercent(90);
				setTextPosition(40, -12, 0);
			}
			
			public void onClick()
			{
				game.setStateWithSmuothly("menu");
			}
			
			public void onDown()
			{
				// The click sound plays on press. The state change waits for onClick.
				game.soundEffect.PlayStart("button");
			}
		}.Create();
		
		// Added last, after all of its children are attached.
		screen.addSprite(wallet);
	}
	
	 public void onInitProcess()
	 {
	 	game.addScreen(screen,true);
	 } 
	 
	 
	 public void onDeInitProcess()
	 {
	 	game.delScreen(screen);
	 } 
	 
	 
	 public boolean onBackPressed()
	 {
		// Back does the same as the return button.
		game.setStateWithSmuothly("menu");
		 return true;
	 }
	
}
