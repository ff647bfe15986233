/*
 * Runs the level-select map, where the player walks a SarioPlayer along a tile map and picks a
 * level by jumping into a marker. loadMap loads the map layers and places the player. update feeds
 * touch and key input to the player, steps enemies and sprites, and starts a GameScreen once the
 * player signals endingLevel. paint renders the layers and level labels, plus intro messages when
 * introActive is set. The static selectedLevel and introActive are read by other screens and by
 * later WorldScreen instances.
 */
package com.syveria.sario.screens;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;

import com.syveria.framework.AndroidGame;
import com.syveria.framework.Game;
import com.syveria.framework.KeyInputEvent;
import com.syveria.framework.Screen;
import com.syveria.framework.TouchEvent;
import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.LevelLoader;
import com.syveria.sario.core.LevelRenderer;
import com.syveria.sario.core.SarioGame;
import com.syveria.sario.core.ScreenManager;
import com.syveria.sario.core.GameSettings;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.core.level.Enemy;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.entity.Shell;
import com.syveria.sario.player.GameStats;
import com.syveria.sario.player.SarioPlayer;
import com.syveria.sario.tiles.BitmapScaler;

import java.io.IOException;
import java.util.List;

public class WorldScreen extends Screen {
	private LevelRenderer renderer;
	private Level mapLevel;
	private Level backMap;
	private Level foreMap;
	private LevelLoader mapLoader;

	/**
	 * Static and 1-based; 0 means no level has been picked yet. It is read by loadMap and
	 * RetryScreen.
	 */
	public static int selectedLevel = 0;
	
	Bitmap worldBuffer;
	private Canvas canvas;
	
	/**
	 * The player walking the map; loadMap passes it to mapLevel.setPlayer.
	 */
	private SarioPlayer scroller = new SarioPlayer();
	/**
	 * Fixed step passed to sprite, backdrop and player updates instead of deltaTime.
	 */
	private int animSpeed = 20;
	
	private int messageTimer = 0;
	/**
	 * X position of each level marker, so that index i stands for level i + 1. loadMap replaces
	 * this array with one sized to the enemy count.
	 */
	private int[] levelOffsets = new int[50];
	
	/**
	 * Static; cleared when a level is picked or back is pressed, and it controls the banner, the
	 * messages and the start offset.
	 */
	public static boolean introActive = true;
	/**
	 * While true, update does nothing. It is set after a GameScreen is started, so this screen
	 * stops updating.
	 */
	private boolean loading;
	private boolean levelSelected = false;
	
	public WorldScreen(Game game) {
		super(game);
		
		ScreenManager.showWorldScreen();
		System.out.println("WorldScreen wird geladen");
		// The banner is shown only during the intro at level 1 or 50.
		if ((introActive && GameSettings.level == 50) || (GameSettings.level == 1 && introActive)) {
			((AndroidGame) game).showBanner();
		} else {
			((AndroidGame) game).hideBanner();
		}
		
		// Init scroller		
		scroller.stopMovingLeft();
		scroller.stopMovingRight();
		scroller.setFastWalk(true);
		GameStats.resetCoins();
		
		GameAssets.setLevelStarEnabled(true);
		
		// Init backbuffer and canvas
		worldBuffer = ((AndroidGame) game).getFrameBuffer();
		canvas = new Canvas(worldBuffer);
		
		SoundPlayer.playMusic();
		// loadMap sets loading itself; the line after it also clears loading.
		loadMap();
		loading = false;
		
		// rand is 1 to 5, so about one visit in five asks for a rating until rated is set.
		int rand = (int)(Math.random() * 5 + 1);
		if (GameSettings.rated == false && rand == 1) {
			showRateDialog();
		}
	}
	
	/**
	 * Maps touch zones to key codes for the scroller. With the strict bounds in hitTest, x 6..51
	 * gives D-pad left, x 61..208 D-pad right, and width-52..width-7 space.
	 */
	private void handleTouch(TouchEvent event) {
		// If no zone is hit, keyCode keeps the default from KeyInputEvent, and that event is still
		// passed to the scroller below.
		KeyInputEvent keyEvent = new KeyInputEvent();
		if(hitTest(event, 5, -1, 48, game.getHeight())) {
			keyEvent.keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		}else if(hitTest(event, 60, -1, 150, game.getHeight())) {
			keyEvent.keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}else if(hitTest(event, game.getWidth() - 53, -1, 48, game.getHeight())) {
			keyEvent.keyCode = KeyEvent.KEYCODE_SPACE;
		}
		
		// Drag
		if (event.type == 2) {
			if(hitTest(event, 5, -1, 48, game.getHeight())) {
				keyEvent.keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
				scroller.onKeyPressed(keyEvent);
			} else if(hitTest(event, 60, -1, 150, game.getHeight())) {
				keyEvent.keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
				scroller.onKeyPressed(keyEvent);
			} else if(event.x < game.getWidth() - 108) {
				System.out.println("Stoppe Drag Steuerung");
				scroller.stopMovingLeft();
				scroller.stopMovingRight();
			}
		}
		
		// Type 0 presses and type 1 releases the key chosen above; a drag has already been
		// handled.
		if (event.type == 0) {
			scroller.onKeyPressed(keyEvent);
		} else if (event.type == 1) {
			scroller.onKeyReleased(keyEvent);
		}
	}
	
