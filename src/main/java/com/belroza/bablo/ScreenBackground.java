/*
 * Screen with a single background sprite that has no owner, stretched to 100 percent of the width;
 * MyGame adds it when the game is shown.
 */
package com.belroza.bablo;

import com.engine.gogame.GoGame;
import com.engine.gogame.GoScreen;
import com.engine.gogame.GoSpriteImage;

public class ScreenBackground extends GoScreen {
	public ScreenBackground(GoGame game) {
		super(game);

		GoSpriteImage background = new GoSpriteImage(null);
		background.setImage( game.BitmapDecodeResource(R.drawable.money_background_2) );
		background.setWidthPercent( 100, true );
		addSprite( background );
	}
}
