/*
 * Holds the drawing surface's size, the display's dots per inch and shared drawing settings, with
 * helpers that turn inches or percentages into pixels; for example, on a 720-pixel-wide canvas
 * inPercentX(50) gives 360.
 */
package com.engine.gogame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;

public class GoCanvasInfo {
	public float width;
	public float height;
	public int targetwidth = 720;
	public float xdpi;
	public float ydpi;
	public float coefdpi;
	public int background;
	public float alpha;
	
	GoCanvasInfo(Canvas canvas, Context context){
		
		this.width 	= canvas.getWidth();
		this.height = canvas.getHeight();

		final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		xdpi = metrics.xdpi;
		ydpi = metrics.ydpi;
		// Ratio of vertical to horizontal density, which is 1 for square pixels.
		coefdpi = ydpi / xdpi;
		
		background = Color.BLACK;
		
		alpha = 1.0f;
	}
	
	public float inInchX(float val){
		return val * xdpi;
	}
	public float inInchY(float val){
		return val * ydpi;
	}
	public float inPercentX(float val){
		return width * val / 100;
	}
	public float inPercentY(float val){
		return height * val / 100;
	}
	
}
