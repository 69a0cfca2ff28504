/*
 * Runs a play session in either mode. The constructor builds the banknote catalogue, a status
 * strip with the running total and a seconds timer, and a 3-2-1-go overlay. Each state callback
 * then takes its turn: onInitProcess resets the round and creates five SpriteBanknote sprites,
 * each given this state; onStartProcess starts either the countdown or the trillion music; and
 * onProcess moves `step` through countdown (0), play (1) and a two-second wait (2) before the
 * record screen.
 */
package com.belroza.bablo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.engine.gogame.GoProcess;
import com.engine.gogame.GoProcessAlpha;
import com.engine.gogame.GoProcessMove;
import com.engine.gogame.GoProcessTouchDown;
import com.engine.gogame.GoRect;
import com.engine.gogame.GoScreen;
import com.engine.gogame.GoSprite;
import com.engine.gogame.GoSpriteImage;
import com.engine.gogame.GoSpriteTextFont;
import com.engine.gogame.GoState;

import java.util.ArrayList;

/**
 * Gameplay state for both modes: GAMETYPE_TIME is the timed round scored into TimeCount, and
 * GAMETYPE_TRILLION adds to TrillionCount, which is saved after every banknote and never reset here.
 */
public class StateGame extends GoState
{
  	GoScreen screen = null;
  	MyGame game;
  	
  	/**
  	 * Denomination catalogue, filled once in the constructor and emptied only by Destroy;
  	 * getRandomBanknota and getBanknota scan it in insertion order.
  	 */
  	ArrayList<Banknota> banknotes = new ArrayList<Banknota>();
  	GoSprite layertimer, layerbanknotes;
  	GoSpriteImage layerstatusline;
  	GoSpriteImage timer_image;
  	GoSpriteTextFont timer_count, game_count;
  	GoProcess timer_image_process;
  	/**
  	 * Phase for onProcess: 0 is the countdown, 1 is play and 2 is the wait after time runs out.
  	 * The countdown process declares its own `step`, which hides this one inside it.
  	 */
  	int step;
  	/**
  	 * Seconds left in a timed round. It starts at 15.9999 so the display shows 15 at once, and the
  	 * round ends when truncation gives 0.
  	 */
  	double game_timer;
	
