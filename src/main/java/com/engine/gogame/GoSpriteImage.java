/*
 * Draws a bitmap, or a chosen sub-rectangle of it, stretched into the sprite's absolute rect with
 * the sprite's alpha. Choosing the image or the region also resizes the sprite to that region's
 * pixel size.
 */
package com.engine.gogame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class GoSpriteImage extends GoSprite
{	
	Bitmap bitmap;		
	public Rect bitmaprect;
	
	public GoSpriteImage(GoSprite drawowner)
	{
		super(drawowner);
	}
		
	public void setImage(Bitmap bitmap)
	{
		this.bitmap = bitmap;				
		bitmaprect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		setSize(bitmaprect.width(), bitmaprect.height());
	}
	
	/**
	 * Call setImage first, since that is where bitmaprect is created.
	 */
	public void setImageRect(int left, int top, int width, int height)
	{
		bitmaprect.set(left, top, left+width, top+height);
		setSize(bitmaprect.width(), bitmaprect.height());
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		Paint paint = new Paint();
		// The sprite's alpha is multiplied by 255 for Paint.
		paint.setAlpha((int)(getAlpha()*255));				
		
		canvas.drawBitmap(bitmap, bitmaprect, getAbsoluteRect().getRectF(), paint);
	}
	
	
	@Override
	public void Destroy()
	{
		bitmap = null;		
		bitmaprect = null;
		super.Destroy();
	}
	
}
