/*
 * State machine that owns a list of GoState objects and hands drawing, events and time steps to
 * the one current state, after running its own hooks. addState links each state back to this
 * automaton, and only registered states can become current.
 */
package com.engine.gogame;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

import java.util.ArrayList;

public class GoAutomaton extends GoObject {
	ArrayList<GoState> states;
	GoState cur_ctate;
	
	public GoAutomaton(){
		super();
		states = new ArrayList<GoState>();
		cur_ctate = null;
	}

	/**
	 * Both hooks are empty here; the instance built by GoGame overrides them to start its fade.
	 */
	public void StopState(GoState state){;}
	public void StartState(GoState state){;}
	
	public void addState(GoState state){
		state.automaton = this;
		states.add(state);
	}
	public void addState(String name, GoState state){
		state.setName(name);
		addState(state);
	}
	/**
	 * An unregistered state is ignored and the current one stays. Otherwise the previous state's
	 * started flag is reset to 0 before the new state starts, with the previous state as its
	 * argument.
	 */
	public void setState(GoState state){
		GoState prev_state = cur_ctate;
		if(states.contains(state)){
			cur_ctate = state;
			if(prev_state != null)
				prev_state.started = 0;
			cur_ctate.Start(prev_state);
		}
	}
	/**
	 * Every state whose name matches is set in list order, so with duplicate names the last match
	 * ends up current.
	 */
	public void setState(String next_name){
		for (int i = 0; i < states.size(); i++){
			GoState state = states.get(i);
			if(next_name.equals(state.getName()))
				setState(state);
			}
	}
	
	@SuppressLint("WrongCall")
	@Override
	public void Draw(Canvas canvas) {
		if(visibled)
			{
			onDraw(canvas);
			if(cur_ctate != null) cur_ctate.Draw(canvas);
			}
		}
	@Override
	public boolean Event(GoEvent event) {
		// When a state is current, only it receives the event; this automaton's own onEvent runs
		// only when no state is current.
		if(evented)
			{
			if(cur_ctate != null) 
				return cur_ctate.Event(event);
			else
				return onEvent(event);
			}
		else
			return false;
		}

	@Override
	public void Process(double timesec){
		if(processing){
			time += timesec;
			onProcess(timesec);
			if(cur_ctate != null) 
				cur_ctate.Process(timesec);
			}
		}

	@Override
	public void Destroy() {
		if(states != null){
			while(states.size() > 0){
				states.get(0).Destroy();
				states.remove(0);
			}
		}
		states = null;
		cur_ctate = null;

		super.Destroy();
	}
}
