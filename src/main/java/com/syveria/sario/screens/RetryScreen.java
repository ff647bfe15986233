/*
 * Shows the panel after a lost level, with buttons to replay it, buy more lives or, when allowed,
 * buy a skip. The constructor hides the banner, may show a fullscreen ad, records the level in the
 * static retryLevel, and builds a WidgetGroup inset from the screen edges. update sends touches to
 * the buttons and attaches listeners that hold this screen. Back resets the coins and returns to a
 * new MenuScreen.
 */
package com.syveria.sario.screens;

import android.graphics.Canvas;

import com.syveria.framework.AndroidGame;
import com.syveria.framework.Game;
import com.syveria.framework.Screen;
import com.syveria.framework.TouchEvent;
import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.ScreenManager;
import com.syveria.sario.core.GameSettings;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.player.GameStats;
import com.syveria.sario.tiles.BitmapScaler;
import com.syveria.ui.ImageWidget;
import com.syveria.ui.WidgetGroup;

import java.util.List;

public class RetryScreen extends Screen {
	private Canvas canvas;
	
	/**
	 * Panel insets; the stage is panelX in from each side and panelY in from top and bottom.
	 */
	private int panelX = 60;
	private int panelY = 50;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Static, so RetryLevelListener can read the level to reload.
	 */
	public static int retryLevel;
	private ImageWidget homeButton;
	private ImageWidget retryMenuButton;
	private ImageWidget levelButton;
	private ImageWidget continueButton;
	
	WidgetGroup stage;
	
	public RetryScreen(Game game, int level) {
		super(game);
		
		ScreenManager.showRetryScreen();
		((AndroidGame) game).hideBanner();
		
		// rand is 1 to 3 and any value but 1 shows an ad, so about two screens in three show one.
		int rand = (int)(Math.random() * 3 + 1);
		if (rand != 1) {
			((AndroidGame) game).showFullscreenAd();
		}
		
		retryLevel = level;
		canvas = new Canvas(((AndroidGame) this.game).getFrameBuffer());
		screenWidth = game.getWidth();
		screenHeight = game.getHeight();
		
		// Width and height subtract both insets; for example a 480 by 320 buffer gives a 360 by
		// 220 panel at 60, 50.
		stage = new WidgetGroup("RetryScreen", panelX, panelY, screenWidth - 2 * panelX, screenHeight - 2 * panelY);
		stage.setBarSize(30);
		
		continueButton = new ImageWidget(GameAssets.skipLevelButton, "",(screenWidth / 2) - GameAssets.skipLevelButton.getWidth() + 53, screenHeight/2 - 2 * GameAssets.skipLevelButton.getHeight() + 30, GameAssets.skipLevelButton.getWidth(), GameAssets.skipLevelButton.getHeight());
		retryMenuButton = new ImageWidget(GameAssets.moreLifeButton, "",(screenWidth / 2) - GameAssets.moreLifeButton.getWidth() + 53, screenHeight/2 - 2 * GameAssets.moreLifeButton.getHeight() + 57, GameAssets.moreLifeButton.getWidth(), GameAssets.moreLifeButton.getHeight());
		homeButton = new ImageWidget(GameAssets.retryImage, "",(screenWidth / 2) -  GameAssets.retryImage.getWidth() + 10, screenHeight/2 - 2 * GameAssets.retryImage.getHeight() - 30, GameAssets.retryImage.getWidth(), GameAssets.retryImage.getHeight());
		levelButton = new ImageWidget(GameAssets.playButton, "",(screenWidth / 2) - 106, screenHeight/2 - 2 * GameAssets.playButton.getHeight() + 30, GameAssets.playButton.getWidth(), GameAssets.playButton.getHeight());
		
		// Rettungen Button
		if (BitmapScaler.isAmazon() == false && WorldScreen.selectedLevel == GameSettings.level && WorldScreen.selectedLevel != 50) {
			stage.addWidget(continueButton);
		} else {
		
			// Menü Button
			retryMenuButton = new ImageWidget(GameAssets.moreLifeButton, "",(screenWidth / 2) - GameAssets.moreLifeButton.getWidth() + 53, screenHeight/2 - 2 * GameAssets.moreLifeButton.getHeight() + 40, GameAssets.moreLifeButton.getWidth(), GameAssets.moreLifeButton.getHeight());
			
		}
		
		// When isAmazon() is true, retryMenuButton is never added, though update still passes it
		// touches.
		if (BitmapScaler.isAmazon() == false) {
		
			// Retry Button
			stage.addWidget(retryMenuButton);
			
		}
		
		// Level Button
 		stage.addWidget(levelButton);
		
 		// Weiterspielen Button
		stage.addWidget(homeButton);
	}
	
	@Override
	public void dispose() {
		
	}

	@Override
	public void update(float deltaTime) {
		List events = game.getInput().getTouchEvents();
		int eventsSize = events.size();
		for(int i = 0; i < eventsSize; i++) {
			TouchEvent event = (TouchEvent) events.get(i);
			
			// Level Button
			levelButton.handleEvent(event);
			levelButton.setListener(new RetryLevelListener(this));
			
			// Retry Menu Button
			retryMenuButton.handleEvent(event);
			retryMenuButton.setListener(new RetryMenuListener(this));
			
			// Same test as the constructor, so the continue button only gets touches in the case
			// where it was added.
			if (BitmapScaler.isAmazon() == false && WorldScreen.selectedLevel == GameSettings.level && WorldScreen.selectedLevel != 50) {
				// Continue Button
				continueButton.handleEvent(event);
				continueButton.setListener(new RetryContinueListener(this));
			}
		}
		
	}
	

	@Override
	public void resume() {
		
	}

	@Override
	public void paint(float deltaTime) {
		stage.draw(canvas, 0, 0);
	}
	
	@Override
	public void pause() {
		
	}

	@Override
	public void backButton() {
		// The coins are reset, and needsInit makes the new MenuScreen restart the menu music.
		GameStats.resetCoins();
		MenuScreen.needsInit = true;
		SoundPlayer.playSwitch();
		((AndroidGame) game).setScreen(new MenuScreen(game));
		((AndroidGame) game).showFullscreenAd();
	}

}
