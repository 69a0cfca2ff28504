/*
 * A banknote sprite the player flicks away. Its touch-move process measures swipe speed; once the
 * squared speed reaches a limit the note flies, and it is released when the swipe slows or the
 * note is dragged far off screen. On release a speed process carries it on and the game adds the
 * note's value. When it leaves the screen, Update reuses it as a new random note at index 0 of the
 * shared layer list and turns on touch for the note at index 1.
 */
package com.belroza.bablo;

import com.engine.gogame.GoGame;
import com.engine.gogame.GoProcessSpeed;
import com.engine.gogame.GoProcessTouchMove;
import com.engine.gogame.GoSprite;
import com.engine.gogame.GoSpriteImage;

public class SpriteBanknote extends GoSpriteImage {
	StateGame stategame;
	Banknota banknota;
	boolean fly;
	float fly_speed_x;
	float fly_speed_y;
	float max_sqrspeed;
	float prev_sqrspeed;

	GoProcessSpeed processspeed = new GoProcessSpeed();
	GoProcessTouchMove processtouchmove = new GoProcessTouchMove(){
		@Override
		public void onMove( float x, float y ){
			super.onMove(x, y);
			// Squared speeds are compared, so no square root is needed: width 400 gives a limit of
			// 640000, and speeds 600 and 600 give 720000, which makes the note fly.
			float sqrspeed = speed_x*speed_x + speed_y*speed_y;
			
			if ( sqrspeed >= max_sqrspeed ){
				fly = true;
			}

			// Once flying, release the note as soon as the swipe starts slowing down
			if ( fly == true ){
				// Only a speed higher than the last one is kept, so the throw uses the speed
				// reached before the swipe began to slow.
				if ( sqrspeed > prev_sqrspeed ){
					fly_speed_x = speed_x;
					fly_speed_y = speed_y;
				}else{
					pressed = false;
					onUp();
				}
			}

			// Dragged far enough off screen: throw it away
			if ( rect.left < -rect.width * 0.7 || rect.left > GoGame.cinfo.width * 0.7 || rect.top < -rect.height * 0.7 || rect.top > GoGame.cinfo.height * 0.7 ){
				// Twice the offset from the top-left corner carries the note on in the direction
				// it left: left -300 gives speed -600.
				fly_speed_x = rect.left * 2;
				fly_speed_y = rect.top  * 2;
				fly = true;
				pressed = false;
				onUp();
			}

			prev_sqrspeed = sqrspeed;
		}

		@Override
		public void onUp(){
			if ( fly == true ){
				Stop();
				// onUp can be reached from both the slowdown branch and the off-screen branch in
				// one onMove; this check makes the note move and count only once.
				if ( processspeed.getProcessed() == false ){
					processspeed.Start(fly_speed_x, fly_speed_y);
					stategame.addCount(banknota);
				}
			}
		}
	};
	
	public void Update( int nominal ){
		// Nominal 0 means a random banknote.
		if ( nominal == 0 )
			banknota = stategame.getRandomBanknota();
		else
			banknota = stategame.getBanknota(nominal);
		
		stategame.layerbanknotes.sprites.remove(this);
		stategame.layerbanknotes.sprites.add(0, this);
		
		setImage( banknota.bitmap );
		float banknote_width = (float)( MyGame.cinfo.xdpi * MyGame.BANKNONE_WIDTH_DPI );
		if ( banknote_width > MyGame.cinfo.width )
			banknote_width = MyGame.cinfo.width;
		setWidth( banknote_width, true );
		setHorisontalPercent(50);
		rect.top = getOwnerTop();
		fly = false;
		// The limit is (2 × width)², so the swipe must move faster than twice the note's width per
		// unit time.
		max_sqrspeed = (rect.width*rect.width)*2*2;
		processtouchmove.Stop();
		processspeed.Stop();
		if ( stategame.layerbanknotes.sprites.size() > 1 )
		((SpriteBanknote)stategame.layerbanknotes.sprites.get(1)).processtouchmove.Start();
	}
	
	public SpriteBanknote(GoSprite drawowner, StateGame stategame, int nominal ) {
		super(drawowner);
		this.stategame = stategame;
		addProcess(processtouchmove);
		addProcess(processspeed);
		Update(nominal);
	}

	@Override
	public void onProcess( double time ){
		// Unlike the 70 percent release test, recycling waits until the note is wholly off an
		// edge.
		if ( rect.left < -rect.width || rect.left > GoGame.cinfo.width || rect.top < -rect.height || rect.top > GoGame.cinfo.height ){
			Update(0);
			invalidate();
		}
	}

	@Override
	public void Destroy() {
		stategame = null;
		
		if ( banknota != null )
			banknota.Destroy();
		banknota = null;
		
		processspeed = null;
		
		processtouchmove = null;
		
		super.Destroy();
	}
}
