/*
 * Horizontal slider that draws a track bitmap sized to the sprite, with a grip bitmap placed by
 * slidervalue in 0..1. A GoProcessTouchMove, started in the constructor, records the value at
 * touch down. On each move it turns the horizontal offset into a new value, clamps it and reports
 * it through onUpdateSliderValue, which subclasses override.
 */
package com.engine.gogame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class GoSpriteSliderImage extends GoSprite 
{
	public float slidervalue = 0.5f;	
	
	Bitmap bitmap;
	Bitmap bitmapgrip;
	
	public Rect bitmaprect;
	public Rect bitmapgriprect;
	
	/**
	 * The grip geometry is stored as fractions of the sprite size and filled by
	 * setGripParamsPercent.
	 */
	float griptop;
	float gripstart, gripend;
	float gripheight;
			
	float down_value;	
	
	GoProcessTouchMove processtouchmove = null;
	
	
	public GoSpriteSliderImage(GoSprite drawowner)
	{
		super(drawowner);
		
		processtouchmove = new GoProcessTouchMove()
		{			
			@Override
			public void onDown()
			{				
				down_value = slidervalue;
			}
			
			@Override
			public void onMove(float left, float top)
			{				
				float dx = left - rect.left;								
				// The offset is divided by the track length in pixels, so dragging across the
				// whole track changes the value by 1. A width of 200 with gripstart 0.1 and
				// gripend 0.9 gives a 160-pixel track, so dx 40 adds 0.25.
				slidervalue = down_value + dx/(rect.width*(gripend-gripstart));
				
				if (slidervalue < 0) slidervalue = 0;
				if (slidervalue > 1) slidervalue = 1;
				
				onUpdateSliderValue(slidervalue);
			}
		};				
		addProcess(processtouchmove);				
		processtouchmove.Start();
	}		
	
	/**
	 * This does not call onUpdateSliderValue; only drags report a new value.
	 */
	public void setSliderValue(float slidervalue)
	{
		this.slidervalue = slidervalue;
	}
	
	public void setImages(Bitmap bitmap, Bitmap bitmapgrip)
	{
		this.bitmap = bitmap;
		this.bitmapgrip = bitmapgrip;
				
		bitmaprect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		setSize(bitmaprect.width(), bitmaprect.height());
				
		bitmapgriprect = new Rect(0, 0, bitmapgrip.getWidth(), bitmapgrip.getHeight());		
	} 	
	
	public void setGripParamsPercent(float griptop, float gripheight, float gripstart, float gripend)
	{
		this.griptop = griptop/100.0f;
		this.gripheight = gripheight/100.0f;		
		this.gripstart = gripstart/100.0f;
		this.gripend = gripend/100.0f;
	}
	
	GoRect getGripAbsoluteRect()
	{			
		RectF absoluterect = getAbsoluteRect().getRectF();
		// The grip's centre runs from gripstart to gripend across the width. The grip's width is a
		// fraction of the sprite's height, and its height keeps the grip bitmap's aspect ratio.
		float gripx = (rect.width*(gripstart+(gripend-gripstart)*slidervalue));
		float gripy = (rect.height*griptop);
		float gripw = (rect.height*gripheight);
		float griph = (bitmapgriprect.height()*gripw)/bitmapgriprect.width();						
		return new GoRect((gripx-gripw/2)+absoluterect.left, (gripy-griph/2)+absoluterect.top, gripw, griph);
	}
		
	@Override
	public void onDraw(Canvas canvas)
	{																	
		Paint paint = new Paint();			
		paint.setAlpha((int)(getAlpha()*255));				
		
		canvas.drawBitmap(bitmap, bitmaprect, getAbsoluteRect().getRectF(), paint);
		
		canvas.drawBitmap(bitmapgrip, bitmapgriprect, getGripAbsoluteRect().getRectF(), paint);					
	}		
	
	
	
	
	//Internal events:
	
	public void onUpdateSliderValue(float slidervalue) 
	{				
	}	
	
	
	
	
	
	@Override
	public void Destroy()
	{
		bitmap = null;		
		bitmapgrip = null;
		bitmaprect = null;
		bitmapgriprect = null;
		
		if (processtouchmove != null)
		{			
			processtouchmove.Destroy();
		}
		processtouchmove = null;
		
		super.Destroy();		
	};
}
