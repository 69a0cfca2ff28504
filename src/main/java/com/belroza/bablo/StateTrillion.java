/*
 * Shows the player's running total and the status level it has reached. The constructor lays out
 * fixed captions, buttons and empty text sprites under a full-width background root. onInitProcess
 * fills those texts from game.TrillionCount and game.trillion_levels each time the state is
 * entered. onStartProcess plays a sound and shows two banners, and onStopProcess hides the same
 * two. onDeInitProcess removes the screen and then shows an interstitial. Continue and Back both
 * lead to "game", while Exit leads to "menu".
 */
package com.belroza.bablo;

import com.engine.gogame.GoScreen;
import com.engine.gogame.GoSpriteButtonTwoImageTextFont;
import com.engine.gogame.GoSpriteImage;
import com.engine.gogame.GoSpriteTextFont;
import com.engine.gogame.GoState;

public class StateTrillion extends GoState
{
	MyGame game;
	GoScreen screen=null;
	/**
	 * Kept as fields because their text is set in onInitProcess rather than in the constructor.
	 */
	GoSpriteTextFont text_curcount;
	GoSpriteTextFont text_status;
	GoSpriteTextFont next_status;
	public StateTrillion(final MyGame game)
	{
		this.game = game;
		screen = new GoScreen(game);
		GoSpriteImage wallet = new GoSpriteImage(null);
		wallet.setImage(game.bitmap_wallet_back);
		wallet.setWidthPercent(100, true);
		wallet.setVerticalPercent(50);
		GoSpriteImage image_logo = new GoSpriteImage(wallet);
		image_logo.setImage(game.BitmapDecodeResource(R.drawable.graph));
		image_logo.setWidthPercent(30, true);
		image_logo.setVerticalPercent(10);
		image_logo.setHorisontalPercent(88);
		
		GoSpriteTextFont text_total = new GoSpriteTextFont(wallet);
		text_total.setFont(game.font);
		text_total.setHeightPercent(8, false); 
		text_total.setLeftPercent(10);
		text_total.setTopPercent(18);
		text_total.setText(game.StringFromResource(R.string.str_total)+":");
		
		text_curcount = new GoSpriteTextFont(wallet);
		text_curcount.setFont(game.font);
		text_curcount.setHeightPercent(7, false); 
		text_curcount.setLeftPercent(10);
		text_curcount.setTopPercent(26);
		GoSpriteTextFont text_captionstatus = new GoSpriteTextFont(wallet);
		text_captionstatus.setFont(game.font);
		text_captionstatus.setHeightPercent(8, false); 
		text_captionstatus.setLeftPercent(10);
		text_captionstatus.setTopPercent(36);
		text_captionstatus.setText(game.StringFromResource(R.string.str_status)+":");
		
		text_status = new GoSpriteTextFont(wallet);
		text_status.setFont(game.font);
		text_status.setHeightPercent(5, false); 
		text_status.setWidthPercent(80, false);
		text_status.setLeftPercent(10);
		text_status.setTopPercent(44);
		// Word wrap within 80 percent width lets long level names run onto more lines instead of
		// past the edge.
		text_status.setWrapWords(true);
		
		next_status = new GoSpriteTextFont(wallet);
		next_status.setFont(game.font);
		next_status.setHeightPercent(4, false); 
		next_status.setWidthPercent(80, false);
		next_status.setLeftPercent(10);
		next_status.setTopPercent(58);
		next_status.setWrapWords(true);
		
		GoSpriteButtonTwoImageTextFont button_return = new GoSpriteButtonTwoImageTextFont(wallet)
		{
			public void Create()
			{
				setParams(game.bitmap_button_long, game.bitmap_button_long_pressed, game.font, game.StringFromResource(R.string.button_continue));
				setWidthPercent(55, true);
				setHorisontalPercent(90);
				setVerticalPercent(75);
				setTextPosition(40, 0, 0);
			}
				
			public void onClick()
			{
				game.setStateWithSmuothly("game");
			}
			
			public void onDown()
			{
				game.soundEffect.PlayStart("button");
			}
		};
		// Create must be called after construction to apply the button's images, size and
		// position.
		button_return.Create();
		
		GoSpriteButtonTwoImageTextFont button_exit = new GoSpriteButtonTwoImageTextFont(wallet)
		{
			public void Create()
			{
				setParams(game.bitmap_button_short, game.bitmap_button_short_pressed, game.font, game.StringFromResource(R.string.button_exit));
				setWidthPercent(50, true);
				setHorisontalPercent(20);
				setVerticalPercent(93);
				setTextPosition(40, -10, 0);
			}
				
			public void onClick()
			{
				game.setStateWithSmuothly("menu");
			}
			
			public void onDown()
			{
				game.soundEffect.PlayStart("button");
			}
		};
		button_exit.Create();
		
		screen.addSprite(wallet);
	}
	
	 public void onInitProcess()
	 {
	 	game.addScreen(screen,true);
	 	
	 	
		// Refreshed on each init so it shows the count at the moment the state is entered.
		text_curcount.setText(GoSpriteTextFont.getTextNumber(game.TrillionCount, true)+" "+game.MoneyMark);  
	 	
	 	 // Find the highest reached level and the threshold of the next one
	 	 long nextcount=0;
   		 // With an empty level list the status stays blank and nextcount stays 0, so the remainder
   		 // shown is 0 for any non-negative total.
   		 String levelname="";
   		 // Assumes trillion_levels is sorted by ascending count. The loop keeps the name of the
   		 // last level whose count is at or below TrillionCount. It stops with nextcount at the
   		 // first count above it. Example: counts 0, 1000, 5000 and TrillionCount 2500 give the
   		 // 1000 level's name and 2500 left until the next. Past the last level 0 is left.
   		 for(int i=0;i<game.trillion_levels.size();i++)
   		 {
   			 nextcount = game.trillion_levels.get(i).count;
   		
   			 // The comparison is strict, so a level whose count equals TrillionCount counts as
   			 // reached. For example, a total of exactly 1000 gets the 1000 level.
   			 if(nextcount>game.TrillionCount)
   				break;
   			levelname = game.trillion_levels.get(i).name;
   				
   		 }
   		text_status.setText(levelname);
   		// Math.max stops a negative remainder when the total is past the last level. For example,
   		// a last count of 5000 and a total of 7000 give -2000, which is shown as 0.
   		next_status.setText(game.StringFromResource(R.string.str_until_the_next)+": "+GoSpriteTextFont.getTextNumber(Math.max(nextcount-game.TrillionCount, 0), true)+" "+game.MoneyMark);
	 	
	 } 
	 
	 public void onStartProcess()
	 {
		 game.soundEffect.PlayStart("screen_trillion");
		 // Both banners shown here are hidden again in onStopProcess.
		 game.showAdMob(game.baner_DN_id, true);
	     game.showAdMob(game.baner_UP_id, true);
	 }
	 
	 public void onStopProcess()
	{
		 game.showAdMob(game.baner_DN_id, false);
	     game.showAdMob(game.baner_UP_id, false);
		 
	}
	 public void onDeInitProcess()
	 {
	 	game.delScreen(screen);
	 	// The interstitial is requested after the screen is removed, on every exit from this
	 	// state.
	 	game.displayAdMobInterstitial();
	 } 
	 
	 
	 public boolean onBackPressed()
	 {
		// Back resumes the game, the same as Continue, whereas on the settings screen Back goes to
		// the menu.
		game.setStateWithSmuothly("game");
		 return true;
	 }
	
}
