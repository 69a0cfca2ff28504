/*
 * Android activity that hosts a GoGame: it shows the game's layout and passes key presses, key
 * releases and lifecycle changes to it. setGame must run before any of these callbacks, because
 * each one dereferences game.
 */
package com.engine.gogame;

import android.app.Activity;
import android.view.KeyEvent;

public class GoActivity extends Activity {
	GoGame game;
	
	public void setGame(GoGame val){		
		game = val;
		setContentView(game.getContentView());
	}
	
	@Override
    public boolean onKeyDown (int keyCode, KeyEvent event){
        // The key is consumed only when the game reports that a handler took it; otherwise the
        // platform default applies.
        if(game.addEvent(GoEvent.EventKey(GoEvent.KEY_DOUN, keyCode)))
        	return true;
        else
        	return super.onKeyDown(keyCode, event);        	
        }
	
	@Override
    public boolean onKeyUp (int keyCode, KeyEvent event){
        if(game.addEvent(GoEvent.EventKey(GoEvent.KEY_UP, keyCode)))
        	return true;
        else
        	return super.onKeyUp(keyCode, event);   
        }
    
	@Override
	protected void onResume() {
		super.onResume();
		game.Resume();				
	}

	@Override
	protected void onPause() {
		game.Pause();
		super.onPause();
	}		
	
	@Override
	public void onDestroy(){
		game.Destroy();		
		game = null;
		super.onDestroy();
	}
	
}
