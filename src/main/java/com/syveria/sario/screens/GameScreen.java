/*
 * Runs one level: the constructor takes the game's frame buffer, creates the shared player if
 * there is none, and loads the map with its back and fore layers. Each update is skipped while an
 * ad shows; otherwise it goes by state. Running steps the spawn drop, the death and level-clear
 * checks, the timer, input, animated tiles, sprites and the player; Paused resumes on any touch.
 * paint draws for the same state, and GameOver hands over to GameOverScreen. levelMap, paused and
 * statusText are static, so they outlive any one instance. After each load, rollAds may arm an ad
 * that fires on a time or on a count of A-button presses.
 */
package com.syveria.sario.screens;

import static com.syveria.sario.core.ScreenManager.player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.KeyEvent;

import com.syveria.framework.AndroidGame;
import com.syveria.framework.Game;
import com.syveria.framework.KeyInputEvent;
import com.syveria.framework.Screen;
import com.syveria.framework.TouchEvent;
import com.syveria.sario.core.LevelLoader;
import com.syveria.sario.core.LevelRenderer;
import com.syveria.sario.core.ScreenManager;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.core.level.Enemy;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.entity.Shell;
import com.syveria.sario.player.GameStats;
import com.syveria.sario.player.SarioPlayer;
import com.syveria.sario.sprite.Sprite;

import java.io.IOException;
import java.util.List;

public class GameScreen extends Screen {

	/**
	 * The main map. Sprites update and collide against it; the back and fore layers only animate
	 * their tiles.
	 */
	public static Level levelMap;
	private LevelRenderer renderer;
	public GameState state = GameState.Running;
	public static boolean paused;
	/**
	 * Frame time in milliseconds, recomputed from deltaTime on each running update; for example,
	 * 0.02 s gives 20.
	 */
	private int deltaMillis = 20;
	/**
	 * Slots 0, 1 and 2 hold map, back and fore; reloadLevel swaps them in only while
	 * hasSavedLevels is true.
	 */
	private static Level savedLevels[] = new Level[3];
	/**
	 * True while the player drops in at level start; it also blocks the back button.
	 */
	private boolean spawnPending = true;
	public boolean hasSavedLevels = false;
	/**
	 * Seconds left, kept as a float. It falls by deltaTime while playing and by 1 per tick during
	 * the level-clear tally; a negative value triggers time over.
	 */
	private float timeLeft = 0;
	/**
	 * Strength of the dark fade overlay, drawn with alpha flashTimer * 42, so 6 gives 252.
	 */
	private float flashTimer = 0;
	private LevelLoader levelLoader;
	private final int initialCountdown = 30;
	/**
	 * The next whole second at which the countdown sound plays; each load resets it to
	 * initialCountdown.
	 */
	private int countdownSeconds;
	public static String statusText = "";
	private Bitmap screenBitmap;
	private Canvas canvas;
	private Level backLayer;
	private Level foreLayer;
	private boolean suspended;
	/**
	 * Seconds after timeAdStart at which the time ad fires; 0 means no time ad is armed.
	 */
	private int timeAdCounter = 0;
	private int timeAdStart;
	/**
	 * Number of A-button presses that fires the ad; 0 means none is armed, and fireAdCounter
	 * counts toward it.
	 */
	private int fireAdTrigger = 0;
	private int fireAdCounter;

	public GameScreen(Game game) {
		super(game);
		ScreenManager.showGameScreen();
		// The cast requires game to be an AndroidGame; all drawing goes through this canvas into
		// its frame buffer.
		screenBitmap = ((AndroidGame) game).getFrameBuffer();
		canvas = new Canvas(screenBitmap);
		// The player is created once and reused across levels; loadLevel resets it.
		if (player == null)
			player = new SarioPlayer();
		loadLevel();
		state = GameState.Running;
	}

