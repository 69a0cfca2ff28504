/*
 * Sprites form a tree: each one registers in its owner's child list and keeps a rect relative to
 * that owner, while the root is sized to the game canvas. Drawing, events and time steps go down
 * the tree, and a sprite's attached processes see events after its children and are stepped after
 * them. Alpha multiplies down the tree, and absolute position adds up every ancestor's offset.
 */
package com.engine.gogame;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

import java.util.ArrayList;

public class GoSprite extends GoObject {
	
	public GoSprite drawowner=null;
	public GoRect rect;
	float alpha = 1.0f;
	public ArrayList<GoSprite> sprites=null;
	public ArrayList<GoProcess> processes=null;
	
	public GoSprite(GoSprite drawowner) {
		this.drawowner = drawowner;
		if (drawowner!=null) {
			if (drawowner.sprites==null) {
				drawowner.sprites =  new ArrayList<GoSprite>();
			}
			drawowner.sprites.add(this);
		}
		// By default a new sprite fills its owner, or the canvas when it has no owner.
		rect = new GoRect(0,0,getOwnerWidth(),getOwnerHeight());
	}
	
	public void Create() {
		
	}
	
	public void addProcess(GoProcess process) {
		if (processes==null) {
			processes =  new ArrayList<GoProcess>();
		}
		// Must come before the process's Start, which only activates when a sprite is set.
		process.sprite = this;
		processes.add(process);
	}
	
	public void stopProcess() {
		if (processes!=null) {
			int sz = processes.size();
			for(int i = 0;i<sz;i++) {
				processes.get(i).Stop();
			}			
		}
	}

	
	public void setRect(float left,float top,float width,float height) {
		rect.setRect(left,top,width,height);
	}

	public void setRect(GoRect rc) {
		rect.setRect(rc);
	}
	
	/**
	 * With bysize, the aspect ratio is kept: 100x50 set to width 200 becomes 200x100; a zero width
	 * skips the scaling.
	 */
	public void setWidth(float width,boolean bysize) {
		if (bysize) {
			if (rect.width>0)
				rect.height = rect.height * (width/rect.width);
		}
		rect.width = width;
  }
	
	public void setHeight(float height,boolean bysize) {
		if (bysize) {
			if (rect.height>0)
				rect.width = rect.width * (height/rect.height);
		}
		rect.height = height;
  }

	public void setPosition(float left,float top) {
		rect.left = left;
		rect.top = top;
  }

	public void setSize(float x,float y) {
		rect.width = x;
		rect.height = y;
  }

	public void setLeftPercent(float left) {
  		rect.left = getOwnerWidth() * left/100.0f;
	}

	public void setTopPercent(float top) {
  		rect.top = getOwnerHeight() * top/100.0f;
	}

	/**
	 * Positions within the free space: owner 400 wide, sprite 100, 50% gives left 150, which
	 * centres it.
	 */
	public void setHorisontalPercent(float left) {
		rect.left = (getOwnerWidth() - rect.width) * left/100.0f;
	}

	public void setVerticalPercent(float top) {
		rect.top = (getOwnerHeight() - rect.height) * top/100.0f;
	}

	public void setWidthPercent(float width,boolean bysize) {
  		setWidth(getOwnerWidth()*width/100.0f,bysize);
	}
	
	public void setHeightPercent(float height,boolean bysize) {
  		setHeight(getOwnerHeight()*height/100.0f,bysize);
  }
	
	
	/**
	 * Effective alpha is the product up the chain: 0.8 under an owner at 0.5 gives 0.4.
	 */
	public float getAlpha() {
		float a;
		if (drawowner==null) {
			a = alpha;
		} else {
			a = drawowner.getAlpha();			
			a *= alpha;
		}
		return a;
	}
	
	public GoRect getOwnerRect() {
		if (drawowner==null) {
			return new GoRect(0,0,GoGame.cinfo.width,GoGame.cinfo.height);
		} else {
			// This returns the owner's own rect object, not a copy.
			return drawowner.rect;
		}
	}

	public float getOwnerLeft() {
		if (drawowner==null) {
			return 0;
		} else {
			return drawowner.rect.left;
		}
	}

	public float getOwnerTop() {
		if (drawowner==null) {
			return 0;
		} else {
			return drawowner.rect.top;
		}
	}
	
	public float getOwnerWidth() {
		if (drawowner==null) {
			return GoGame.cinfo.width;
		} else {
			return drawowner.rect.width;
		}
	}

	public float getOwnerHeight() {
		if (drawowner==null) {
			return GoGame.cinfo.height;
		} else {
			return drawowner.rect.height;
		}
	}

	public float getOwnerWidth(float scale) {
		return getOwnerWidth()*scale/100;
	}

	public float getOwnerHeight(float scale) {
		return getOwnerHeight()*scale/100;
	}
	

	public void invalidate() {
		GoGame.invalidate();
	}
	
	/**
	 * Only left and top are offset by each ancestor; width and height stay as set.
	 */
	public GoRect getAbsoluteRect() {
		GoSprite sprite = drawowner;
		GoRect rc = new GoRect(rect);
		while (sprite!=null) {
			rc.left += sprite.rect.left;
			rc.top += sprite.rect.top;
			sprite = sprite.drawowner;
		}
		return rc;
	}
	
	@SuppressLint("WrongCall")
	public void Draw(Canvas canvas) {
		if (visibled) {
			// The sprite is drawn before its children, so children appear over it.
			onDraw(canvas);
			if (sprites != null) {
				int sz = sprites.size();
				for(int i = 0;i < sz;i++) {
					sprites.get(i).Draw(canvas);
				}
			}
		}
	}
	
	public boolean Event(GoEvent event) {
		boolean handle = false;
		
		if (evented) {
			if (sprites != null) {
				int sz = sprites.size();
				// Children are checked top-down, then processes, then the sprite itself; the first
				// handler ends the search.
				for(int i = sz - 1;i >= 0;i--) {
					handle = sprites.get(i).Event(event);
					if (handle) {
						break;
					}
				}	
			}
			if (!handle) {
				if (processes != null) {
					int sz = processes.size();
					for(int i = sz - 1;i >= 0;i--) {
						handle = processes.get(i).Event(event);
						if (handle) {
							break;
						}
					}
				}
			}
			
			if (!handle) {
				handle = onEvent(event);
			}
		}
		
		return handle;
	}
	
	public void Process(double timesec) {
		if (processing) {
			// time collects the elapsed seconds, which is what getTime in the processes here
			// reads.
			time += timesec;
		    onProcess(timesec);
				
			if (sprites != null) {
				int sz = sprites.size();
				for(int i = 0;i<sz;i++) {
					sprites.get(i).Process(timesec);
				}
			}
		
			if (processes != null) {
				int sz = processes.size();
				for(int i = 0;i<sz;i++) {
					processes.get(i).Process(timesec);
				}
			}			
		}		
	}
	public void delAllSprites() {
		if (sprites!=null) {
			// Children are only dropped, not destroyed.
			sprites.clear();
		}
	}
	public void Destroy() {
		rect = null;
		drawowner = null;
		if (sprites!=null) {
			// Children and processes are destroyed one by one from the front before the lists are
			// dropped.
			while (sprites.size()>0) {
				sprites.get(0).Destroy();
				sprites.remove(0);
			}
		}
		if (processes!=null) {
			while (processes.size()>0) {
				processes.get(0).Destroy();
				processes.remove(0);
			}
		}
		sprites = null;
		processes = null;
		super.Destroy();
	}

}
