/*
 * Shows the splash image by drawing it into the frame buffer on each paint, and starts the menu
 * music. Once five frames are painted, update switches to MenuScreen. When GameSettings.level is
 * above 5, an ad shows with a 1-in-5 chance.
 */
package com.syveria.sario.screens;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.syveria.framework.AndroidGame;
import com.syveria.framework.Game;
import com.syveria.framework.Screen;
import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.GameSettings;
import com.syveria.sario.core.SoundPlayer;

public class SplashScreen extends Screen {

	private Bitmap splashBitmap;
	private Canvas canvas;
	private int frameCount = 0;

	public SplashScreen(Game game) {
		super(game);
		SoundPlayer.playMenuMusic();
		splashBitmap = ((AndroidGame) game).getFrameBuffer();
		canvas = new Canvas(splashBitmap);

		if(((int) (Math.random()*5+1)) == 1 && GameSettings.level > 5)
			((AndroidGame) game).showAd();
	}

	@Override
	public void update(float deltaTime) {
		// frameCount grows only in paint, so the switch happens on the first update after the
		// fifth paint.
		if (frameCount >= 5)
			((AndroidGame) game).setScreen(new MenuScreen(game));
	}

	@Override
	public void paint(float deltaTime) {
		canvas.drawBitmap(GameAssets.loadBitmap("gui/Splash.png"), 60, 80, null);
		frameCount++;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void backButton() {
	}
}
