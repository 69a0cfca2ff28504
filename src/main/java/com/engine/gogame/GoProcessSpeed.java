/*
 * Moves the sprite at a constant speed in pixels per second, with no end, until stopped.
 */
package com.engine.gogame;

public class GoProcessSpeed extends GoProcess {
	
	float speed_x,speed_y;
	double move_acceleration;
	int type;
	
	public void onProcess(double timesec)
	{
		// At speed_x 100 and a 0.02 s step, the sprite shifts right by 2.
		float x = (float)(sprite.rect.left + speed_x*timesec);
		float y = (float)(sprite.rect.top + speed_y*timesec);
		sprite.setPosition(x,y);
		sprite.invalidate();
    }
         
	public void Start(float speed_x,float speed_y)
    {
		super.Start();
		this.speed_x = speed_x;
		this.speed_y = speed_y;
		move_acceleration = 1;
    }
}
