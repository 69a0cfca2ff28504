/*
 * Sets up the whole game on top of the engine's game class and owns the resources its states
 * share. The constructor only builds an init state and makes it current; the engine then calls its
 * callbacks, which load sounds, saved scores and volumes, fonts and bitmaps, create the background
 * screen and five named states, read the level table and create the ad views. Scores and volumes
 * live in static fields, so states read and change them directly and SavePreferences writes them
 * back. Destroy drops these references and then calls the engine's own Destroy.
 */
package com.belroza.bablo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RelativeLayout;

import com.engine.gogame.GoFont;
import com.engine.gogame.GoGame;
import com.engine.gogame.GoGameStateInit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MyGame extends GoGame {
	public static final int GAMETYPE_TIME = 0;
	public static final int GAMETYPE_TRILLION = 1;
	
	public static final int TRILLION_PAUSE_COUNT = 50000;
	/**
	 * Banknote width in inches of horizontal screen density: with xdpi 320 a note is 800 px wide,
	 * cut to the screen width when that is smaller.
	 */
	public static final double BANKNONE_WIDTH_DPI = 2.5;
	
	public String AdMob_unit_baner_DN_id = "YOUR_ADMOB_BANNER_DN_UNIT_ID";
	public String AdMob_unit_baner_UP_id = "YOUR_ADMOB_BANNER_UP_UNIT_ID";
	public String AdMob_unit_win_id      = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	
	private static final String preferences_GAME_TRILLION_COUNT = "GAME_TRILLION_COUNT";
	private static final String preferences_GAME_TIMER_RECORD_COUNT = "GAME_TIMER_RECORD_COUNT";
	private static final String preferences_GAME_MUSIC_VOLUME = "GAME_MUSIC_VOLUME";
	private static final String preferences_GAME_EFFECT_VOLUME = "GAME_EFFECT_VOLUME";
	private static final String preferences_name = "com_belroza_bablo";
	/**
	 * Set only in onInitGame, so SavePreferences must not run before it or this is still null.
	 */
	private static SharedPreferences preferences;
	/**
	 * Static and shared with the states; TrillionCount, TimeRecordCount and both volumes are
	 * loaded and saved, while TimeCount is never persisted here.
	 */
	public static long TrillionCount = 0;
	public static long TimeCount = 0;
	public static long TimeRecordCount = 0;
	public static float MusicVolume = 0;
	public static float EffectVolume = 0;
	int type;
	
	
	public int baner_DN_id, baner_UP_id;
	
	/**
	 * One entry of the level table: a count threshold read from the levels asset and the display
	 * name from the matching statuses line.
	 */
	public class GameLevel{
		public long   count;
		public String name;
		
		GameLevel( long count, String name ){
			this.count = count;
			this.name  = name;
		}
		
		public void Destroy(){
			name = null;
		}
	}

	GoFont font = null;
	
	Bitmap bitmap_wallet_back = null;
	Bitmap bitmap_clok = null;
	Bitmap bitmap_button_short = null;
	Bitmap bitmap_button_short_pressed = null;
	Bitmap bitmap_button_long = null;
	Bitmap bitmap_button_long_pressed = null;
	ScreenBackground screenBackground = null;
	StateMenu stateMenu = null;
	StateGame stateGame = null;
	StateSettings stateSettings = null;
	StateRecord stateRecord = null;
	StateTrillion stateTrillion = null;
	ArrayList<GameLevel> trillion_levels = null;
	String MoneyMark = "";
	String Localisation = "";
	
	@SuppressLint("NewApi")
	public void SavePreferences(){
		SharedPreferences.Editor ed = preferences.edit();
		ed.putLong(preferences_GAME_TRILLION_COUNT, TrillionCount);
		ed.putLong(preferences_GAME_TIMER_RECORD_COUNT, TimeRecordCount);
		ed.putFloat(preferences_GAME_MUSIC_VOLUME, MusicVolume);
		ed.putFloat(preferences_GAME_EFFECT_VOLUME, EffectVolume);
		ed.apply();
	}
	
	/**
	 * Localisation must be set before this runs, because it picks the statuses file; onInitGame
	 * sets it first. The levels file is the same for every language.
	 */
	void LoadTrillionLevels(){
		trillion_levels = new ArrayList<GameLevel>();
		
		AssetManager assetManager = context.getAssets();

    	InputStream asisetLevels;
    	InputStream asisetStatuses;
    	try {
			asisetLevels = assetManager.open("statuses/levels_rub.txt");
			if ( Localisation.equals("ru") )
				asisetStatuses = assetManager.open("statuses/statuses_ru.txt");
			else
				asisetStatuses = assetManager.open("statuses/statuses_en.txt");
	    	
	    	InputStreamReader inputStreamReaderLevels = new InputStreamReader(asisetLevels);
	    	InputStreamReader inputStreamReaderStatuses = new InputStreamReader(asisetStatuses);
	    	BufferedReader BufferedReaderLevel = new BufferedReader(inputStreamReaderLevels);
	    	BufferedReader BufferedReaderStatuses = new BufferedReader(inputStreamReaderStatuses);
	    	
	    	// Each line of the levels file pairs with the same line of the statuses file
	    	long count;
	    	String name;
	    	// Stops as soon as either file runs out, so extra lines in the longer file are
	    	// ignored.
	    	while ( true ){
	    		String LevelLine = BufferedReaderLevel.readLine();
	    		if(LevelLine == null) break;
	    		
    			String StatusLine = BufferedReaderStatuses.readLine();
    			if(StatusLine == null) break;
    			
	    		if ( LevelLine.isEmpty() || StatusLine.isEmpty() ) continue;
	    		
	    		// A non-numeric level line throws NumberFormatException, which the IOException
	    		// handler does not catch; levels "1000" and status "Rich" give GameLevel(1000,
	    		// "Rich").
	    		count = Long.parseLong(LevelLine.trim());
	    		name = StatusLine.trim();

	    		trillion_levels.add(new GameLevel(count, name) );
	    	}
	    	
	    	asisetLevels.close();
	    	asisetStatuses.close();
    	} catch (IOException e1) {
			// On a read error the list keeps whatever pairs were read before it.
			e1.printStackTrace();
		}
	}
	
	@Override
	public void Destroy() {
		bitmap_wallet_back = null;
		bitmap_clok = null;
		bitmap_button_short = null;
		bitmap_button_short_pressed = null;
		bitmap_button_long = null;
		bitmap_button_long_pressed = null;
		screenBackground = null;
		stateMenu = null;
		stateGame = null;
		stateSettings = null;
		stateRecord = null;
		stateTrillion = null;
		
		// Each level is destroyed before removal so its name reference is dropped too.
		if ( trillion_levels != null )
			while ( trillion_levels.size() > 0 ){
				trillion_levels.get(0).Destroy();
				trillion_levels.remove(0);
			}
		trillion_levels = null;
		
		if( font != null )
			font.Destroy();
		font = null;
		
		// Runs last, after this class has released its own resources.
		super.Destroy();
	}

	MyGame( Context context ){
		super(context);
		
		// The logo bitmap is handed to the init state, which shows it while onInitGame loads
		// everything else.
		GoGameStateInit GameState = new GoGameStateInit( this, BitmapFactory.decodeResource(context.getResources(), R.drawable.logo) ) {
			@Override
			public void onInitGame(){
				Context context = MyGame.this.context;

				// Read first because the font sheets and LoadTrillionLevels below both depend on
				// it.
				Localisation = context.getString(R.string.localisation);
				
				soundPlayer.addSound("logo", R.raw.logo);
				soundPlayer.PlayStart("logo", false);
				soundEffect.addSound("rustle00", R.raw.rustle00);
				soundEffect.addSound("rustle01", R.raw.rustle01);
				soundEffect.addSound("rustle02", R.raw.rustle02);
				soundEffect.addSound("rustle03", R.raw.rustle03);
				soundEffect.addSound("rustle04", R.raw.rustle04);
				soundEffect.addSound("rustle05", R.raw.rustle05);
				soundEffect.addSound("rustle06", R.raw.rustle06);
				soundEffect.addSound("rustle07", R.raw.rustle07);
				// Other code plays sounds by these keys, not by resource name, so renaming a key
				// here breaks the matching play calls.
				soundEffect.addSound("screen_trillion", R.raw.kassa_v2);
				soundEffect.addSound("button", R.raw.button);
				soundEffect.addSound("one", R.raw.one);
				soundEffect.addSound("two", R.raw.two);
				soundEffect.addSound("three", R.raw.three);
				soundEffect.addSound("go", R.raw.go);
				soundEffect.addSound("record_lo", R.raw.loss);
				soundEffect.addSound("record_hi", R.raw.winning);

				soundPlayer.addSound("menu", R.raw.main_fon_music_v3);
				soundPlayer.addSound("game_time", R.raw.game_fon_music_01_short_start_2_347sec);				
				soundPlayer.addSound("game_trillion", R.raw.game_fon_music_02);
				
				// Defaults on first run are 0 for both counts and 1 for both volumes.
				preferences = context.getSharedPreferences(preferences_name, Context.MODE_PRIVATE);
				TrillionCount = preferences.getLong(preferences_GAME_TRILLION_COUNT, 0);
				TimeRecordCount = preferences.getLong(preferences_GAME_TIMER_RECORD_COUNT, 0);
				MusicVolume = preferences.getFloat(preferences_GAME_MUSIC_VOLUME, 1);
				EffectVolume = preferences.getFloat(preferences_GAME_EFFECT_VOLUME, 1);

				font = new GoFont(MyGame.this, "fonts/sprite_alphabet_en.png", "fonts/sprite_alphabet_en.fnt");
				if ( Localisation.equals("ru") ){
					// The Russian sheet is added on top of the English one, not instead of it.
					font.addFont(MyGame.this, "fonts/sprite_alphabet_ru.png", "fonts/sprite_alphabet_ru.fnt");
				}
				
				bitmap_wallet_back = BitmapDecodeResource(R.drawable.wallet_back);
				bitmap_clok = BitmapDecodeResource(R.drawable.clock);
				bitmap_button_short = BitmapDecodeResource(R.drawable.button_size_469x182);
				bitmap_button_short_pressed = BitmapDecodeResource(R.drawable.button_size_469x182_pressed);
				bitmap_button_long = BitmapDecodeResource(R.drawable.button_size_507x182);
				bitmap_button_long_pressed = BitmapDecodeResource(R.drawable.button_size_507x182_pressed);

				screenBackground = new ScreenBackground(MyGame.this);

				// The states are created only after the shared bitmaps, font and background exist,
				// and are registered under the names other code switches to.
				stateMenu = new StateMenu(MyGame.this);
				addState("menu", stateMenu);

				stateGame = new StateGame(MyGame.this);
				addState("game", stateGame);

				stateSettings = new StateSettings(MyGame.this);
				addState("settings", stateSettings);

				stateRecord = new StateRecord(MyGame.this);
				addState("record", stateRecord);

				stateTrillion = new StateTrillion(MyGame.this);
				addState("trillion", stateTrillion);

				LoadTrillionLevels();
				
				// The returned ids are kept so the banners can be referred to later.
				baner_DN_id = createAdMob( AdMob_unit_baner_DN_id, RelativeLayout.ALIGN_PARENT_BOTTOM );
				baner_UP_id = createAdMob( AdMob_unit_baner_UP_id, RelativeLayout.ALIGN_PARENT_TOP );
				createAdMobInterstitial( AdMob_unit_win_id );
				MoneyMark = StringFromResource(R.string.str_money);
			}
			
			@Override
			public boolean onInitialized(){
				return soundEffect.getSoundInitialized();
			}
			
			@Override
			public void onStartGame(){
				// Volumes loaded in onInitGame take effect only here, just before the switch to
				// the menu state.
				soundEffect.setVolume(EffectVolume);
				soundPlayer.setVolume(MusicVolume);
				
				setStateWithSmuothly(stateMenu);
				
			}
			
			@Override
			public void onShowGame(){
				// The background screen is added when the game is first shown.
				addScreen(screenBackground, true);
			}
		};
		addState(GameState);
		
		setState(GameState);
	}
}
