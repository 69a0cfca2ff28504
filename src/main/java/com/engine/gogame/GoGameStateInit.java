/*
 * Splash state that shows a logo screen and runs game start-up in timed steps. After one second it
 * calls onInitGame; from two seconds on it polls onInitialized on each tick; once that returns
 * true it calls onStartGame. Leaving the state removes the logo screen and calls onShowGame.
 */
package com.engine.gogame;

import android.graphics.Bitmap;

public abstract class GoGameStateInit extends GoState {
	GoGame game;
	GoScreen screenInit;
	Bitmap logobitmap;
	int step;
	
	public GoGameStateInit(GoGame game, Bitmap logobitmap){
		super();
		this.game = game;
		this.logobitmap = logobitmap;
		}
	
	public abstract void onInitGame();
	public abstract boolean onInitialized();
	public abstract void onStartGame();
	public void onShowGame(){;}
	
	@Override
	public void onStartProcess() {
		screenInit = new GoScreen(game){
			@Override
			public void onCreate(){
				GoSpriteImage logo = new GoSpriteImage(null);
				logo.setImage(logobitmap);
				logo.setWidthPercent(50, true);
				logo.setHorisontalPercent(50);
				logo.setVerticalPercent(50);
				addSprite(logo);
				step = 0;
				}
			};
		game.addScreen(screenInit, true);
		}
	
	@Override
	public void onProcess(double timesec){
		switch (step) {
		case 0:
			// Until initialisation runs, a redraw is requested on every tick so the logo keeps
			// being drawn.
			if(getTime() > 1.0){
				onInitGame();
				step = 1;
				}else GoGame.invalidate();
			break;
		case 1:
			// Step -1 matches no case, so after onStartGame this state does nothing more.
			if(getTime() > 2.0)
				if(onInitialized()){
					onStartGame();
					step = -1;
					}
			break;
			}
		}

	@Override
	public void onDeInitProcess() {
		game.delScreen(screenInit);
		onShowGame();
		}
	}