	// touch type: 0 = down, 1 = up, 2 = dragged
	private void handleTouch(TouchEvent touch) {
		// Touch buttons become key codes so the player handles them like key
		// events. A touch outside every button keeps the event's default key code.
		KeyInputEvent event = new KeyInputEvent();

		// Links Button
		if (isTouchInRect(touch, 5, -1, 48, this.game.getHeight())) {
			event.keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		}
		// Rechts Button
		else if (isTouchInRect(touch, 60, -1, 90 + 60, this.game.getHeight())) {
			event.keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		// A Button
		else if (isTouchInRect(touch, this.game.getWidth() - 108, -1, 48, this.game.getHeight())) {
			event.keyCode = KeyEvent.KEYCODE_S;
			// Only the touch down counts as a press.
			if (touch.type == 0)
				advanceFireAd();
		}
		// B Button
		else if (isTouchInRect(touch, this.game.getWidth() - 108 + 55, -1, 48, this.game.getHeight())) {
			event.keyCode = KeyEvent.KEYCODE_SPACE;
		}

		// Drag Events
		if (touch.type == 2) {
			// When a drag slides onto a d-pad button, that direction is pressed at once. A drag
			// elsewhere left of the A button stops both directions. The type checks below do
			// nothing for drags.
			if (isTouchInRect(touch, 5, -1, 48, this.game.getHeight())) {
				event.keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
				player.onKeyPressed(event);
			}
			// Rechts Button
			else if (isTouchInRect(touch, 60, -1, 90 + 60, this.game.getHeight())) {
				event.keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
				player.onKeyPressed(event);
			} else {if (touch.x < this.game.getWidth() - 108) {
				System.out.println("Stoppe Drag Steuerung");
					player.stopMovingLeft();
					player.stopMovingRight();
				}
			}
		}
		if (touch.type == 0)
			player.onKeyPressed(event);
		else if (touch.type == 1)
			player.onKeyReleased(event);
	}

	@Override
	public void update(float deltaTime) {
		// Nothing advances while an ad is on screen, so the level timer does not run down behind
		// it.
		if(((AndroidGame) this.game).isAdShowing())
			return;

		List touchEvents = this.game.getInput().getTouchEvents();
		if (state == GameState.Paused) {
			handlePaused(touchEvents, deltaTime);
		}
		else if (state == GameState.Running) {
			updateRunning(touchEvents, deltaTime);
		}
	}

	private void handlePaused(List touchEvents, float deltaTime) {
		// Any touch resumes. The list is cleared so the resuming tap is not also read as a button
		// press.
		if (touchEvents.size() > 0) {
			System.out.println("Pause Weg");
			paused = false;
			SoundPlayer.playPause();
			SoundPlayer.playMusic();
			state = GameState.Running;
			spawnPending = false;
			touchEvents.clear();
			updateRunning(touchEvents, 0);
			paint(0);
		}
		// Runs with zero time on every paused frame: deltaMillis becomes 0 for sprites, and the
		// paused flag keeps the timer and input frozen.
		updateRunning(touchEvents, 0);
	}

	private boolean isTouchInRect(TouchEvent touch, int x, int y, int w, int h) {
		// Bounds are strict with a one-pixel inset; for example, x 5 and w 48 accept only 6 to 51.
		return touch.x > x && touch.x < x + w - 1 && touch.y > y
				&& touch.y < (y + h) - 1;
	}

	private void updateRunning(List touchEvents, float deltaTime) {

		// The ad fires once the time has fallen by timeAdCounter since rollAds. For example,
		// start 95 and counter 4 fire at 91. Zeroing the counter makes it fire once.
		if (timeAdCounter > 0 && GameStats.getTime() == timeAdStart-timeAdCounter) {
			System.out.println("START TIME AD");
			timeAdCounter = 0;
			((AndroidGame) game).showAd();
		}

		deltaMillis = (int) (1000 * deltaTime);
		// spawn animation
		if (spawnPending == true) {
			// The drop ends once the player reaches y 140 or its vertical speed is near zero.
			// Until then its physics run here.
			if (player.getY() >= 140
					|| (Math.abs(player.getVelocityY()) <= 0.001)) {
				spawnPending = false;
				flashTimer = 0;
			} else {
				player.updatePhysics(levelMap, deltaMillis, true);
			}
		}

		// player reached death column
		if (!player.isAlive()
				&& (((int) player.getY() / 16 > (player.getDeathColumn() + player
						.getImageWidth())) || ((int) player.getY() / 16 > levelMap
						.getHeight()))) {
			if (player.getLives() >= 1) {
				// random is 1, 2 or 3, so an ad shows two times in three.
				int random = (int) (Math.random() * 3 + 1);
				if(random != 1)
					((AndroidGame) game).showAd();
				flashTimer = 6;
				player.reset();
				// The player goes back to the checkpoint tile, raised by its image width.
				// flashTimer 6 starts the fade.
				Point checkpoint = levelMap.getCheckpoint();
				player.setX(LevelRenderer.tileToPixel(checkpoint.x));
				player.setY(LevelRenderer.tileToPixel(checkpoint.y)
						- player.getImageWidth());
				game.setScreen(new RetryScreen(game, checkpoint.x));
			} else {
				// paint sees GameOver and switches to GameOverScreen.
				state = GameState.GameOver;
			}
		}

		// Level cleared !
		if (player.endingLevel == true) {
			statusText = "";

			// The tally turns one second into 20 points per tick and plays a coin sound on
			// multiples of 5. For example, 12 seconds left gives scores at 11 down to 1, which is
			// 11 ticks and 220 points.
			if (timeLeft > 0) {
				timeLeft -= 1;
				if (timeLeft > 0) {
					GameStats.setTime((int) timeLeft);
					GameStats.addScore(20);

					if (((int) (timeLeft)) % 5 == 0)
						SoundPlayer.playCoin();
				}
			} else {
				// Once the time is used up, the cleared screen is shown. endingLevel is cleared so
				// this branch runs only once.
				System.out.println("Level abgeschlo\u00dfen");
				int random = (int) (Math.random() * 3 + 1);
				if(random != 1)
					((AndroidGame) game).showAd();
				((AndroidGame) game).setScreen(new LevelClearedScreen(game));
				player.endingLevel = false;
			}
		}
		// Time over
		if (timeLeft < 0 && !player.isFinished()) {
			System.out.println("TIME OVER");
			timeLeft = 0;
			player.die();
			statusText = "TIME OVER";
		} else {
			// The clock stops while paused, dead or finished.
			if (!paused && player.isAlive() && !player.isFinished()) {
				timeLeft -= deltaTime;
				GameStats.setTime((int) timeLeft);
			}
			if (flashTimer > 0)
				flashTimer = flashTimer * 0.99f - deltaTime;

			if (!paused && touchEvents != null && touchEvents.size() > 0) {
				int len = touchEvents.size();
				for (int i = 0; i < len; i++) {
					TouchEvent event = (TouchEvent) touchEvents.get(i);
					handleTouch(event);
				}
			}

			List keyEvents = this.game.getInput().getKeyEvents();
			if (!paused && keyEvents != null && keyEvents.size() > 0) {
				int len= keyEvents.size();
				for(int i=0;i<len;i++) {
					KeyInputEvent event = (KeyInputEvent) keyEvents.get(i);

					// key type: 1 = up, 0 = down
					if(event.type == 1)
						player.onKeyReleased(event);
					else if(event.type == 0)
						player.onKeyPressed(event);
				}
			}
			// Animated tiles in all three layers advance by a fixed 20 each tick, whatever
			// deltaMillis is.
			for (Enemy tile : levelMap.getAnimatedTiles()) {
				tile.getChildren().clear();
				tile.advance(20);
			}
			for (Enemy tile : backLayer.getAnimatedTiles()) {
				tile.getChildren().clear();
				tile.advance(20);
			}
			for (Enemy tile : foreLayer.getAnimatedTiles()) {
				tile.getChildren().clear();
				tile.advance(20);
			}
			// Non-shell sprites also step against every sprite, itself included. Shells only update
			// and collide.
			for (int i = 0; i < levelMap.getActiveSprites().size(); i++) {
				Sprite sprite = levelMap.getActiveSprites().get(i);
				if (!(sprite instanceof Shell)) {
					sprite.update(levelMap, deltaMillis);
					// The player checks contact with every active sprite, shells included.
					player.handleEntityCollision(levelMap, sprite);
					for (Sprite other : levelMap.getActiveSprites()) {
						sprite.handleCollision(other);
					}
				} else {
					sprite.update(levelMap, deltaMillis);
					player.handleEntityCollision(levelMap, sprite);
				}
			}
			if(levelMap.backdrop != null)
				levelMap.backdrop.update(deltaMillis);
			// move pending sprites into the active list
			for (Sprite s : levelMap.getSpawned()) {
				levelMap.getEnemies().add(s);
			}
			levelMap.getSpawned().clear();
			// The player moves after the sprites, against the same map.
			player.update(levelMap, deltaMillis);
			// update shell animation
			Shell.shellAnim.update(deltaMillis);
			// Active sprites and swingers are emptied every tick after the update, so they must be
			// filled again before the next one.
			levelMap.getActiveSprites().clear();
			levelMap.getSwingers().clear();
		}
	}

	/**
	 * Drops the coins, switches to the world screen with menu music and shows an ad. paused is
	 * static and loadLevel does not reset it, so it is cleared here.
	 */
	private void returnToMenu() {
		GameStats.resetCoins();
		SoundPlayer.playSwitch();
		((AndroidGame) game).setScreen(new WorldScreen(game));
		SoundPlayer.playMenuMusic();
		SoundPlayer.playMusic();
		((AndroidGame) game).showAd();
		paused = false;
	}

	/**
	 * Text shows at 30 or fewer seconds. The sound plays only when the time equals countdownSeconds
	 * exactly, then that target drops by one. For example, time 30 plays it and the next target
	 * is 29.
	 */
	private void drawCountdown() {
		// Anzeige Countdown
		if (GameStats.getTime() < initialCountdown + 1
				&& !player.isFinished() && player.isAlive()
				&& !suspended)
			LevelRenderer.drawTextNoCamera(canvas,
					GameStats.getTime() + " SECONDS",
					screenBitmap.getWidth() / 2, screenBitmap.getHeight()
							/ 2 - player.getImageWidth() - 10, 3, 0);

		// Countdown Sound
		if (GameStats.getTime() < countdownSeconds + 1
				&& !player.isFinished() && player.isAlive()
				&& !suspended) {
			if (countdownSeconds == GameStats.getTime()) {
				SoundPlayer.playCountdown();
				countdownSeconds--;
			}
		}
	}

	private void drawPauseScreen() {
		// The level is redrawn under the pause text, so the scene stays visible.
		renderer.render(canvas, levelMap, backLayer, foreLayer,
				screenBitmap.getWidth(), screenBitmap.getHeight());

		// Pause
		LevelRenderer.drawTextNoCamera(canvas, "PAUSE",
				screenBitmap.getWidth() / 2 - 8,
				screenBitmap.getHeight() / 2 - 16, 2, 0);

		// Return to menu
		LevelRenderer.drawTextNoCamera(canvas,
				"TAP TO CONTINUE OR PRESS BACK TO QUIT",
				screenBitmap.getWidth() / 2 + 68,
				screenBitmap.getHeight() / 2 + 8, 1, 0);
	}

	private void drawRunningScreen() {
		if (!suspended)
			renderer.render(canvas, levelMap, backLayer, foreLayer,
					screenBitmap.getWidth(), screenBitmap.getHeight());
		if (statusText.length() > 0)
			LevelRenderer.drawTextNoCamera(canvas, statusText,
					game.getWidth() / 2 - statusText.length() / 2,
					game.getHeight() / 2 - 23, 0, 0);
		// The black overlay fades as flashTimer decays; at 6 it is nearly opaque.
		if (flashTimer > 0)
			canvas.drawARGB((int) (flashTimer * 42), 0, 0, 0);
	}

	private void drawGameOverScreen() {
		// A translucent dark-green wash, with alpha 170 out of 255.
		canvas.drawARGB(170, 0, 10, 0);
	}

	@Override
	public void paint(float deltaTime) {
		if (state == GameState.Paused) {
			drawPauseScreen();
			drawCountdown();
		}

		if (state == GameState.Running) {
			drawRunningScreen();
			drawCountdown();
		}

		// The overlay is drawn once, then GameOverScreen takes over.
		if (state == GameState.GameOver) {
			drawGameOverScreen();
			game.setScreen(new GameOverScreen(game));
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public void backButton() {
		// The back button is ignored during the fade, the spawn drop, finishing, death or
		// suspension.
		if (flashTimer > 0 || spawnPending || player.isFinished()
				|| !player.isAlive() || suspended)
			return;
		// Paused -> Menu
		if (state == GameState.Paused) {
			returnToMenu();
		}
		// Running -> Pause
		else if (state == GameState.Running) {
			pauseGame();
			// GameOver -> Menu
		} else if (state == GameState.GameOver) {
			returnToMenu();
		}
	}

	public void rollAds() {

		// A 1-in-6 chance arms the time ad, 2 to 8 seconds after the current time.
		int random = (int) (Math.random() * 6 + 1);
		if (random == 1) {
			timeAdCounter = (int) (Math.random() * 7 + 2);
			timeAdStart = GameStats.getTime();
			System.out.println("TIME AD AKTIV");
		}

		// A 1-in-20 chance arms the fire ad, after 2 to 7 A-button presses.
		random = (int) (Math.random() * 20 + 1);
		if (random == 1) {
			fireAdTrigger = (int) (Math.random() * 6 + 2);
			System.out.println("FIRE AD AKTIV");
		}
	}

	public void loadLevel() {
		// Resets the player, score, spawn drop, countdown and saved flag before loading. renderer
		// and levelLoader are created here, and reloadLevel relies on them, so this must run
		// first.
		ScreenManager.showGameScreen();
		((AndroidGame) game).hideBanner();
		renderer = new LevelRenderer();
		levelLoader = new LevelLoader((AndroidGame) game);
		player.reset();
		player.setBig();
		GameStats.resetScore();
		spawnPending = true;
		countdownSeconds = initialCountdown;
		hasSavedLevels = false;
		statusText = "";

		try {
			System.out.println("Load Level");
			// Paths come from the selected level; for example, level 3 reads maps/level3/map.txt,
			// back.txt and fore.txt.
			levelMap = levelLoader.loadLevel("maps/level"
					+ WorldScreen.selectedLevel + "/map.txt");

			backLayer = levelLoader.loadLevelWithLabels("maps/level"
					+ WorldScreen.selectedLevel + "/back.txt");
			foreLayer = levelLoader.loadLevelWithLabels("maps/level"
					+ WorldScreen.selectedLevel + "/fore.txt");

			renderer.setBackdrop(levelMap.backgroundImage);
			renderer.setParallax(levelMap.parallax);
			renderer.setWavesDisabled(levelMap.noWave);
			SoundPlayer.playLevelMusic(levelMap.name);
			SoundPlayer.playMusic();
			levelMap.setPlayer(player);
			// The player is linked to the map and placed on its start tile. The timer and the ads
			// are set only after a successful load.
			player.setTilePosition(levelMap.startTileX, levelMap.startTileY);
			initTimer(0);
			// The time ad counts down from the new level's time.
			rollAds();
		} catch (IOException e) {
			// On failure only a message is printed. Any layer loaded before the failing one stays
			// assigned.
			System.out.println("Invalid Map");
		}

	}

	/**
	 * Restores the three saved layers if flagged, then reloads the map from file with playerY. The
	 * timer is measured from playerY, and the player gets 140 invulnerable ticks.
	 */
	public void reloadLevel(int playerY) {
		ScreenManager.showGameScreen();
		((AndroidGame) game).hideBanner();
		countdownSeconds = initialCountdown;
		statusText = "";

		// Nach Bedingung aus gespeicherterliste laden
		if (hasSavedLevels) {
			levelMap = savedLevels[0];
			backLayer = savedLevels[1];
			foreLayer = savedLevels[2];
			renderer.setBackdrop(levelMap.backgroundImage);
			renderer.setParallax(levelMap.parallax);
			renderer.setWavesDisabled(levelMap.noWave);
			hasSavedLevels = false;
		}
		try {
			System.out.println("Reload Level");
			levelLoader.reloadFrom(levelMap, "maps/level"+ WorldScreen.selectedLevel + "/map.txt", playerY);
		} catch (IOException e) {
			e.printStackTrace();
		}
		initTimer(playerY);
		rollAds();
		player.invulnerableTicks = 140;
		SoundPlayer.playLevelMusic(levelMap.name);
		SoundPlayer.playMusic();
	}

	/**
	 * Maps get (width − playerY) / 2 + 5 seconds and vertical maps get (height − playerY) / 2
	 * + 60. Maps with more time get 1.5 times that. For example, width 200 from 0 gives 105, or
	 * 157 with more time.
	 */
	public void initTimer(int playerY) {

		// Integer division; for example, width 201 from 0 gives 100 + 5 = 105.
		if (levelMap.vertical == false)
			timeLeft = ((levelMap.getWidth() - playerY) / 2) + 5;
		else
			timeLeft = ((levelMap.getHeight() - playerY) / 2) + 60;

		if (levelMap.moreTime == true)
			timeLeft = (float) (timeLeft * 1.5);

		GameStats.setTime((int) timeLeft);
	}

	public void pauseGame() {
		SoundPlayer.pauseMusic();
		SoundPlayer.playPause();
		System.out.println("PAUSE im Game");
		paused = true;
		// Sets paused so updateRunning ignores input and freezes the clock; handlePaused clears
		// it.
		player.flipping = false;
		state = GameState.Paused;
	}

	@Override
	public void pause() {
		System.out.println("Activity PAUSE");
		// Movement is stopped so a held direction does not continue after the activity returns.
		player.stopMovingLeft();
		player.stopMovingRight();
		if (state == GameState.Running && player.isAlive()
				&& player.levelComplete == false && !suspended)
			pauseGame();
	}

	@Override
	public void resume() {
		System.out.println("Activity RESUME");
		// Only the music restarts. If pauseGame ran, the state stays Paused until the player taps.
		if (state == GameState.Running && player.isAlive()
				&& player.levelComplete == false)
			SoundPlayer.playMusic();
	}

	public void advanceFireAd(){
		// Counts A-button presses while an ad is armed. Reaching the trigger shows the ad and
		// zeroes both values, so one roll fires at most once.
		if(fireAdTrigger > 0){
			fireAdCounter++;
			if(fireAdCounter == fireAdTrigger){
				System.out.println("START FIRE AD");
				fireAdCounter = 0;
				fireAdTrigger = 0;
				((AndroidGame) game).showAd();
			}
		}
	}

}
