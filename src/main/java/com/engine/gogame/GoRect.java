package com.engine.gogame;

import android.graphics.RectF;

/**
 * Rectangle kept as left, top, width and height, the form that sprites and processes move.
 */
public class GoRect {
	public float left;
	public float top;
	public float width;
	public float height;
	
	public GoRect(float left, float top, float width, float height){
		setRect(left, top, width, height);
	}
	
	public GoRect(GoRect rc){
		setRect(rc);
	}
	
	public void setRect(float left, float top, float width, float height){
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
	
	public void setRect(GoRect rc){
		setRect(rc.left, rc.top, rc.width, rc.height);
	}
	
	/**
	 * Left and top edges are inside, right and bottom edges are outside, as in RectF.
	 */
	public boolean contains(float x, float y){
		return x >= left && x < left + width && y >= top && y < top + height;
	}
	
	public RectF getRectF(){
		return new RectF(left, top, left + width, top + height);
	}
}
