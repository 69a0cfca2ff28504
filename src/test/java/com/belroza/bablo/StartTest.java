package com.belroza.bablo;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.engine.gogame.GoGame;
import com.engine.gogame.GoGameStateInit;
import com.engine.gogame.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start: the launcher activity shows its splash, which hands over with a fade to the menu and
 * its music. The menu's screen is saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashHandsOverToMenu() throws Exception {
		Host host = new Host(MainActivity.class);
		MyGame game = (MyGame) host.game();
		host.run(1.5);
		assertTrue(host.state() instanceof GoGameStateInit);

		host.runUntil(() -> GoGame.cinfo.alpha < 1, 2);
		host.runUntil(() -> GoGame.cinfo.alpha == 1 && host.playing("menu"), 2);
		assertSame(game.stateMenu, host.state());
		new File("target").mkdirs();
		host.screenshot("target/screen.png");
	}
}
