/*
 * Turns touch events on the sprite's on-screen rect into press, release and click callbacks,
 * tracking one pointer per press and redrawing the sprite when its pressed state changes.
 */
package com.engine.gogame;

import android.view.MotionEvent;

public class GoProcessButton extends GoProcess {
	
	public boolean pressed = false;
	
	/**
	 * Only the pointer that started the press can cancel or release it, so other fingers moving or
	 * lifting are ignored.
	 */
	int touch_pointer;
		
	/**
	 * Passing true activates the button at once, without calling Start.
	 */
	public GoProcessButton(boolean InitializeEventSprite) {
		visibled = false;
		evented = InitializeEventSprite;
		processing = InitializeEventSprite;
	}
	
	public void onDown() {};
	public void onUp() {};
	public void onClick() {};
	
	public boolean onEvent(GoEvent event) {
		boolean handle = false;
		
		if (event.type == GoEvent.TOUCH) {
			
			GoRect rect = sprite.getAbsoluteRect();
				
			if (event.touch_action == MotionEvent.ACTION_DOWN
					|| event.touch_action == MotionEvent.ACTION_POINTER_DOWN) {
				if (rect.contains(event.touch_x,event.touch_y)) {
					// A second finger landing while already pressed is still consumed, but it does
					// not take over the press.
					if (!pressed) {
						pressed = true;
						touch_pointer = event.touch_pointer;
						onDown();
						sprite.invalidate();
					}
					handle = true;
				}
			} else {
				if (event.touch_action == MotionEvent.ACTION_MOVE) {
					if (pressed && event.touch_pointer == touch_pointer) {
						// Dragging outside the rect cancels the press with onUp and no click.
						if (!rect.contains(event.touch_x,event.touch_y)) {
							pressed = false;
							onUp();
							sprite.invalidate();
							handle = true;
						}
					}
				} else {
					if (event.touch_action == MotionEvent.ACTION_UP
							|| event.touch_action == MotionEvent.ACTION_POINTER_UP) {
						if (pressed && event.touch_pointer == touch_pointer) {
							pressed = false;
							onUp();
							// A click needs both the press and the release to happen inside the
							// rect.
							if (rect.contains(event.touch_x,event.touch_y)) {
								onClick();
							}
							sprite.invalidate();	
							handle = true;
						}
					} 
				}
			}
		}
		return handle;
	}
	
}
