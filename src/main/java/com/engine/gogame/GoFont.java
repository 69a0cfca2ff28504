/*
 * Renders text from a bitmap font. A text description asset, with lines starting "info ", "common
 * " and "char ", gives each glyph's rectangle in an image asset plus its offsets and advance.
 * addFont parses these lines into glyph records tied to the index of the image it then decodes, so
 * several image pages can be stacked. Drawing and measuring scale these pixel values so that one
 * line height maps to the requested letter height. Both read GoGame.cinfo, so a game draw must
 * already have set it.
 */
package com.engine.gogame;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class GoFont {
	/**
	 * One glyph: its source rectangle in the image, its drawing offsets and horizontal advance,
	 * all in image pixels, and the index of the image page that holds it.
	 */
	class GoFontSymbolDescription{
		int id;
		char letter;
		int x,y,width,height;
		int xoffset, yoffset, xadvance;
		int bitmapindex;
	} 
	
	ArrayList<Bitmap> bitmaparray;
	ArrayList<GoFontSymbolDescription> descriptions;
	int descriptionssize;
	int size;
	int lineHeight;
	int base;
	boolean initialized;
	
	/**
	 * Reads the integer after " name=" up to the next space or the end of the line, and returns 0
	 * when the key is absent. For "char id=65 x=3" and name "x", the match starts at index 10, so
	 * the digits begin at 10 + 1 + 2 = 13 and give 3.
	 */
	int parceInt(String str, String name){
		int result = 0;
		int start = str.indexOf(" " + name + "=");
		if(start >= 0){
			int end = str.indexOf(" ", start + 1);
			if(end < 0) end = str.length();
			String substr = str.substring(start + name.length() + 2, end);
			result =Integer.parseInt(substr);
		}return result;
	}
	
	/**
	 * Same lookup as parceInt, but returns the raw text with one pair of surrounding double quotes
	 * removed, or an empty string when the key is absent. The value stops at the first space, so a
	 * quoted space comes back as a lone quote.
	 */
	String parceString(String str, String name){
		String result = "";
		int start = str.indexOf(" " + name + "=");
		if(start >= 0){
			int end = str.indexOf(" ", start + 1);
			if(end < 0) end = str.length();
			result = str.substring(start + name.length() + 2, end);
			if(result.charAt(0) == '"' && result.charAt(result.length()-1) == '"')
				if(result.length() >= 2)
					result = result.substring(1,result.length()-1);
		}return result;
	}
	
	/**
	 * Starts with empty glyph and image lists and loads the first font page straight away.
	 */
	public GoFont(GoGame game, String asset_img, String asset_desc){		
		super();
		bitmaparray = new ArrayList<Bitmap>();
		descriptions = new ArrayList<GoFont.GoFontSymbolDescription>();
		size =  0;
		lineHeight = 0;
		base = 0;
		descriptionssize = 0;
		initialized = false;
		addFont(game, asset_img, asset_desc);
		}
	
	/**
	 * The new page's index is the image count taken before decoding, so every glyph parsed here
	 * points at the image appended at the end. Metrics from the "info " and "common " lines
	 * overwrite those of earlier pages.
	 */
	public void addFont(GoGame game, String asset_img, String asset_desc){		
		int bitmapindex = bitmaparray.size();
		AssetManager assetManager = game.context.getAssets();
        try {
            InputStream is;
        	is = assetManager.open(asset_desc);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);
            while(true){
	            String str = reader.readLine();
	            if(str == null) break;	            
	            // Only lines that begin with a record keyword are used; all other lines are
	            // skipped.
	            if(str.indexOf("char ") == 0){
					GoFontSymbolDescription description = new GoFontSymbolDescription();
					description.bitmapindex = bitmapindex;
					description.id			=	parceInt(str, "id");
					description.x   		= 	parceInt(str, "x");
					description.y   		= 	parceInt(str, "y");
					description.width   		= 	parceInt(str, "width");
					description.height  	= 	parceInt(str, "height");
					description.xoffset  	= 	parceInt(str, "xoffset");
					description.yoffset  	= 	parceInt(str, "yoffset");
					description.xadvance  	= 	parceInt(str, "xadvance");
					// Glyph 32 is the space character; its letter is set directly because
					// parceString would cut a quoted space.
					if(description.id == 32){
						description.letter = ' ';
						}else
						description.letter 		= 	parceString(str, "letter").charAt(0);
					descriptions.add(description);
					}
	            else
	            if(str.indexOf("info ") == 0)
	            	size = parceInt(str, "size");	            	
	            else
	            if(str.indexOf("common ") == 0){
	            	lineHeight = parceInt(str, "lineHeight");
	            	base = parceInt(str, "base");
	            	}
            	}
            // The glyph count is cached for the lookup loops and covers the glyphs of every page
            // loaded so far.
            descriptionssize = descriptions.size();
            is.close();
            is = assetManager.open(asset_img);
            bitmaparray.add(BitmapFactory.decodeStream(is));
            is.close();
            initialized = true;            
        } catch (IOException e) {
            e.printStackTrace();
        	}
		}
	
	/**
	 * Finds the first glyph with this letter, draws its image rectangle scaled onto the canvas,
	 * and returns the pen position moved on by the glyph's advance; an unknown letter draws
	 * nothing and returns xi unchanged. The vertical scale is letterheight over lineHeight, and
	 * the horizontal scale multiplies it by xdpi over ydpi. For example, letterheight 40 with
	 * lineHeight 20 gives coefy 2, so on a display with equal densities a 10-pixel advance moves
	 * the pen by 20.
	 */
	public float DrawLetter(Canvas canvas, char letter, float xi, float yi, float letterheight, float alpha){
		for (int i = 0; i < descriptionssize; i++) {
			if(descriptions.get(i).letter != letter) continue;
			GoFontSymbolDescription description = descriptions.get(i);
			float coefy = letterheight / lineHeight;
			float coefx = coefy * GoGame.cinfo.xdpi / GoGame.cinfo.ydpi;
			// Glyphs with no area, such as a space, still advance the pen.
			if(description.width > 0 && description.height > 0){
				float width  = description.width * coefx;
				float height = description.height * coefy;
				float xo = description.xoffset * coefx;
				float yo = description.yoffset * coefy;
				float left   = xi + xo;
				float top    = yi + yo;
				float right  = left + width;
				float bottom = top + height;
				Rect letterrect = new Rect(description.x, description.y, description.x + description.width, description.y + description.height);
				RectF canvasrect = new RectF(left, top, right, bottom);
				Paint paint = new Paint();
				// Alpha from 0 to 1 is mapped onto the paint's 0 to 255 range.
				paint.setAlpha((int)(255 * alpha));
				canvas.drawBitmap(bitmaparray.get(description.bitmapindex), letterrect, canvasrect, paint);
				}
			xi = xi + description.xadvance * coefx;	
			break;
			}
		return xi; 
		}
	
	/**
	 * Returns the advance width only, using the same scale as DrawLetter so it equals the distance
	 * DrawLetter moves the pen; an unknown letter gives 0.
	 */
	public float getWidthLetter(char letter, float letterheight){
		float width = 0;
		for (int i = 0; i < descriptionssize; i++) {
			if(descriptions.get(i).letter != letter) continue;
			GoFontSymbolDescription description = descriptions.get(i);
			float coefy = letterheight / lineHeight;
			float coefx = coefy * GoGame.cinfo.xdpi / GoGame.cinfo.ydpi;
			width = description.xadvance * coefx;	
			break;
			}
		return width;
		}
	
	/**
	 * Each letter starts where the previous letter's advance left the pen; yi is the top of the
	 * line, and each glyph's yoffset is added below it.
	 */
	public void DrawString(Canvas canvas, String string, float xi, float yi, float letterheight, float alpha){
		int len = string.length();
		for (int i = 0; i < len; i++) {
			char letter = string.charAt(i);
			xi = DrawLetter(canvas, letter, xi, yi, letterheight, alpha);
			}
		}
	/**
	 * Sum of the advances, equal to how far DrawString moves the pen for the same string and
	 * height.
	 */
	public float getWidthString(String string, float letterheight){
		float width = 0;
		int len = string.length();
		for (int i = 0; i < len; i++) {
			char letter = string.charAt(i);
			width = width + getWidthLetter(letter, letterheight);
			}
		return width;
		}
	
	/**
	 * After this call the font cannot draw or measure, because both lists are null.
	 */
	public void Destroy(){
		if(bitmaparray != null){
			while (bitmaparray.size() > 0) {
				bitmaparray.remove(0);
				}			
			}
		bitmaparray = null;
		
		if(descriptions != null){
			while (descriptions.size() > 0) {
				descriptions.remove(0);
				}			
			}
		descriptions = null;
		}
	
	}
