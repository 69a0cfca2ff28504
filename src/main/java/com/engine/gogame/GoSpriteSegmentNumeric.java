/*
 * Draws an integer as a row of digit glyphs cut from one bitmap strip of ten equal cells, where
 * cell d holds digit d. The glyphs are scaled to the sprite's height, with wider gaps between
 * groups of three digits.
 */
package com.engine.gogame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class GoSpriteSegmentNumeric extends GoSprite
{
	Bitmap bitmap;
	long value;
	int length;
	float padding;
	float thousandpadding;
	float bitmapsymbolwidth;
	float bitmapheight;
		
	public GoSpriteSegmentNumeric(GoSprite drawowner)
	{
		super(drawowner);				
	}
	
	public void setSegmentFont(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		// This is integer division, so a 205-pixel strip gives 20-pixel cells. This call also
		// resets both paddings, so setPadding and setThousandPadding must come after it.
		bitmapsymbolwidth = bitmap.getWidth()/10;
		bitmapheight = bitmap.getHeight();
		
		rect.height = bitmapheight;
		
		padding = 0.1f*bitmapsymbolwidth;
		thousandpadding = 0.3f*bitmapsymbolwidth;				
	}
		
	public void setPadding(float padding)
	{
		this.padding = padding;
	}
	
	public void setThousandPadding(float thousandpadding)
	{
		this.thousandpadding = thousandpadding;
	}
	
	public void setValue(long value, int length)
	{
		this.value = value;
		this.length = length;
		invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setAlpha((int)(getAlpha()*255));
				
		// The glyph keeps its cell's aspect ratio at the current height: a 20x30 cell drawn 60
		// high is 40 wide.
		float symbolwidth = (rect.height*bitmapsymbolwidth)/bitmapheight;
		
		RectF absoluterect = getAbsoluteRect().getRectF();
		
		long v = value;
		
		// Exactly length digits are drawn, starting from the last slot and taking v's lowest digit
		// each time. Unused slots show 0 (42 with length 4 shows 0042), and digits beyond length
		// are dropped (1234 with length 3 shows 234).
		for (int i=length-1; i>=0; i--)
		{		
			int d = (int)(v%10);
			v /= 10;
			
			
			// Each group of three digits, counted from the right, is set off by thousandpadding
			// instead of padding. With width 40, padding 2, thousand 6 and length 4, i=1 gives
			// 1*42 + 1*4 = 46.
			float left = i*(symbolwidth+padding)+((length-1)/3-(length-1-i)/3)*(thousandpadding-padding);
						
			Rect rectbitmap = new Rect((int)(bitmapsymbolwidth*d), 0, (int)(bitmapsymbolwidth*(d+1)), bitmap.getHeight()); 
			RectF canvasrect = new RectF(absoluterect.left+left, absoluterect.top, absoluterect.left+left+symbolwidth, absoluterect.top+rect.height);
			
			canvas.drawBitmap(bitmap, rectbitmap, canvasrect, paint);						
		}									  
	}							
}
