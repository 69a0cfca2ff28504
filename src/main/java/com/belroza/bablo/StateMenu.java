/*
 * Main menu: a wallet image carrying the logo, a ring and three buttons, built once in the
 * constructor and attached to the game while the state is active. The two play buttons set the
 * game mode and switch to the game state, stopping the looped menu music that onStartProcess
 * starts. The settings button only switches state and leaves that music playing. Every button
 * plays a click sound when pressed down.
 */
package com.belroza.bablo;

import com.engine.gogame.GoScreen;
import com.engine.gogame.GoSpriteButtonTwoImageTextFont;
import com.engine.gogame.GoSpriteImage;
import com.engine.gogame.GoState;

public class StateMenu extends GoState
{
    GoScreen screen = null;
  	MyGame game;

	public StateMenu(MyGame game) 
	{
		this.game = game;
		
		screen = new GoScreen(game);
		
		// Every other sprite here is created with wallet as its parent, so adding only wallet to
		// the screen at the end brings in the whole tree.
		GoSpriteImage wallet;
			wallet = new GoSpriteImage(null);
			wallet.setImage(game.BitmapDecodeResource( R.drawable.wallet_front));
			wallet.setWidthPercent(100,true);
			wallet.setVerticalPercent(50);
			
			GoSpriteImage app_name = new GoSpriteImage(wallet);
			// Any localisation other than ru gets the English logo.
			if (game.Localisation.equals("ru"))
				app_name.setImage(game.BitmapDecodeResource( R.drawable.logo_ru));
			else
				app_name.setImage(game.BitmapDecodeResource( R.drawable.logo_en));

			app_name.setWidthPercent(80,true);
			app_name.setVerticalPercent(9);
			app_name.setHorisontalPercent(30);
			
			GoSpriteImage app_logo = new GoSpriteImage(wallet);
			app_logo.setImage(game.BitmapDecodeResource( R.drawable.axe));
			app_logo.setWidthPercent(60,true);
			app_logo.setVerticalPercent(35);
			app_logo.setHorisontalPercent(5);

			GoSpriteImage app_ring = new GoSpriteImage(wallet);
			app_ring.setImage(game.BitmapDecodeResource( R.drawable.ring));
			app_ring.setWidthPercent(10,true);
			app_ring.setVerticalPercent(10);
			app_ring.setHorisontalPercent(90);

			
			GoSpriteButtonTwoImageTextFont button_game_Time = new GoSpriteButtonTwoImageTextFont(wallet)
			{
				public void Create() 
				{
					setParams(game.bitmap_button_short,game.bitmap_button_short_pressed, game.font, game.context.getString(R.string.button_on_time));
					setWidthPercent(55,true);
					setHorisontalPercent(90);
					setVerticalPercent(42);
					setTextPosition(40, -10, 0);
				};
				
				public void onClick() 
				{
					// The type must be set before the switch, because StateGame reads it when it
					// initializes.
					game.type=MyGame.GAMETYPE_TIME;
					game.setStateWithSmuothly("game");

					// The menu loop is stopped here because the game state starts its own music in
					// onStartProcess.
					game.soundPlayer.PlayStop("menu");
				};
				public void onDown() 
				{
					game.soundEffect.PlayStart("button");
				}
			};
			button_game_Time.Create();
			
			GoSpriteButtonTwoImageTextFont button_game_MyTrillion = new GoSpriteButtonTwoImageTextFont(wallet)
			{
				public void Create() 
				{
					setParams(game.bitmap_button_long,game.bitmap_button_long_pressed, game.font, game.context.getString(R.string.button_my_trillion));
					setWidthPercent(60,true);
					setHorisontalPercent(85);
					setVerticalPercent(65);
					setTextPosition(35, 0, 0);
				};
				
				public void onClick() 
				{
					// The trillion mode keeps its total between sessions.
					game.type=MyGame.GAMETYPE_TRILLION;
					game.setStateWithSmuothly("game");

					game.soundPlayer.PlayStop("menu");
				};
				public void onDown() 
				{
					game.soundEffect.PlayStart("button");
				}
			};
			button_game_MyTrillion.Create();

			
			
			GoSpriteButtonTwoImageTextFont button_game_Settings = new GoSpriteButtonTwoImageTextFont(wallet)
			{
				public void Create() 
				{
					setParams(game.bitmap_button_short,game.bitmap_button_short_pressed, game.font, game.context.getString(R.string.button_settings));
					setWidthPercent(55,true);
					setHorisontalPercent(20);
					setVerticalPercent(90);
					setTextPosition(40, -10, 0);
				};
				
				public void onClick() 
				{
					// Menu music is left running, unlike with the play buttons.
					game.setStateWithSmuothly("settings");
				};

				public void onDown() 
				{
					game.soundEffect.PlayStart("button");
				}
			};
			button_game_Settings.Create();
			
			screen.addSprite(wallet);
	}
	

	 public void onInitProcess() 
	 {
		game.addScreen(screen,true);
	 }

	public void onStartProcess()
	{
		// Starts the looped menu music each time the menu becomes active, for example after Back
		// from the game or Exit from the record screen.
		game.soundPlayer.PlayStart("menu", true);
	}

	 public void onDeInitProcess() 
	 {
		 game.delScreen(screen);
	 }
}
