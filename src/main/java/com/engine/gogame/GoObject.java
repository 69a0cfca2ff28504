/*
 * Base for objects that draw, take input and advance over time: Draw, Event and Process each call
 * the matching hook only while its flag is set, and all three flags start on. Process also adds
 * each step to time, which getTime reports as the seconds elapsed since creation or since the last
 * setTime.
 */
package com.engine.gogame;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

public class GoObject {
	boolean visibled;
	boolean evented;
	boolean processing;
	double time;
	
	public void onDraw(Canvas canvas){ ; };
	/**
	 * Returning false means the event was not consumed, so GoGame passes it on to the next
	 * handler.
	 */
	public boolean onEvent(GoEvent event){ ;return false; };
	public void onProcess(double timesec){ ; };

	public GoObject(){
		super();
		visibled 		= true;
		evented			= true;
		processing 		= true;
		time = 0;
		}
	
	@SuppressLint("WrongCall")
	public void Draw(Canvas canvas){
		if(visibled) onDraw(canvas);
		}

	public boolean Event(GoEvent event){
		if(evented)
			return onEvent(event);
			else
			return false;
		}

	public void Process(double timesec){
		if(processing){
			time += timesec;
			onProcess(timesec);
			}
		}
	
	public double getTime(){return time;};
	public void setTime(double timeval){time = timeval;};
	
	public void setVisibled(boolean value){
		visibled = value;
		}	
	public void setEvented(boolean value){
		evented = value;
		}	
	public void setProcessing(boolean value){
		processing = value;
		}
	
	public void Destroy(){;}
}
