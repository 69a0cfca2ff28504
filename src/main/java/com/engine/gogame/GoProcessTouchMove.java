/*
 * Lets the user drag the sprite with one pointer, tracking a smoothed drag speed; onMove receives
 * each new position and by default writes it to the sprite's relative rect.
 */
package com.engine.gogame;

import android.view.MotionEvent;

public class GoProcessTouchMove extends GoProcess {
	
	public boolean pressed = false;
	
	/**
	 * When false, a down inside the rect is still consumed, but pressed stays false, so no drag
	 * follows.
	 */
	public boolean moving = true;
		
	int touch_pointer;
	public float speed_x = 0,speed_y = 0;
	/**
	 * Running position built from the sprite's rect at touch-down plus each finger delta; it is
	 * relative to the owner.
	 */
	float move_left,move_top;
	float prev_x,prev_y;
	long prev_time;
	
	public void onDown() {};
	public void onMove(float newx,float newy) {
		sprite.rect.left = newx;
		sprite.rect.top = newy;
	};
	public void onUp() {};
	
	public boolean onEvent(GoEvent event) {
		boolean handle = false;
		
		if (event.type == GoEvent.TOUCH) {
			
			if (event.touch_action == MotionEvent.ACTION_DOWN
					|| event.touch_action == MotionEvent.ACTION_POINTER_DOWN) {
			
				GoRect rect = sprite.getAbsoluteRect();
			
				if (rect.contains(event.touch_x,event.touch_y)) {
					if (!pressed) {
						pressed = moving;
						prev_x = event.touch_x;
						prev_y = event.touch_y;
						speed_x = 0;
						speed_y = 0;						
						move_left = sprite.rect.left;
						move_top = sprite.rect.top;
						touch_pointer = event.touch_pointer;
						prev_time = event.timemillis;
						onDown();
					}
					handle = true;
				}
			} else {
				if (event.touch_action == MotionEvent.ACTION_MOVE) {
					if (pressed && event.touch_pointer == touch_pointer) {
						Move(event);
						sprite.invalidate();
						handle = true;
					}
				} else {
					if (event.touch_action == MotionEvent.ACTION_UP
							|| event.touch_action == MotionEvent.ACTION_POINTER_UP) {
						if (pressed && event.touch_pointer == touch_pointer) {
							// The final Move applies the last delta before the drag ends.
							Move(event);
							pressed = false;
							// Speed is cleared before onUp runs, so onUp sees zero speed.
							speed_x = 0;
							speed_y = 0;
							sprite.invalidate();
							onUp();
							handle = true;
						}
					} 
				}
			}
		}

		return handle;
	}
	
	void Move(GoEvent event) {
		float dx = event.touch_x - prev_x;
		float dy = event.touch_y - prev_y;
		// Event times are in milliseconds; dividing by 1000 gives seconds, so the speed is in
		// pixels per second.
		float dtime = (event.timemillis - prev_time)/1000.0f;
		prev_time = event.timemillis;
		// Two events with the same timestamp skip the speed update, which avoids dividing by zero.
		if (dtime>0) {
			// Weights the old speed 2/3 and the new speed 1/3: from 0, moving 30 px in 0.1 s (300
			// px/s) gives 100.
			speed_x = (speed_x*2 + dx/dtime)/3;
			speed_y = (speed_y*2 + dy/dtime)/3;
		}
		
		move_left = move_left + dx;
		move_top = move_top + dy;
		prev_x = event.touch_x;
		prev_y = event.touch_y;
		onMove(move_left,move_top);
	}
	
	public void setMoving(boolean mov) {
		moving = mov;
	}
	
}
