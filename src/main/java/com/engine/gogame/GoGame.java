/*
 * Central game object: it builds the view and layout, owns a state automaton and a stack of
 * screens, and drives them with a tick posted on a Handler. Each tick passes the elapsed seconds
 * to the automaton and then to each screen, and redraws the view only after invalidate has flagged
 * a change; while stoped is set, the tick runs the fade instead. Drawing paints the automaton and
 * then the screens in list order, while input goes to the screens from last to first and then to
 * the automaton. Resume starts the tick, Pause removes it, and the first Draw creates the shared
 * GoCanvasInfo.
 */
package com.engine.gogame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public abstract class GoGame {
	GoView view = null;
	RelativeLayout layout = null;
	ArrayList<GoScreen> screens;
	ArrayList<AdView> admobviews;
	
	String adunit_interstitial_id;
	InterstitialAd admobinterstitial;
	
	GoAutomaton automaton;
	boolean viewcreated;
	boolean stoped;
	public static GoCanvasInfo cinfo = null;
	boolean smoothlyproceed;
	float smoothlyalpha;
	float smoothlyspeed;
	float smoothlydefaultspeed;
	
	GoRunnableTask runnabletask;
	long timemillis;
	long fpsmillis;
	static boolean viewupdated = false;
	
	public Context context;
	Handler handlertask;
	
	public GoSoundEffect soundEffect;
	public GoSoundPlayer soundPlayer;
	
	volatile ArrayList<GoEvent> events;
	
	class GoRunnableTask implements Runnable{
		@Override
		public void run() {
			// Removing any pending copy first keeps only one tick queued, even after Resume has
			// posted another.
			handlertask.removeCallbacks(runnabletask);
			long currmills = System.currentTimeMillis();
			// Elapsed time is measured from the previous tick, or from Resume for the first tick.
			long delta_millis = currmills - timemillis;
			float delta_sec = delta_millis / 1000.0f;
			if(viewcreated)	{
			if(!stoped){
				automaton.Process(delta_sec);
				int screens_size = screens.size();
				for (int i = 0; i < screens_size; i++)
					screens.get(i).Process(delta_sec);
				// viewupdated is a static flag shared by all games; invalidate sets it, and it is
				// cleared here once the redraw is requested.
				if(viewupdated){
					view.invalidate();
					viewupdated = false;
					}
				}else
				if(smoothlyproceed) SmoothlyHandler(delta_sec);
				}
			// The sound player is serviced on every tick, including before the view exists and
			// during a fade.
			soundPlayer.GameHandler();
			timemillis = currmills;
			// The delay is fpsmillis minus the time since the previous tick, and never less than 1
			// ms; with fpsmillis 35 and 20 ms elapsed, the next tick is posted after 15 ms.
			long delay_millis = fpsmillis - delta_millis;
			if (delay_millis<=0) delay_millis = 1;
			handlertask.postDelayed(runnabletask, delay_millis);
			}
		}
	
	/**
	 * Puts the view in a RelativeLayout so that ad banners can be added over it, and sets a 35 ms
	 * tick target and a default fade of 0.3 seconds from 0 to 1. The Handler binds to the calling
	 * thread's looper, so construction must happen on a thread that has one.
	 */
	public GoGame(Context context){
		this.context = context;
		
		screens		= new ArrayList<GoScreen>();
		
		events		= new ArrayList<GoEvent>();
		
		admobviews = new ArrayList<AdView>();
		admobinterstitial = null;
		
		// The automaton's start and stop hooks begin a fade in or out only while a fade transition
		// is active.
		automaton = new GoAutomaton(){

			@Override
			public void StartState(GoState state){
				if(smoothlyproceed) startSmoothly(1, smoothlydefaultspeed);
				}
			
			@Override
			public void StopState(GoState state){
				if(smoothlyproceed) startSmoothly(0, smoothlydefaultspeed);
				}
			};
		
		smoothlyproceed = false;
		smoothlydefaultspeed = 0.3f;
		
		viewcreated	= false;
		stoped 		= false;
		fpsmillis 	= 35;
		view	 	= new GoView(context, this);
		layout = new RelativeLayout(context);
        layout.addView(view);
		
		runnabletask= new GoRunnableTask();
		handlertask	= new Handler();
		
		soundEffect = new GoSoundEffect (this, 10);
		soundPlayer = new GoSoundPlayer(this);
		}

	/**
	 * Adds a hidden banner placed by the given layout rule, with an ad request already issued. The
	 * returned id is the banner's list index, which showAdMob expects.
	 */
	public int createAdMob(String ID_Adunit, int orientation_align){
		AdView admobview = new AdView(context);
		admobview.setAdSize(AdSize.BANNER);
		admobview.setAdUnitId(ID_Adunit);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
		      RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(orientation_align);
		layout.addView(admobview, adParams);
		admobviews.add(admobview);
		// indexOf finds the view just appended, so id equals the list size minus one.
		int id = admobviews.indexOf(admobview);
		showAdMob(id, false);
		return id;
		}
	public int createAdMob(String ID_Adunit){
		return createAdMob(ID_Adunit, RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
	public void showAdMob(int id, boolean visibled){
		AdView admobview = admobviews.get(id);
		// Hiding the banner also issues a new ad request, so the banner reloads each time it is
		// hidden.
		if(visibled) admobview.setVisibility(View.VISIBLE);
			else{
				admobview.setVisibility(View.GONE);
				AdRequest adRequest = new AdRequest.Builder().build();
				admobview.loadAd(adRequest);
				}
		}
	
	public void createAdMobInterstitial(String ID_Adunit){
		    adunit_interstitial_id = ID_Adunit;
		    admobinterstitial = new InterstitialAd(context);
		    admobinterstitial.setAdUnitId(adunit_interstitial_id);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    admobinterstitial.loadAd(adRequest);
		}

	public void displayAdMobInterstitial() {
		    // The interstitial is shown only after it has loaded; a fresh one is then created and
		    // loaded for the next call, using the ad unit id saved by createAdMobInterstitial.
		    if (admobinterstitial != null && admobinterstitial.isLoaded()) {
		    	admobinterstitial.show();
		    	admobinterstitial = new InterstitialAd(context);
		    	admobinterstitial.setAdUnitId(adunit_interstitial_id);
		    	AdRequest adRequest = new AdRequest.Builder().build();
		    	admobinterstitial.loadAd(adRequest);
		    	}
		}
	
	public void addState(GoState state){
		automaton.addState(state);
		}
	public void addState(String name, GoState state){
		automaton.addState(name, state);
		}
	public void setState(GoState state){
		automaton.setState(state);
		}
	public void setState(String state){
		automaton.setState(state);
		}
	
	/**
	 * Sets smoothlyproceed before switching, so the automaton's StartState and StopState hooks
	 * start fades whenever they are called.
	 */
	public void setStateWithSmuothly(GoState state){
		smoothlyproceed = true;
		automaton.setState(state);
		}
	public void setStateWithSmuothly(String state){
		smoothlyproceed = true;
		automaton.setState(state);
		}
	
	/**
	 * Screens stay in the order they were added: later screens draw on top and receive input
	 * first.
	 */
	public void addScreen(GoScreen screen, boolean focuse){
		screens.add(screen);
		if(focuse) screen.Focuse();
		}
	public void delScreen(GoScreen screen){
		screens.remove(screen);
		invalidate();
		}
	
	/**
	 * Setting stoped freezes processing and input while the tick moves cinfo.alpha toward value at
	 * one unit per speed seconds.
	 */
	public void startSmoothly(float value, float speed){
		smoothlyalpha = value;
		smoothlyspeed = speed;
		stoped = true;
		smoothlyproceed = true;
		}
	
	public void Draw(Canvas canvas){
		// The first call creates cinfo from the canvas, so any code that reads cinfo needs a draw
		// to have happened first.
		if(!viewcreated) canvasCreated(canvas);
		Paint paint = new Paint();
		paint.setColor(cinfo.background);
		canvas.drawPaint(paint);
		automaton.Draw(canvas);
		int size = screens.size();
		for (int i = 0; i < size; i++) {
			screens.get(i).Draw(canvas);
			}
		// An alpha below 1 darkens the frame by painting the background color over it at the
		// opposite opacity; at alpha 0.25 the overlay alpha is 191.
		if(cinfo.alpha < 1){
			paint.setAlpha((int) ((1.0f-cinfo.alpha)*255));
			canvas.drawPaint(paint);
			}
		}
	
	void canvasCreated(Canvas canvas){
		cinfo = new GoCanvasInfo(canvas, context);
		viewcreated = true;
		}
	
	/**
	 * Returns false without delivering the event while the canvas is unknown or a fade is running;
	 * otherwise the first screen from the top that consumes the event ends delivery.
	 */
	public boolean addEvent(GoEvent event){
		if(!viewcreated) return false;
		if(stoped) return false;
		int size = screens.size();
		for (int i = size-1; i >= 0; i--) {
			if(screens.get(i).Event(event)) return true;
			}
		return automaton.Event(event);
		}

	/**
	 * Only sets the flag; the next tick then calls view.invalidate.
	 */
	public static void invalidate(){
		viewupdated = true;
		}
	
	public RelativeLayout getContentView(){
		return layout;
		}
	
	public void Resume(){
		// Resetting the clock keeps the first tick from counting the time spent paused.
		timemillis = System.currentTimeMillis();
		handlertask.postDelayed(runnabletask, 10);
		invalidate();
		soundEffect.GameStart();
		soundPlayer.GameStart();
		for (int i = 0; i < admobviews.size(); i++)
			admobviews.get(i).resume();
		}

	public void Pause(){
		handlertask.removeCallbacks(runnabletask);
		soundEffect.GameStop();
		soundPlayer.GameStop();
		
		  for (int i = 0; i < admobviews.size(); i++)
			  admobviews.get(i).pause();
		}	
	
	/**
	 * Expects Pause to have removed the tick already, because the tick dereferences the fields
	 * nulled here, including the shared cinfo.
	 */
	public void Destroy(){				
		if(admobviews != null)
			while(admobviews.size() > 0){
				admobviews.get(0).destroy();
				admobviews.remove(0);
				}
		admobviews = null;
		
		if(screens != null){
			while(screens.size() > 0){
				screens.get(0).Destroy();
				screens.remove(0);
				}			
			}
		screens = null;
		automaton.Destroy();
		automaton = null;
		
		cinfo = null;
		if(view != null) view.Destroy();
		view = null;
		if(soundPlayer != null) soundPlayer.Destroy();
		soundPlayer = null;
		if(soundEffect != null) soundEffect.Destroy();
		soundEffect = null;
		
		while(events.size() > 0) events.remove(0);
		events = null;
		
		runnabletask = null;
		context = null;
		}
	
	/**
	 * Moves cinfo.alpha toward smoothlyalpha by delta_time divided by smoothlyspeed; with a speed
	 * of 0.3 and a 35 ms tick, each step is about 0.117. Reaching the target lets processing
	 * resume, but only an upward fade also clears smoothlyproceed.
	 */
	public void SmoothlyHandler(double delta_time){
		if(smoothlyalpha > cinfo.alpha){
			cinfo.alpha = (float) (cinfo.alpha + delta_time/smoothlyspeed);
			if(cinfo.alpha >= smoothlyalpha){
				cinfo.alpha = smoothlyalpha;
				smoothlyproceed = false;
				stoped 		= false;
				}
			}else{
			cinfo.alpha = (float) (cinfo.alpha - delta_time/smoothlyspeed);
			if(cinfo.alpha <= smoothlyalpha){
				cinfo.alpha = smoothlyalpha;
				stoped 		= false;
				}
			}
		view.invalidate();
		}
	
	public Bitmap BitmapDecodeResource(int resId){
		Bitmap resultbitmap = null;
		// Decodes smaller bitmaps on narrow canvases: full size above 480 pixels (720 / 1.5), half
		// of each side above 240, and a quarter otherwise. cinfo must already exist.
		if(cinfo.width > cinfo.targetwidth/1.5)
			resultbitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			else{
		    // Загружаем с опциями
		    BitmapFactory.Options o = new BitmapFactory.Options();
		    if(cinfo.width > cinfo.targetwidth/3) o.inSampleSize = 2;
		    		else o.inSampleSize = 4;
			resultbitmap = BitmapFactory.decodeResource(context.getResources(), resId, o);
			}
		return resultbitmap;
		}
	
	public String StringFromResource(int resId){
		return context.getString(resId);
	}

}
