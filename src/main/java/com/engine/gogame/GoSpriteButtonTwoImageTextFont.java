/*
 * Joins the two-image button from its superclass with a GoSpriteTextFont child that draws the
 * caption. The child is created with this button as its draw owner. setParams sets the images,
 * font and text, then places the caption inside the button's rect.
 */
package com.engine.gogame;

import android.graphics.Bitmap;
import android.graphics.Paint;

public class GoSpriteButtonTwoImageTextFont extends GoSpriteButtonTwoImage
{
	String text = "";	
	GoFont font = null;
	 
	GoSpriteTextFont spriteTextFont = new GoSpriteTextFont(this);				
	
	
	
	public GoSpriteButtonTwoImageTextFont(GoSprite drawowner)
	{
		super(drawowner);
		
		spriteTextFont.setTextAlign(Paint.Align.CENTER);
	}	
	
	public void setParams(Bitmap bitmap, Bitmap bitmap_pressed, GoFont font, String text)
	{
		setImages(bitmap, bitmap_pressed);
		spriteTextFont.setFont(font);
		setText(text);
		setTextPosition(50, 0, 0);
	}			
	
	public void setText(String text)
	{		
		spriteTextFont.setText(text);
	}
		
	public void setTextAlign(Paint.Align textalitn)
	{
		spriteTextFont.setTextAlign(textalitn);
	}	
	/**
	 * The layout is worked out once from the button's current rect, so call this again after a
	 * resize. For a 200x80 button with size 50, left 0 and top 0, the caption gets width 200,
	 * height 40 and top (80-40)/2*1 = 20. Top 100 moves it to 40.
	 */
	public void setTextPosition(float textpercentsize, float textpercentleft, float textpercenttop)
	{
		spriteTextFont.rect.left = (rect.width*textpercentleft)/100.0f;
		spriteTextFont.rect.width = rect.width-spriteTextFont.rect.left;

		spriteTextFont.rect.height = (rect.height*textpercentsize)/100.0f;
		spriteTextFont.rect.top = (rect.height-spriteTextFont.rect.height)/2.0f*(1.0f+textpercenttop/100.0f);		
	}
	
	
	
	
	@Override
	public void Destroy()
	{
		text = null;		
		font = null;
		spriteTextFont.Destroy();
 		spriteTextFont = null;
		super.Destroy();
	};
}
