/*
 * Shows the end-of-level dialog with two image buttons, plus a banner and an ad. Score and coins
 * are copied from GameStats at construction, so the shown numbers stay fixed. update passes
 * touches to the menu button and gives it a LevelClearedListener, which picks the next screen.
 * paint draws the dialog, and draws the score and coin text only while GameSettings.initialized is
 * false. Back drops the coins and returns to a freshly initialised menu.
 */
package com.syveria.sario.screens;

import android.graphics.Canvas;

import com.syveria.framework.AndroidGame;
import com.syveria.framework.Game;
import com.syveria.framework.Screen;
import com.syveria.framework.TouchEvent;
import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.GameSettings;
import com.syveria.sario.core.LevelRenderer;
import com.syveria.sario.core.ScreenManager;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.player.GameStats;
import com.syveria.ui.ImageWidget;
import com.syveria.ui.WidgetGroup;

import java.util.List;

public class LevelClearedScreen extends Screen {

	/**
	 * The dialog is inset 60 px at the sides and 50 px at top and bottom; for example, 800 by 480
	 * gives a 680 by 380 dialog.
	 */
	private int margin = 60;
	private int marginY = 50;
	/**
	 * Field initialisers run after super(game), so game is already set here.
	 */
	private Canvas canvas = new Canvas(((AndroidGame) game).getFrameBuffer());
	private int score;
	private int coins;
	private int screenWidth;
	private int screenHeight;
	private ImageWidget nextButton;
	private ImageWidget menuButton;
	WidgetGroup dialog;

	public LevelClearedScreen(Game game) {
		super(game);
		ScreenManager.showLevelClearedScreen();
		((AndroidGame) game).showBanner();
		score = GameStats.getScore();
		coins = GameStats.getCoins();
		screenWidth = game.getWidth();
		screenHeight = game.getHeight();

		dialog = new WidgetGroup("LevelCleared", margin, marginY,
				screenWidth - margin * 2, screenHeight - marginY * 2);
		dialog.setBarSize(30);

		nextButton = new ImageWidget(GameAssets.levelClearedImage, "",
                screenWidth /2 - GameAssets.levelClearedImage.getWidth() + (65),
				screenHeight /2 - GameAssets.levelClearedImage.getHeight()*2 - 45 , 
                GameAssets.levelClearedImage.getWidth(),
				GameAssets.levelClearedImage.getHeight());

		menuButton = new ImageWidget(
				GameAssets.playButton,
				"",	screenWidth / 2 - 106,
				screenHeight / 2 - GameAssets.playButton.getHeight()*2+(40),
				GameAssets.playButton.getWidth(),
				GameAssets.playButton.getHeight()
		);

		dialog.addWidget(menuButton);
		dialog.addWidget(nextButton);

		((AndroidGame) game).showAd();

	}

	@Override
	public void update(float deltaTime) {
		List touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for(int i = 0; i < len; i++){
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			// Only menuButton receives touches here.
			menuButton.handleEvent(event);
			menuButton.setListener(new LevelClearedListener(this));
		}
	}

	@Override
	public void paint(float deltaTime) {
		dialog.draw(canvas, 0, 0);

		if(GameSettings.initialized == false){
			String scoreText = "Score: " + score;
			// Each line moves left by 3 px per character plus 15; for example, "Score: 100" starts
			// at width / 2 - 45.
			LevelRenderer.drawTextNoCamera(canvas, scoreText, game.getWidth() / 2 - scoreText.length()*3-15,game.getHeight() / 2 - 25, 0, 2);
			String coinsText = "Coins: " + coins;
			LevelRenderer.drawTextNoCamera(canvas, coinsText, game.getWidth() / 2 - coinsText.length()*3-15,game.getHeight() / 2 - 15, 0, 2);
		}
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

	/**
	 * Back discards the coins and asks the menu to reinitialise before switching to it.
	 */
	@Override
	public void backButton() {
		GameStats.resetCoins();
		MenuScreen.needsInit = true;
		SoundPlayer.playSwitch();
		((AndroidGame) game).setScreen(new MenuScreen(game));
		((AndroidGame) game).showAd();
	}
}
