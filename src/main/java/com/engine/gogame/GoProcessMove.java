/*
 * Moves and resizes the sprite from one rect to another at a constant rate over a set time,
 * stopping once that time has passed.
 */
package com.engine.gogame;

public class GoProcessMove extends GoProcess {
	
	GoRect start_rect;
	GoRect end_rect;
	double move_time;
	double move_acceleration;
	
	public void onProcess(double timesec)
	{
		// Once the time runs out, the sprite is put exactly on the end rect, so no rounding error
		// remains.
		if (getTime() > move_time) {
			Stop();
			sprite.rect.setRect(end_rect);
		} else {
			// With move_time 2 and 0.5 s elapsed, t is 0.25, so a left going from 0 to 100 becomes
			// 25.
			float t = (float)(getTime()/move_time);
			float left = start_rect.left + (end_rect.left - start_rect.left)*t;
			float top = start_rect.top + (end_rect.top - start_rect.top)*t;
			float width = start_rect.width + (end_rect.width - start_rect.width)*t;
			float height = start_rect.height + (end_rect.height - start_rect.height)*t;
			sprite.rect.setRect(left,top,width,height);
		}
		sprite.invalidate();
    }
         
	public void Start(float start_x,float start_y,float end_x,float end_y,double move_time)
    {
		super.Start();
		
		// Both rects keep the sprite's current size, so this overload only moves it.
		start_rect = new GoRect(start_x, start_y,sprite.rect.width,sprite.rect.height);
		end_rect = new GoRect(end_x,end_y,sprite.rect.width,sprite.rect.height);
		this.move_time = move_time;
		this.move_acceleration = 1;
		sprite.rect.setRect(start_rect);
    }
         
         
	public void Start(GoRect start_rect,GoRect end_rect,double move_time)
    {
		super.Start();
		// Copies are kept, so later changes to the caller's rects do not affect the animation.
		this.start_rect = new GoRect(start_rect);
		this.end_rect = new GoRect(end_rect);
		this.move_time = move_time;
		this.move_acceleration = 1;
		sprite.rect.setRect(start_rect);
    }
	
	
}
