/*
 * Abstract state run by a GoAutomaton. Start sets up a staged hand-over, and Process advances it
 * one step per call while processing is set. The steps are: stop the previous state and tell the
 * automaton, deinit the previous state, init this one and tell the automaton, and call
 * onStartProcess. After that, every later call runs onProcess. Events reach the state only once
 * the hand-over has finished.
 */
package com.engine.gogame;

import android.view.KeyEvent;

public abstract class GoState extends GoObject
{	
	GoAutomaton automaton = null;
	String name = "";
	GoState prev_state = null;
	int started = 0;
	
	/**
	 * Resets the clock to zero, so time in this state also counts the four hand-over calls.
	 */
	void Start(GoState prev_state)
	{
		setTime(0.0);
		started = 1;
		this.prev_state = prev_state;
	}
	
	public void setState(String name)
	{
		automaton.setState(name);
	}
	
	public void setState(GoState state)
	{
		automaton.setState(state);
	}
	
	//События для переопределения
	public void onInitProcess() {};
	public void onStartProcess() {};
	public void onStopProcess() {};
	public void onDeInitProcess() {};
			
	
	
	public void Process(double timesec)
	{		
		if (processing)
		{
			time = time+timesec;
			
			switch (started)
			{
				case 1:				
					if (prev_state != null)
					{
						prev_state.onStopProcess();
					}
					automaton.StopState(this);
					started = 2;
					break;
				case 2:
					if (prev_state != null)
					{
						prev_state.onDeInitProcess();
					}
					started = 3;
					break;
				case 3:
					onInitProcess();
					automaton.StartState(this);
					started = 4;
					break;
				case 4:
					onStartProcess();
					started = 5;
					break;
				case 5:
					onProcess(timesec);
					break;					
			}
		}
	}	
	
	
	public boolean Event(GoEvent event)
	{
		if (evented && started == 5)
		{
			// A back key release goes to onBackPressed instead of onEvent.
			return (event.type == GoEvent.KEY) && (event.key_сode == KeyEvent.KEYCODE_BACK) && (event.key_action == GoEvent.KEY_UP) ? onBackPressed() : onEvent(event); 
		}		
		return false;
	}
	
	
	public void setName(String name)             
	{
		this.name = name;		
	}
	public String getName()
	{
		return name;
	}
	
	
	//события:
	public boolean onBackPressed()
	{
		return false;
	};	
	
	
	
	@Override
	public void Destroy()
	{
		automaton = null;
		name = null;
		prev_state = null;		
		super.Destroy();
	}
}
