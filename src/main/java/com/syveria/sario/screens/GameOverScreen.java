/*
 * Builds the game-over panel once in the constructor and draws it into a Canvas bound to the
 * game's frame buffer; update passes touch events to the buttons and paint redraws the panel.
 * Which buttons are added depends on BitmapScaler.isFullVersion() and on whether the selected
 * level is the current GameSettings.level and not 50, and update repeats that test so the skip
 * button only receives events when it is on the panel. Back leaves for a new MenuScreen.
 */
package com.syveria.sario.screens;

import android.graphics.Canvas;

import com.syveria.framework.AndroidGame;
import com.syveria.framework.Game;
import com.syveria.framework.Screen;
import com.syveria.framework.TouchEvent;
import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.GameSettings;
import com.syveria.sario.core.ScreenManager;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.player.GameStats;
import com.syveria.sario.tiles.BitmapScaler;
import com.syveria.ui.ImageWidget;
import com.syveria.ui.WidgetGroup;

import java.util.List;

/**
 * Game-over panel. Entering it refills lives and resets the coins, so the next attempt starts
 * fresh.
 */
public class GameOverScreen extends Screen {

    WidgetGroup panel;
    private ImageWidget replayButton, shareButton, exitButton, menuButton;
    private int marginX = 60;
    private int marginY = 50;
    private int screenWidth, screenHeight;
    private Canvas canvas;

    public GameOverScreen(Game game) {
        super(game);
        // All panel drawing goes straight into the game's frame buffer through this canvas.
        canvas = new Canvas(((AndroidGame) this.game).getFrameBuffer());
        ScreenManager.showGameOverScreen();
        ((AndroidGame) game).hideBanner();
        screenWidth = game.getWidth();
        screenHeight = game.getHeight();
        // The panel is inset by the margins on every side, e.g. an 800×480 screen gives a 680×380
        // panel at (60, 50).
        panel = new WidgetGroup("GameOverScreen", marginX, marginY, screenWidth - marginX * 2,
                screenHeight - marginY * 2);
        panel.setBarSize(30);
        SoundPlayer.playGameOver();
        // Lives are restored here, in the constructor, so they are refilled even when the player
        // then leaves by back.
        ScreenManager.player.setLives(GameSettings.maxLives);
        GameStats.resetCoins();
        // replayButton shows the skip-level image and, through NextListener, calls buySkipLevel;
        // its x is the screen centre minus its width plus 53.
        replayButton = new ImageWidget(GameAssets.skipLevelButton, "",
                screenWidth / 2 - GameAssets.skipLevelButton.getWidth() + 53,
                screenHeight / 2 - GameAssets.skipLevelButton.getHeight() * 2 + 30,
                GameAssets.skipLevelButton.getWidth(), GameAssets.skipLevelButton.getHeight());
        menuButton = new ImageWidget(GameAssets.moreLifeButton, "",
                screenWidth / 2 - GameAssets.moreLifeButton.getWidth() + 53,
                screenHeight / 2 - GameAssets.moreLifeButton.getHeight() * 2 + 57,
                GameAssets.moreLifeButton.getWidth(), GameAssets.moreLifeButton.getHeight());
        // shareButton holds the game-over image; update never passes it events, so it only
        // displays.
        shareButton = new ImageWidget(GameAssets.gameOverImage, "", screenWidth / 2 - 175,
                screenHeight / 2 - GameAssets.gameOverImage.getHeight() * 2 - 30,
                GameAssets.gameOverImage.getWidth(), GameAssets.gameOverImage.getHeight());
        // exitButton shows the play image and, through RestartListener, starts a new GameScreen.
        exitButton = new ImageWidget(GameAssets.playButton, "", screenWidth / 2 - 106,
                screenHeight / 2 - GameAssets.playButton.getHeight() * 2 + 30,
                GameAssets.playButton.getWidth(), GameAssets.playButton.getHeight());
        // The skip button is offered only outside the full version, when the selected level is the
        // current one, and not on level 50.
        if (!BitmapScaler.isFullVersion() && WorldScreen.selectedLevel == GameSettings.level &&
                WorldScreen.selectedLevel != 50) {
            panel.addWidget(replayButton);
        } else {
            // Without the skip button the more-life button moves up
            menuButton = new ImageWidget(GameAssets.moreLifeButton, "",
                    screenWidth / 2 - GameAssets.moreLifeButton.getWidth() + 53,
                    screenHeight / 2 - GameAssets.moreLifeButton.getHeight() * 2 + 40,
                    GameAssets.moreLifeButton.getWidth(), GameAssets.moreLifeButton.getHeight());
        }
        // In the full version the more-life button is not added, though update still passes it
        // events.
        if (!BitmapScaler.isFullVersion()) {
            panel.addWidget(menuButton);
        }
        panel.addWidget(exitButton);
        panel.addWidget(shareButton);
        ((AndroidGame) game).showFullscreenAd();
    }

    @Override
    public void pause() {

    }

    @Override
    public void update(float deltaTime) {

        // Every event goes to the exit and more-life buttons, and to the skip button only under
        // the same condition used when building the panel.
        List<TouchEvent> events = game.getInput().getTouchEvents();
        int len = events.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = events.get(i);
            exitButton.handleEvent(event);
            exitButton.setListener(new RestartListener(this));
            menuButton.handleEvent(event);
            menuButton.setListener(new MenuListener(this));
            if (!BitmapScaler.isFullVersion() && WorldScreen.selectedLevel == GameSettings.level &&
                    WorldScreen.selectedLevel != 50) {
                replayButton.handleEvent(event);
                replayButton.setListener(new NextListener(this));
            }
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void paint(float deltaTime) {

        // Drawn at offset (0, 0) because the panel already holds its margin position.
        panel.draw(canvas, 0, 0);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void backButton() {

        // Leaving by back resets the coins and flags the menu to re-initialise.
        GameStats.resetCoins();
        MenuScreen.needsInit = true;
        SoundPlayer.playSwitch();
        ((AndroidGame) game).setScreen(new MenuScreen(game));
        ((AndroidGame) game).showFullscreenAd();
    }

}
