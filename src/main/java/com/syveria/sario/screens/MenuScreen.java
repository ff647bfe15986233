/*
 * Builds and runs the main menu, drawing into the game's frame buffer through a canvas. The
 * constructor picks the sound icon from GameSettings, places the image buttons in a WidgetGroup
 * and may show a fullscreen ad or choose a popup hint. update passes each touch event to every
 * button and attaches a listener that holds this screen. Those listeners write back into the
 * package-visible fields here (soundIcon, soundButton, marketClicked, facebookClicked). paint
 * draws the background, then the popup, then the widgets on top.
 */
package com.syveria.sario.screens;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.syveria.framework.AndroidGame;
import com.syveria.framework.Game;
import com.syveria.framework.Screen;
import com.syveria.framework.TouchEvent;
import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.ScreenManager;
import com.syveria.sario.core.GameSettings;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.tiles.BitmapScaler;
import com.syveria.ui.ImageWidget;
import com.syveria.ui.WidgetGroup;

import java.util.List;

public class MenuScreen extends Screen {
	/**
	 * Static, so it lasts across menu instances; when set, the next constructor starts the menu
	 * music and clears it. RetryScreen.backButton sets it again.
	 */
	public static boolean needsInit = true;
	
	private ImageWidget facebookButton;
	private ImageWidget marketButton;
	ImageWidget soundButton;
	private ImageWidget playButton;
	private ImageWidget siteButton;
	private ImageWidget quitButton;
	
	Bitmap backBuffer;
	private Canvas canvas;
	int screenWidth;
	int screenHeight;
	boolean marketClicked = false;
	boolean facebookClicked = false;
	/**
	 * Counts back presses on this instance only and starts at 0 for each new menu;
	 * FacebookButtonListener branches on its value.
	 */
	int backPressCount = 0;
	
	Bitmap soundIcon;
	/**
	 * 0 means no popup; the constructor may set 1 to 4, which drawPopup maps to one hint bitmap
	 * each.
	 */
	private int popupType = 0;
	/**
	 * Frames counted by drawPopup; only used while popupType is above 0.
	 */
	private int animTimer;
	
	WidgetGroup stage;

	// Initialization
	public MenuScreen(Game game_) {
		super(game_);
		ScreenManager.showMenuScreen();
		
		// Load banner
		((AndroidGame) game_).showBanner();
		
		// Init canvas and backbuffer
		screenWidth = game_.getWidth();
		screenHeight = game_.getHeight();
		backBuffer = ((AndroidGame) game_).getFrameBuffer();
		canvas = new Canvas(backBuffer);
		
        // Set assets for menu
		stage = new WidgetGroup("SUPERSARIO", 0, 0, screenWidth, screenHeight);
		stage.setBarSize(36);
		
		// Guards against restarting the music every time the menu is rebuilt, for example when
		// returning from WorldScreen.
		if (needsInit) {
			SoundPlayer.playMenuMusic();
			SoundPlayer.playMusic();
			needsInit = false;
		}
		
		// The three checks cover both on, music off alone, and both off, which are the states
		// SoundButtonListener cycles through.
		if (GameSettings.sfx == true && GameSettings.music == true) {
			soundIcon = GameAssets.settingsButton;
		}
		
		if (GameSettings.sfx == true && GameSettings.music == false) {
			soundIcon = GameAssets.musicMuteButton;
		}
		
		if (GameSettings.sfx == false && GameSettings.music == false) {
			soundIcon = GameAssets.musicSoundMuteButton;
		}
		
		// Play Button
		playButton = new ImageWidget(GameAssets.playButton,"",screenWidth / 2 - (GameAssets.playButton.getWidth() / 2), screenHeight / 2 - (GameAssets.playButton.getHeight() / 2) + 10, GameAssets.playButton.getWidth(), GameAssets.playButton.getHeight());
		
		// Market Button
		marketButton = new ImageWidget(GameAssets.sariButton,"",42, screenHeight - 30, GameAssets.sariButton.getWidth(), GameAssets.sariButton.getHeight());
		
		// Facebook Button
		facebookButton = new ImageWidget(GameAssets.facebookButton,"", 2, screenHeight - 30, GameAssets.facebookButton.getWidth(), GameAssets.facebookButton.getHeight());
		
		// Merchandise Button
		siteButton = new ImageWidget(GameAssets.merchButton,"",82, screenHeight - 30,GameAssets.merchButton.getWidth(), GameAssets.merchButton.getHeight());
		
		// Sound Button
		soundButton = new ImageWidget(soundIcon,"", screenWidth - 42, screenHeight - 30,GameAssets.settingsButton.getWidth(), GameAssets.settingsButton.getHeight());
		
		// Remove Ads Button
		quitButton = new ImageWidget(GameAssets.removeAdsButton,"", screenWidth - 120, screenHeight - 27,GameAssets.removeAdsButton.getWidth(), GameAssets.removeAdsButton.getHeight());
		
		stage.addWidget(playButton);
		stage.addWidget(marketButton);
		stage.addWidget(facebookButton);
		stage.addWidget(siteButton);
		stage.addWidget(soundButton);
		
		// Only added while GameSettings.initialized is false and isAmazon() is false; update() removes
		// it once initialized turns true.
		if (GameSettings.initialized == false && BitmapScaler.isAmazon() == false) {
			stage.addWidget(quitButton);
		}
		
		// Random ad
		int rand = (int)(Math.random() * 5 + 1);
		if (rand == 1 && GameSettings.level > 5) {
			((AndroidGame) game_).showFullscreenAd();
		}
		
		// rand2 is 1 to 3, so about one menu in three gets a popup; at level 50 it always does.
		// popupType is then 1 to 4 with equal odds.
		int rand2 = (int)(Math.random() * 3 + 1);
		if (rand2 == 1 || GameSettings.level == 50) {
			popupType =(int)(Math.random() * 4 + 1);
		}
	}
	
