/*
 * Result screen shown after a timed round. The constructor lays out a wallet with labels, the
 * current and best scores, and Retry and Exit buttons. On each visit, onInitProcess compares
 * MyGame.TimeCount with TimeRecordCount, saves a new best, plays a high or low sound and fills the
 * two score texts. Ad banners are shown while the state runs and hidden when it stops, and an
 * interstitial is requested when the screen is removed. Back and Exit go to the menu; Retry starts
 * a new game.
 */
package com.belroza.bablo;

import com.engine.gogame.GoScreen;
import com.engine.gogame.GoSpriteButtonTwoImageTextFont;
import com.engine.gogame.GoSpriteImage;
import com.engine.gogame.GoSpriteTextFont;
import com.engine.gogame.GoState;

public class StateRecord extends GoState
{
  	GoScreen screen = null;
  	MyGame game;
  	/**
  	 * These texts change on every visit, so they are fields that onInitProcess can refill; the
  	 * fixed labels stay local to the constructor.
  	 */
  	GoSpriteTextFont text_curcount, text_recordcount;
	
	public StateRecord(MyGame game)
	{
		this.game = game;
		
		screen = new GoScreen(game);
		
		GoSpriteImage 	wallet = new GoSpriteImage(null);
		wallet.setImage(game.bitmap_wallet_back);
		wallet.setWidthPercent(100,true);
		wallet.setVerticalPercent(50);
		
			GoSpriteImage image_logo = new GoSpriteImage(wallet);
			image_logo.setImage(game.bitmap_clok);
			image_logo.setWidthPercent(30,true);
			image_logo.setVerticalPercent(15);
			image_logo.setHorisontalPercent(88);
		
			// The braces are plain blocks that only group one sprite's setup; they run in order
			// inside the constructor.
			GoSpriteTextFont text_total = new GoSpriteTextFont(wallet);
			{
				text_total.setFont(game.font);
				text_total.setHeightPercent(8, false);
				text_total.setLeftPercent(10);
				text_total.setTopPercent(22);
				text_total.setText(game.StringFromResource(R.string.str_total) + ":");
			}
			
			text_curcount = new GoSpriteTextFont(wallet);
			{
				text_curcount.setFont(game.font);
				text_curcount.setHeightPercent(8, false);
				text_curcount.setLeftPercent(10);
				text_curcount.setTopPercent(30);
			}

			GoSpriteImage image_cup = new GoSpriteImage(wallet);
			{
				image_cup.setImage(game.BitmapDecodeResource(R.drawable.cup));
				image_cup.setWidthPercent(18,true);
				
				image_cup.setLeftPercent(10);
				image_cup.setTopPercent(43);
			}

			GoSpriteTextFont text_record = new GoSpriteTextFont(wallet);
			{
				text_record.setFont(game.font);
				text_record.setHeightPercent(6, false);
				text_record.setLeftPercent(29);
				text_record.setTopPercent(43);
				text_record.setText(game.StringFromResource(R.string.str_personal_record) + ":");
			}
			
			text_recordcount = new GoSpriteTextFont(wallet);
			{
				text_recordcount.setFont(game.font);
				text_recordcount.setHeightPercent(8, false);
				text_recordcount.setLeftPercent(29);
				text_recordcount.setTopPercent(51);
			}
			
			GoSpriteButtonTwoImageTextFont button_return = new GoSpriteButtonTwoImageTextFont(wallet)
			{
				public void Create() 
				{
					setParams(game.bitmap_button_short, game.bitmap_button_short_pressed,game.font,game.StringFromResource(R.string.button_retry));
					setWidthPercent(50,true);
					setHorisontalPercent(90);
					setVerticalPercent(75);
					setTextPosition(40, -10, 0);
				};
				
				public void onClick() 
				{
					// game.type is unchanged, so Retry repeats the mode just played, and
					// StateGame.onInitProcess resets TimeCount.
					game.setStateWithSmuothly("game");
				};
				public void onDown() 
				{
					game.soundEffect.PlayStart("button");
				}
				
			};
			button_return.Create();
			
			GoSpriteButtonTwoImageTextFont button_exit = new GoSpriteButtonTwoImageTextFont(wallet)
			{
				public void Create() 
				{
					setParams(game.bitmap_button_short, game.bitmap_button_short_pressed,game.font,game.StringFromResource(R.string.button_exit));
					setWidthPercent(50,true);
					setHorisontalPercent(20);
					setVerticalPercent(93);
					setTextPosition(40, -10, 0);
				};
				
				public void onClick() 
				{
					game.setStateWithSmuothly("menu");
				};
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
		// Strictly greater: a score equal to the best plays the low sound and is not saved.
		if (MyGame.TimeCount>MyGame.TimeRecordCount)
				{
					MyGame.TimeRecordCount=MyGame.TimeCount;
					// Preferences are written only when the record changes.
					game.SavePreferences();

					game.soundEffect.PlayStart("record_hi");
				}
				else
				{
					game.soundEffect.PlayStart("record_lo");
				}

				// Filled after the record update, so a new best shows the same number on both
				// lines.
				text_curcount.setText(GoSpriteTextFont.getTextNumber(MyGame.TimeCount,true) + " " + game.MoneyMark);
				text_recordcount.setText(GoSpriteTextFont.getTextNumber(MyGame.TimeRecordCount,true) + " " + game.MoneyMark);
	}

	public void onStartProcess()
	{
		// Both banners appear only while this state runs; onStopProcess hides them again.
		game.showAdMob(game.baner_DN_id,true);
		game.showAdMob(game.baner_UP_id,true);
	}

	public void onStopProcess()
	{
		game.showAdMob(game.baner_DN_id,false);
		game.showAdMob(game.baner_UP_id,false);
	}

	public void onDeInitProcess() 
	{
		game.delScreen(screen);
		// Requested after the screen is removed, so every way out of the results (Retry, Exit or
		// Back) asks for one.
		game.displayAdMobInterstitial();
	}
	
	@Override
	public boolean onBackPressed() 
	{
		game.setStateWithSmuothly("menu");
		return true;
	}
	
}
