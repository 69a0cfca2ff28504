/*
 * Android View that passes drawing and touch input to a GoGame. onDraw calls the game's Draw, and
 * onTouchEvent turns pointer actions into GoEvent touch events queued with addEvent. Of the
 * constructors, only the one taking a game sets it. Without a game the view draws nothing but
 * still consumes touches.
 */
package com.engine.gogame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GoView extends View
{	
	Context context;

	GoGame game = null;
	
	
	
	public GoView(Context context)
	{
		super(context);
		init(context);
	}
	public GoView(Context context, AttributeSet attrs)
	{ 
		super(context, attrs); 
		init(context);
	}
	public GoView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	public GoView(Context context, GoGame game)
	{
		super(context);		
		this.game = game;		
		init(context);		
	}
	
	
	private void init(Context context)
    {                			
		this.context = context;    			
    }		
		
    
   
	@Override
	protected void onDraw(Canvas canvas)
	{				
		super.onDraw(canvas);
		
		if (game != null)
		{
			game.Draw(canvas);
		}
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{		
		if (game != null)
		{															            
            // Masking removes the pointer index, so multi-touch down and up actions match the
            // plain constants.
            int action = event.getActionMasked();
            
            // One move can carry several pointers, so one event is queued per pointer, each with
            // its own id and position.
            if (action == MotionEvent.ACTION_MOVE)
            {                    
                final int pointerCount = event.getPointerCount();
                for (int index=0; index<pointerCount; index++)
                {                
                	game.addEvent(GoEvent.EventTouch(action, event.getX(index), event.getY(index), event.getPointerId(index)));                	
                }                                
            }
            else		                     	
            {                                
        		if ((action == MotionEvent.ACTION_POINTER_DOWN) || (action == MotionEvent.ACTION_POINTER_UP) ||
        			(action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_UP))
            	{                       
                	// For down and up actions only the pointer that changed is reported; other
                	// actions, such as cancel, queue nothing.
                	final int index = event.getActionIndex();
                	game.addEvent(GoEvent.EventTouch(action, event.getX(index), event.getY(index), event.getPointerId(index)));
            	}
            }
      
        }
        // Returning true keeps the view receiving the rest of each gesture after its first down.
        return true;
	}
	
	
	public void Destroy()
	{				
		context = null;
		game = null;
	};
	    
}