	public StateGame(MyGame game) 
	{
		this.game = game;
		banknotes.add(new Banknota(10, 19, BitmapFactory.decodeResource(game.context.getResources(), R.drawable.b10_1)));
		banknotes.add(new Banknota(50, 28, BitmapFactory.decodeResource(game.context.getResources(), R.drawable.b50_1)));
		banknotes.add(new Banknota(100, 28, BitmapFactory.decodeResource(game.context.getResources(), R.drawable.b100_1)));
		banknotes.add(new Banknota(500, 18, BitmapFactory.decodeResource(game.context.getResources(), R.drawable.b500_1)));
		banknotes.add(new Banknota(1000, 6, BitmapFactory.decodeResource(game.context.getResources(), R.drawable.b1000_1)));
		banknotes.add(new Banknota(5000, 1, BitmapFactory.decodeResource(game.context.getResources(), R.drawable.b5000_1)));
		
		
		screen = new GoScreen(game);
		layerbanknotes = new GoSprite(null);
		layerstatusline = new GoSpriteImage(null)
		{
			public void Create() 
			{
				setImage(game.bitmap_wallet_back);
				// Crops the strip background to the top fifth of the wallet bitmap.
				setImageRect((int)rect.left,(int)rect.top,(int)rect.width, (int)(rect.height*0.2));
				setWidthPercent(100,true);
				setVerticalPercent(100);
				addProcess(new GoProcessTouchDown(true));
			}
		};
		layerstatusline.Create();

		game_count = new GoSpriteTextFont(layerstatusline)
		{
			public void Create() 
			{
				setFont(game.font);
				setHeightPercent(60, false);
				setWidthPercent(90, false);
				setVerticalPercent(80);
				setHorisontalPercent(50);
				setTextAlign(Paint.Align.RIGHT);
			};
			
			// Reads the counter again at every draw, so addCount needs no link to this sprite. A
			// mode other than these two shows 0.
			public void onDraw(Canvas canvas) 
			{
				long counter=0;
				if (game.type==MyGame.GAMETYPE_TIME) counter = MyGame.TimeCount;
				else if (game.type==MyGame.GAMETYPE_TRILLION) counter = MyGame.TrillionCount;
				setText(getTextNumber(counter, true));
				super.onDraw(canvas);
			}
		};
		game_count.Create();

		layertimer = new GoSprite(layerstatusline);

		GoSpriteImage clok_image = new GoSpriteImage(layertimer);
		clok_image.setImage(game.bitmap_clok);
		clok_image.setHeightPercent(60,true);
		clok_image.setVerticalPercent(85);
		clok_image.setLeftPercent(8);
		
		
		timer_count = new GoSpriteTextFont(layertimer)
		{
			public void Create() 
			{
				setFont(game.font);
				setHeightPercent(60, false);
				setVerticalPercent(80);
				setLeftPercent(23);
				setTextAlign(Paint.Align.LEFT);
			};
			public void onDraw(Canvas canvas) 
			{
				// Truncates rather than rounds: 15.9999 shows as 15 and 0.5 as 00.
				setText(String.format("%02d",(int)game_timer));
				super.onDraw(canvas);
			}
		};
		timer_count.Create();
		
		timer_image = new GoSpriteImage(null)
		{
			Bitmap image_array[] = new Bitmap[4];
    		String effect_array[] = {"three","two","one","go"};
    		
    		GoProcessMove process_move;
    		GoProcessAlpha process_alpha;
    		GoRect move_start_rect, move_stop_rect; 

			
			public void Create() 
			{
				image_array[0] = game.BitmapDecodeResource(R.drawable.timer3);
				image_array[1] = game.BitmapDecodeResource(R.drawable.timer2);
				image_array[2] = game.BitmapDecodeResource(R.drawable.timer1);
				image_array[3] = game.BitmapDecodeResource(R.drawable.timergo);
				setImage(image_array[0]);
				setWidthPercent(5,true);
				setVerticalPercent(50);
				setHorisontalPercent(50);
				// Lays out the same sprite twice to capture two frames: a small centred one at 5%
				// width as the animation start, and a 200% wide one as the end. The sprite keeps
				// the large layout but stays hidden until the countdown starts.
				move_start_rect = new GoRect(rect);
				setWidthPercent(200,true);
				setVerticalPercent(50);
				setHorisontalPercent(50);
				move_stop_rect = new GoRect(rect);
				
				setVisibled(false);
				
				
				process_move = new GoProcessMove();
				addProcess(process_move);
				
				process_alpha = new GoProcessAlpha();
				addProcess(process_alpha);
				
				timer_image_process = new GoProcess()
				{
					int step;
					
					// Stopping process_move first makes the next onProcess see it idle, so image 0
					// appears at once.
					public void Start() 
					{
						super.Start();
						step = 0;
						process_move.Stop();
						sprite.setVisibled(true);
					}

					public void onProcess(double time) 
					{
						// Advances only after the previous 0.7 s grow-and-fade ends, so the four
						// images take about 2.8 s. After the fourth, Stop ends the process, which
						// is what onProcess case 0 waits for.
						if (process_move.getProcessed()==false)
						{
							if (step==4) 
							{
								Stop();
								sprite.setVisibled(false);
							}
							else
							{
								setImage(image_array[step]);
								game.soundEffect.PlayStart(effect_array[step]);
								step++;
		    					float t = 0.7f;
		    					process_move.Start(move_start_rect, move_stop_rect, t);
		    					process_alpha.Start(1, 0, t);
							}
						}
					}

					public void Stop() 
					{
						super.Stop();
						process_move.Stop();
	    				process_alpha.Stop();
	    				sprite.setVisibled(false);
					}
				};
				addProcess(timer_image_process);
			};
		};
		timer_image.Create();
		
		screen.addSprite(layerbanknotes);
		screen.addSprite(layerstatusline);
		screen.addSprite(timer_image);
	}
	
	/**
	 * Picks an entry with probability chance/total. A random r in [0, total) is compared with
	 * running sums until a sum exceeds r. For example, with chances 19 then 28: r=18 stops after
	 * the first sum (19) and returns entry 0, while r=19 needs the second sum (47) and returns
	 * entry 1. The catalogue is never empty while the state is in use, so the loop adds at least
	 * one entry.
	 */
	public Banknota getRandomBanknota()
	{
		int allchance = 0;
		for (int i=0;i<banknotes.size();i++)
		{
			allchance += banknotes.get(i).getChance();
		}
		
		int r = (int)Math.floor((Math.random()*allchance));
		int i;
		int curchance=0;
		for (i=0;i<banknotes.size() && curchance<=r;i++)
		{
			curchance+=banknotes.get(i).getChance();
		}
		
		// i ends one past the entry whose running sum first exceeded r.
		return banknotes.get(i-1);
	}
	
	public Banknota getBanknota(int nominal)
	{
		for (int i=0;i<banknotes.size();i++)
		{
			// Returns the first entry with that nominal, or null when none matches.
			if (banknotes.get(i).nominal==nominal) return banknotes.get(i);
		}
		return null;
	}
	