	// Implementation
	@Override
	public void update(float deltaTime) {
		// Touch input is ignored while the game is paused.
		if(!((AndroidGame)game).isPaused()) {
			// Takes the remove-ads button off the stage as soon as initialized turns true, even
			// while this menu is open.
			if (GameSettings.initialized) {
				stage.removeWidget(quitButton);
			}
			
			List events = game.getInput().getTouchEvents();
			int eventsSize = events.size();
			for (int i = 0; i < eventsSize; i++) {
				TouchEvent event = (TouchEvent) events.get(i);
				
				// Play Button
				playButton.handleEvent(event);
				// The listener is set after handleEvent, so a release in the first event is
				// handled with the listener from the previous pass, if any.
				playButton.setListener(new PlayButtonListener(this));
				
				// Market Button
				marketButton.handleEvent(event);
				marketButton.setListener(new MarketButtonListener(this));
				
				// Site Button
				siteButton.handleEvent(event);
				siteButton.setListener(new SiteButtonListener(this));
				
				// Sound Button
				soundButton.handleEvent(event);
				soundButton.setListener(new SoundButtonListener(this));
				
				// Facebook Button
				facebookButton.handleEvent(event);
				facebookButton.setListener(new FacebookButtonListener(this));
				
				if (GameSettings.initialized == false && BitmapScaler.isAmazon() == false) {
					// Remove Ads Button
					quitButton.handleEvent(event);
					quitButton.setListener(new QuitButtonListener(this));
				}
				
			}
		}
	}
	
	@Override
	public void paint(float deltaTime) {
		// Clear screen
		canvas.drawBitmap(GameAssets.loadBitmap("backgrounds/menu.png"), null, new Rect(0,0, screenWidth, screenHeight), null);
		
		drawPopup();
		
		// Render widgets
		stage.draw(canvas, 0, -10);
	}
	
	@Override
	public void resume() {
		SoundPlayer.playMusic();

	}

	@Override
	public void pause() {
		
	}
	
	@Override
	public void backButton(){
		backPressCount++;
		// Only counts and logs; leaving the menu happens through the buttons, not through back.
		System.out.println("backpress: " + backPressCount);
	}
	
	@Override
	public void dispose() {
		
	}
	
	public void drawPopup() {
		// Each call moves animTimer on by one. It draws on values 20 to 90 and resets at 90, so
		// the hint shows on 71 of every 90 frames. Popups 1 and 2 stop once their button has been
		// clicked.
		if (popupType > 0) {
			animTimer++;
			
			if (animTimer >= 20) {
				if(popupType == 1 && facebookClicked == false) {
					canvas.drawBitmap(GameAssets.facebookChatButton, 32, 166, null);
				} else if (popupType == 2 && marketClicked == false) {
					canvas.drawBitmap(GameAssets.sariChatButton, 72, 166, null);
				} else if (popupType == 3 && BitmapScaler.isAmazon() == false) {
					canvas.drawBitmap(GameAssets.removeAdsChatButton, 205, 168, null);
				} else if (popupType == 4) {
					canvas.drawBitmap(GameAssets.merchChatButton, 112, 166, null);
				}
			}
			
			if (animTimer == 90) {
				animTimer = 0;
			}
		}
	}
}
