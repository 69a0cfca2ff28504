/*
 * Calls onDown each time a touch begins inside the sprite's on-screen rect, consuming that event.
 */
package com.engine.gogame;

import android.view.MotionEvent;

public class GoProcessTouchDown extends GoProcess {
	
	/**
	 * Passing true activates the handler at once, without calling Start.
	 */
	public GoProcessTouchDown(boolean InitializeEventSprite) {
		visibled = false;
		evented = InitializeEventSprite;
		processing = InitializeEventSprite;
	}
	
	public void onDown() {};
	
	public boolean onEvent(GoEvent event) {
		boolean handle = false;
		
		if (event.type == GoEvent.TOUCH) {
			
			GoRect rect = sprite.getAbsoluteRect();
			
			if (event.touch_action == MotionEvent.ACTION_DOWN
					|| event.touch_action == MotionEvent.ACTION_POINTER_DOWN) {
				if (rect.contains(event.touch_x,event.touch_y)) {
					// There is no pressed state, so every down inside the rect fires, including
					// extra fingers.
					onDown();
					sprite.invalidate();
					handle = true;
				}
			}
		}
		return handle;
	}
	
}
