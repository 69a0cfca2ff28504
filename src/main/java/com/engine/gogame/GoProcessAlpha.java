/*
 * Fades the owning sprite's alpha between two values over a set time, then snaps to the end value
 * and stops.
 */
package com.engine.gogame;

public class GoProcessAlpha extends GoProcess {
	double alpha_time;
	float start_alpha;
	float end_alpha;
		
	public void onProcess(double timesec)
	{
		if (getTime() > alpha_time) {
			Stop();
			sprite.alpha = end_alpha;
		} else {
			float t = (float)(getTime()/alpha_time);
			sprite.alpha = start_alpha + (end_alpha - start_alpha)*t;
    		// Eases out: going from 0 to 1, halfway gives linear 0.5 and then 1-(0.5*0.5) = 0.75.
    		sprite.alpha = 1-(1-sprite.alpha)*(1-sprite.alpha);
		}
		sprite.invalidate();
	}
	
	public void Start(float start_alpha,float end_alpha,double alpha_time)
    {
		super.Start();
		
		this.start_alpha = start_alpha;
		this.end_alpha = end_alpha;
		this.alpha_time = alpha_time;
    }

}