	public void addCount(Banknota banknota)
	{
		// Picks one of rustle00 to rustle06: floor of a value in [0, 7).
		game.soundEffect.PlayStart("rustle"+String.format("%02d",(int)Math.floor(Math.random()*7)));

		if (game.type==MyGame.GAMETYPE_TIME) 
		{
			MyGame.TimeCount+=banknota.nominal;
		}
		else
		if (game.type==MyGame.GAMETYPE_TRILLION)
		{
			long prevcount = MyGame.TrillionCount;
			MyGame.TrillionCount+=banknota.nominal;
			
			// Saved before either state switch below is requested.
			game.SavePreferences();

			// Integer division tells whether the total entered a new block of
			// TRILLION_PAUSE_COUNT. With block size P, going from 2P-10 to 2P+40 gives quotients 1
			// and 2, so the else branch opens the trillion screen. Within the same block, only a
			// level mark passed below can open it.
			if (prevcount/MyGame.TRILLION_PAUSE_COUNT>=MyGame.TrillionCount/MyGame.TRILLION_PAUSE_COUNT)
			{
				// Relies on trillion_levels being in ascending count order. A level inside
				// (prevcount, TrillionCount] triggers the switch, and the scan stops at the first
				// level above the new total.
				for (int i=0;i<game.trillion_levels.size();i++)
				{
					long nextcount = game.trillion_levels.get(i).count;
					if (MyGame.TrillionCount>=nextcount && prevcount<nextcount)
					{
						game.setStateWithSmuothly("trillion");
						return;
					}
					else
					if (nextcount>MyGame.TrillionCount)
					{
						return;
					}
				}
			}
			else
			game.setStateWithSmuothly("trillion");
		}
	}
	
	public void onInitProcess() 
	{
		// Cleared in both modes, so every timed round starts from zero, including a retry from the
		// record screen.
		MyGame.TimeCount = 0;
		
		game.addScreen(screen,true);
		// Removes the previous round's sprites before five new ones are created. Only the first
		// one's extra argument depends on the mode (100 timed, 0 trillion).
		layerbanknotes.delAllSprites();

		new SpriteBanknote(layerbanknotes, this, game.type==MyGame.GAMETYPE_TIME?100:0);
		for (int i=0;i<4;i++)
		new SpriteBanknote(layerbanknotes, this, 0);
		
		if (game.type==MyGame.GAMETYPE_TIME) layertimer.setVisibled(true);
		else layertimer.setVisibled(false);
		
		game_timer = 15.9999f;

		if (game.type==MyGame.GAMETYPE_TIME) 
		{
			step = 0;
			// A timed round blocks touches on banknotes until onProcess sees the countdown end;
			// trillion mode goes straight to play.
			layerbanknotes.setEvented(false);
		}
		else 
		{
			step = 1;
			layerbanknotes.setEvented(true);
		}
	}
	
	public void onStartProcess()
	{
		if (game.type==MyGame.GAMETYPE_TIME) timer_image_process.Start();
		else
		{
			game.soundPlayer.PlayStart("game_trillion", true);
		}
		
	}

	public void onProcess(double timesec) 
	{
		switch (step)
		{
		case 0: //Отсчитываем 3 2 1 go
			if (timer_image_process.getProcessed()==false) 
			{
				step = 1;
				game.soundPlayer.PlayStart("game_time", true);
				layerbanknotes.setEvented(true);
			}
			break;
		case 1: //Играем
			// Trillion mode stays in this step with no time limit and leaves only through addCount
			// or Back.
			if (game.type==MyGame.GAMETYPE_TIME)
			{
				double new_timer = game_timer-timesec;
				// Redraws only when the whole-second value changes; for example, 12.01 to 11.98
				// turns 12 into 11.
				if ((int)new_timer!=(int)game_timer) MyGame.invalidate();
				game_timer = new_timer;
				// The round ends once less than one second remains, giving about 15 s of play.
				if ((int)game_timer==0)
				{
					step = 2;
					layerbanknotes.setEvented(false);

					game.soundPlayer.PlayStop("game_time");
					// Restarts the state clock so case 2 measures its two seconds from this
					// moment.
					setTime(0.0);
					break;
				}
				
			}
			break;
		case 2: //Ждем, пока все упадут
			if (getTime()>2)
			{
				game.setStateWithSmuothly("record");
			}
			break;
		}
	}
	
	@Override
	public void onStopProcess()
	{
		// Stops both music loops whatever the mode, since only one of them was started.
		timer_image_process.Stop();
		game.soundPlayer.PlayStop("game_time");
		game.soundPlayer.PlayStop("game_trillion");
	}

	
	public void onDeInitProcess() 
	{
		game.delScreen(screen);
	}
	
	 @Override
	 public boolean onBackPressed() 
	 {
	  game.setStateWithSmuothly("menu");
	  return true;
	 }
	 
	@Override
	public void Destroy() 
	{
		// Releases each Banknota before the list reference is dropped.
		if (banknotes!=null)
		{
			while (banknotes.size()>0)
			{
				banknotes.get(0).Destroy();
				banknotes.remove(0);
			}
		}
		banknotes = null;
		screen = null;
		game = null;
		super.Destroy();
	}
}
