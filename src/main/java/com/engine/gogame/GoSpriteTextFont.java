/*
 * Text sprite that draws a string with a GoFont. It uses the sprite's height as both the glyph
 * size and the line height, and its width for alignment and wrapping. The setters invalidate only
 * when a value actually changes. onDraw chooses single-line or word-wrapped output and passes each
 * line to DrawLine for left, right or centre placement.
 */
package com.engine.gogame;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;

public class GoSpriteTextFont extends GoSprite 
{
	String text = "";	
	GoFont font = null;
	Paint.Align textalitn = Paint.Align.LEFT;
	boolean wrapwords = false;
	
	public GoSpriteTextFont(GoSprite drawowner)
	{
		super(drawowner);				
	}	
	
	public void setText(String text)
	{		
		if (this.text.equals(text) == false)
		{
			this.text = text;
            invalidate();
		}
	}   
	
	
	/**
	 * Puts a space before every group of three digits counted from the right, but never straight
	 * after a minus sign. So 1234567 gives "1 234 567", and -123 stays "-123".
	 */
	public static String getTextNumber(long value, boolean decimalmark)
	{
		String str = String.format("%d", value);
		if (decimalmark)
		{
			for (int i=str.length()-3; i>(value<0 ? 1 : 0); i-=3)
			{
				str = str.substring(0, i) + " " + str.substring(i, str.length());				
			}
		}
		return str;
	}
	
	
	public void setFont(GoFont font)
	{
		if (this.font != font)
		{
			this.font = font;
            invalidate();
		}
	}
	
	public void setTextAlign(Paint.Align textalitn)
	{		
		if (this.textalitn != textalitn)
		{			
			this.textalitn = textalitn;
            invalidate();
		}
	}
	
	public void setWrapWords(boolean wrapwords)
	{
		this.wrapwords = wrapwords;
	}
	
	 
	@SuppressLint("NewApi")
	@Override
	public void onDraw(Canvas canvas)
	{
		if (font != null)
		{
			GoRect absoluterect = getAbsoluteRect();                    
			
			// Words are split on single spaces and gathered into a line, each followed by a space.
			// When adding a word would exceed rect.width, the line so far is drawn and the word
			// starts the next one. A word that is too wide on its own is drawn alone. Each drawn
			// line moves absoluterect.top down by rect.height.
			if (wrapwords)
			{
				String str = ""; 
				int k = 0;
				int pos = text.indexOf(' ', 0);
				boolean wrk = true;
				                                
				while (wrk) 
				{
					String word;
					if (pos>=0) word = text.substring(k,pos); else {word = text.substring(k,text.length()); wrk = false;};
					if (font.getWidthString(str+word, rect.height) > rect.width)
					{					
						if (str.isEmpty())
						{
							DrawLine(canvas, absoluterect, word);
						}
						else 
						{
							DrawLine(canvas, absoluterect, str);
							str = word+" ";							
						}
						absoluterect.top += rect.height;	                                                                                                                                                                                                              
					}
					else
					{
						str += word+" ";                                                        
					}			
					if (wrk)
					{
						k = pos+1;
						pos = text.indexOf(' ', k);
					}
				}
				if (!str.isEmpty()) DrawLine(canvas, absoluterect, str);
			}
			else
			{
				DrawLine(canvas, absoluterect, text);					
			}
		}
	}		
	
	
	void DrawLine(Canvas canvas, GoRect absoluterect, String str)
	{
		if (textalitn == Paint.Align.LEFT)
		{
			font.DrawString(canvas, str, absoluterect.left, absoluterect.top, rect.height, getAlpha());
		}
		else 
		{
			// The width is measured at the sprite's height; for wrapped lines it includes the
			// trailing space.
			float textwidth = font.getWidthString(str, rect.height);
				
			if (textalitn == Paint.Align.RIGHT)
			{
				font.DrawString(canvas, str, absoluterect.left+rect.width-textwidth, absoluterect.top, rect.height, getAlpha());
			}
			else 
			if (textalitn == Paint.Align.CENTER)
			{
				font.DrawString(canvas, str, absoluterect.left+(rect.width-textwidth)/2, absoluterect.top, rect.height, getAlpha());				
			}
		}
	}
			
	
		
	
	@Override
	public void Destroy()
	{
		// The font is destroyed together with this sprite.
		if (font != null) font.Destroy();
		
		font = null;
		text = null;
		super.Destroy();
	};
}