	private void updateWorld(List events, float deltaTime) {
		// levelComplete means the player is sinking into a marker; in that case only the else
		// branch runs.
		if (scroller.levelComplete == false) {
			if (scroller.endingLevel == true) {
				// The level is found by an exact match of the player's X with a marker X. If none
				// matches, selectedLevel keeps its earlier value.
				for (int i = 0; i < levelOffsets.length; i++) {
					if (scroller.getX() == levelOffsets[i] ) {
						selectedLevel = i + 1;
						System.out.println("Level" + selectedLevel + " wurde ausgewählt");
						introActive = false;
						GameAssets.setLevelStarEnabled(false);
						levelSelected = true;
						break;
					}
				}
				
				// The new GameScreen is kept in ScreenManager.game so RetryLevelListener can
				// reload it later.
				ScreenManager.game = new GameScreen(game);
				((AndroidGame) game).setScreen(ScreenManager.game);
				scroller.endingLevel = false;
				loading = true;
				// Nothing else is updated once the GameScreen has been requested.
				return;
			}
			
			if (scroller.levelComplete == false && events != null && events.size() > 0) {
				int eventsSize = events.size();
				for (int i = 0; i < eventsSize; i++) {
					TouchEvent event = (TouchEvent) events.get(i);
					
					handleTouch(event);
					
				}
			}
			
			// Hardware key events go straight to the scroller, so keys and touches both work.
			List oldEvents = game.getInput().getKeyEvents();
			if (scroller.levelComplete == false && oldEvents != null && oldEvents.size() > 0) {
				int eventsSize = oldEvents.size();
				for (int i = 0; i < eventsSize; i++) {
					KeyInputEvent event = (KeyInputEvent) oldEvents.get(i);
					
					if (event.type == 1) {
						scroller.onKeyReleased(event);
					} else if (event.type == 0) {
						scroller.onKeyPressed(event);
					}
				}
			}
			
			// Each of the three layers clears its animated tiles' children and moves them on by a
			// fixed 20.
			for (Enemy enemy : mapLevel.getAnimatedTiles()) {
				enemy.getChildren().clear();
				enemy.advance(20);
			}
			
			for (Enemy enemy : backMap.getAnimatedTiles()) {
				enemy.getChildren().clear();
				enemy.advance(20);
			}
			
			for (Enemy enemy : foreMap.getAnimatedTiles()) {
				enemy.getChildren().clear();
				enemy.advance(20);
			}
			
			// getActiveSprites() is read again on each pass, so the loop follows the list's size
			// at that time.
			for (int i = 0; i < mapLevel.getActiveSprites().size(); i++) {
				Sprite sprite = mapLevel.getActiveSprites().get(i);
				
				// Non-shell sprites also check collision against every sprite, themselves included.
				// Shells only update and collide with the scroller.
				if (sprite instanceof Shell == false) {
					sprite.update(mapLevel, animSpeed);
					scroller.handleEntityCollision(mapLevel, sprite);
					
					for (Sprite other : mapLevel.getActiveSprites()) {
						sprite.handleCollision(other);
					}
				} else {
					sprite.update(mapLevel, animSpeed);
					scroller.handleEntityCollision(mapLevel, sprite);
				}
			}
			
			if (mapLevel.backdrop != null) {
				mapLevel.backdrop.update(animSpeed);
			}
						
			// Spawned sprites move into the enemies list every frame, and the spawned list is then
			// emptied.
			for (Sprite sprite : mapLevel.getSpawned()) {
				mapLevel.getEnemies().add(sprite);
			}
			
			mapLevel.getSpawned().clear();
			
			// The player updates after the sprites, so it sees the enemies list after the spawned
			// sprites were moved in.
			scroller.update(mapLevel, animSpeed);
			
			Shell.shellAnim.update(animSpeed);
			
			// Cleared after this frame, so the next update only sees sprites and swingers added
			// since.
			mapLevel.getActiveSprites().clear();
			mapLevel.getSwingers().clear();
		} else {
			// While the scroller sinks into a star, only physics runs. Sinking ends once it drops
			// past the bottom of the map.
			if (scroller.getY() >= LevelRenderer.tileToPixel(mapLevel.getHeight())) {
				scroller.levelComplete = false;
			}
		
			// Called with true on every sinking frame, including the one where levelComplete is
			// cleared.
			scroller.updatePhysics(mapLevel, animSpeed, true);
			
			return;
		}
	}
	
	/**
	 * Both edges are exclusive: x = 5 and width = 48 accept only event.x from 6 to 51, and y = -1
	 * with the full height accepts 0 to height minus 3.
	 */
	private boolean hitTest(TouchEvent event, int x, int y, int width, int height) {
		return event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1;
	}
	
