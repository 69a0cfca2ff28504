/*
 * Plain record of one input event, tagged by type as a touch or a key and stamped with its
 * creation time. Each factory method fills only the fields for its own kind and leaves the rest at
 * zero.
 */
package com.engine.gogame;

public class GoEvent {
	public static final int NO 	 = 0;
	public static final int TOUCH = 1;
	public static final int KEY   = 2;
	
	/**
	 * Key action values stored in key_action; they are separate from the type constants above.
	 */
	public static final int KEY_DOUN = 0;
	public static final int KEY_UP   = 1;

	public int type;
	public int touch_action;
	public int touch_pointer;
	public float touch_x;
	public float touch_y;
	public int key_action;
	public int key_сode;
	
	long timemillis;
	
	public GoEvent(){
		timemillis = System.currentTimeMillis();
		}

	public static GoEvent EventTouch(int action, float x, float y, int pointer){
		GoEvent event = new GoEvent();
		event.type = TOUCH;
		event.touch_action = action;
		event.touch_x = x;
		event.touch_y = y;
		event.touch_pointer = pointer;
		return event;
		}
	
	public static GoEvent EventKey(int action, int keycode){
		GoEvent event = new GoEvent();
		event.type = KEY;
		event.key_action = action;
		event.key_сode = keycode;
		return event;
		}
	
}
