/*
 * Base for behaviours attached to a sprite: the constructor leaves every flag off, and Start
 * resets the clock but turns events and processing on only once a sprite is set.
 */
package com.engine.gogame;

public class GoProcess extends GoObject {
	public GoSprite sprite = null;
	
	public GoProcess() {
		visibled = false;
		evented = false;
		processing = false;
	}
	
	public void Start() {
		// The sprite must already be set (see GoSprite.addProcess), or the process stays inactive.
		time = 0;
		if (sprite!=null) {
			evented = true;
			processing = true;
		}
	}
	
	public void Stop() {
		evented = false;
		processing = false;
	}
	
	public boolean getProcessed() {
		return processing;
	}
	
	@Override
	public void Destroy() {
		sprite = null;
		super.Destroy();
	}
}