	private void drawHud() {
		renderer.render(canvas, mapLevel, backMap, foreMap, worldBuffer.getWidth(), worldBuffer.getHeight());
		
		// One label for each level reached, 80 pixels apart from the first marker; for example the
		// label for level 3 is at levelOffsets[0] + 168.
		for (int i = 0; i < GameSettings.level; i++) {
			LevelRenderer.drawText(canvas, "Level" + (i + 1), levelOffsets[0] + 8 + i * 80, 80, 0, 0);
		}
		
		// messageTimer counts paint frames; the text shows from 100 to 250 and the count then
		// resets, so it is visible on 151 of every 250 frames.
		if (introActive && GameSettings.level == 50) {
			messageTimer++;
			
			if (messageTimer >= 100) {
				LevelRenderer.drawTextNoCamera(canvas, "MORE LEVELS COMMING SOON WITH UPDATES...", worldBuffer.getWidth() / 2, 7, 0, 0);
				LevelRenderer.drawTextNoCamera(canvas, "PLEASE DONT DELETE SUPER SARIO AND WAIT", worldBuffer.getWidth() / 2, 23, 0, 0);
				LevelRenderer.drawTextNoCamera(canvas, "-> RATE US ***** FOR MORE LEVELS :)", worldBuffer.getWidth() / 2, 39, 0, 0);
			}
			
			if (messageTimer == 250) {
				messageTimer = 0;
			}
		}
		
		// The level 1 intro uses the same timer and cycle with a single line of text.
		if (GameSettings.level == 1 && introActive) {
			messageTimer++;
			
			if (messageTimer >= 100) {
				LevelRenderer.drawTextNoCamera(canvas, "JUMP TO THE STAR AND RESCUE HIS FRIENDS", worldBuffer.getWidth() / 2, 25, 0, 0);
			}
			
			if (messageTimer == 250) {
				messageTimer = 0;
			}
		}
	}
	
	@Override
	public void dispose() {
		
	}
	
	@Override
	public void update(float deltaTime) {
		// Skipped while paused or once loading is set after a level has been picked.
		if(!((AndroidGame)game).isPaused() && loading == false) {
			updateWorld(game.getInput().getTouchEvents(), deltaTime);
		}
	}
	
	@Override
	public void resume() {
		// Music is not restarted while the player is sinking into a marker.
		if (scroller.levelComplete == false) {
			SoundPlayer.playMusic();
		}
	}
	
	@Override
	public void paint(float deltaTime) {
		drawHud();
	}

	@Override
	public void pause() {
	}
	
	@Override
	public void backButton() {
		// Clears the intro even when the screen does not change.
		introActive = false;
		// The menu opens only when the player is standing still and no level has been picked.
		if (scroller.isMoving() == false && levelSelected == false) {
			System.out.println("BackPress im WorldScreen");
			SoundPlayer.playSwitch();
			((AndroidGame) game).setScreen(new MenuScreen(game));
		}
	}

	public void loadMap() {
		loading = true;
		try {
			mapLoader = new LevelLoader((AndroidGame) game);
			renderer = new LevelRenderer();
			renderer.setParallax(false);
			renderer.setShowHud(false);
			
			renderer.setBackdrop(GameAssets.loadBitmap(BitmapScaler.getBackgroundPath()));
			// The main layer depends on the highest level reached; the back and front layers are
			// shared by all levels.
			mapLevel = mapLoader.loadLevel("maps/levelauswahlmaps/levelauswahlmap" + GameSettings.level + ".txt");
			backMap = mapLoader.loadLevelWithLabels("maps/levelauswahlmaps/levelauswahlmapBack.txt");
			foreMap = mapLoader.loadLevelWithLabels("maps/levelauswahlmaps/levelauswahlmapFore.txt");
			
			// The start X is level × 80 − 16; for example level 7 gives 544, while levels 1 and 50
			// use 48.
			int offset;
			if (GameSettings.level != 1 && GameSettings.level != 50) {
				offset = GameSettings.level * 80 - 16;
			} else {
				offset = 48;
			}
			
			// A previously selected level overrides that, for example selectedLevel 3 gives 224.
			if (selectedLevel != 0) {
				offset = selectedLevel * 80 - 16;
			}
			
			// This check comes last, so during the intro with initialized set the highest level
			// wins again; level 50 gives 3984.
			if (ScreenManager.initialized && introActive) {
				offset = GameSettings.level * 80 - 16;
			}
			
			scroller.setX(offset);
			scroller.setY(0);
			mapLevel.setPlayer(scroller);
			
			// Markers are the loaded map's enemies, taken in list order, which defines the level
			// numbering.
			levelOffsets = new int[mapLevel.getEnemies().size()];

			for (int i = 0; i < mapLevel.getEnemies().size(); i++) {
				levelOffsets[i] = (int)mapLevel.getEnemies().get(i).getX();
			}
			
		} catch (IOException e) {
			System.out.println("Invalid Map in WorldScreen.");
		}
		
		loading = false;
	}
	
	public void showRateDialog() {
		System.out.println("RATE US DIALOG");
		Runnable task = new RateDialogTask(this);
		// The dialog task is posted to the activity's UI thread, since Android views may only be
		// touched there.
		SarioGame.activity.runOnUiThread(task);
	}
	
}
