/*
 * A button sprite that shows one bitmap normally and another while pressed, forwarding click and
 * down from an attached button process to its own overridable methods.
 */
package com.engine.gogame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class GoSpriteButtonTwoImage extends GoSprite {

	Bitmap bitmap,bitmap_pressed;
	Rect bitmaprect,bitmaprect_pressed;
	GoProcessButton processbutton = null;
	
	public GoSpriteButtonTwoImage(GoSprite drawowner) {
		super(drawowner);
		// Built with true, so it reacts to touches at once; onUp is not forwarded.
		processbutton = new GoProcessButton(true) {
			@Override
			public void onClick() {
				GoSpriteButtonTwoImage.this.onClick();	
			}
			@Override
			public void onDown() {
				GoSpriteButtonTwoImage.this.onDown();
			}
		};
		addProcess(processbutton);
	}

	public void setImages(Bitmap bitmap,Bitmap bitmap_pressed) {
		this.bitmap = bitmap;
		this.bitmaprect = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
		// The sprite takes the normal image's size, and the pressed image is scaled into the same
		// rect.
		setSize(bitmaprect.width(),bitmaprect.height());
		
		this.bitmap_pressed = bitmap_pressed;
		this.bitmaprect_pressed = new Rect(0,0,bitmap_pressed.getWidth(),bitmap_pressed.getHeight());
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		// Alpha from 0 to 1 is mapped to the 0 to 255 scale that Paint uses: 0.5 gives 127.
		paint.setAlpha((int)(getAlpha()*255));
		// Needs setImages to have run, since both bitmaps are used here.
		if (!processbutton.pressed) {
			canvas.drawBitmap(bitmap, bitmaprect, getAbsoluteRect().getRectF(), paint);
     	} else {
     		canvas.drawBitmap(bitmap_pressed, bitmaprect_pressed, getAbsoluteRect().getRectF(), paint);
     	}
	}
	
	public void onClick(){};
	public void onDown(){};
	
	public void Destroy() {
		bitmap = null;
		bitmap_pressed = null;
		bitmaprect = null;
		bitmaprect_pressed = null;
		if (processbutton!=null) {
			processbutton.Destroy();
		}
		processbutton = null;
		super.Destroy();
	}
}
