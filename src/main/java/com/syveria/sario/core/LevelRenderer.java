package com.syveria.sario.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.level.Enemy;
import com.syveria.sario.entity.Swinger;
import com.syveria.sario.player.GameStats;
import com.syveria.sario.player.SarioPlayer;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.screens.GameScreen;
import com.syveria.sario.screens.WorldScreen;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 
 * A platformer level is rendered through this class. It allows you to
 * show the level on the current screen (with camera etc.).
 * 
 */
public class LevelRenderer {

	// X coordinate of the camera
	public static int cameraX = 0;

	// Y coordinate of the camera
	public static int cameraY = 0;

	// variable to set camera base y position
	private int baseY = 0;

	// camera layers
	private ArrayList layers = new ArrayList();

	// backdrop image
	private Bitmap backdrop;

	// DecimalFormat for the coin amount
	private DecimalFormat scoreFormat = new DecimalFormat("0,000");

	/**
	 * When true, the backdrop scrolls a fraction of the camera movement. When false, it is
	 * stretched over the whole viewport.
	 */
	private boolean parallax;

	// should the HUD be visible?
	private boolean showHud = true;

	/**
	 * When true, the water waves stop advancing and the wave surface strip is drawn with zero
	 * height.
	 */
	private boolean wavesDisabled;

	/**
	 * Renders the given level and its background layers to the given
	 * (android) canvas. Only the part of the level around the player is
	 * drawn.
	 * 
	 * @param canvas
	 *            The Canvas to render on
	 * 
	 * @param mainLevel
	 *            The level, which contains the player
	 * 
	 * @param bgLevel1
	 *            Layer drawn before the main level, may be null
	 * 
	 * @param bgLevel2
	 *            Layer drawn after the main level, may be null
	 * 
	 * @param width
	 *            The viewport width
	 * 
	 * @param height
	 *            The viewport height
	 */
	public void render(Canvas canvas, Level mainLevel, Level bgLevel1,
			Level bgLevel2, int width, int height) {

		// layers is refilled on every call and cleared at the end, so its order is the draw order:
		// bgLevel1, mainLevel, bgLevel2.
		if (bgLevel1 != null)
			layers.add(bgLevel1);
		layers.add(mainLevel);
		if (bgLevel2 != null)
			layers.add(bgLevel2);

		// get player and level size
		SarioPlayer playerSprite = mainLevel.getPlayer();
		// Tiles are 16 pixels square, so these are the level size in pixels.
		int levelWidth = tileToPixel(mainLevel.getWidth());
		int levelHeight = tileToPixel(mainLevel.getHeight());

		int ypos = Math.round(playerSprite.getY());

		// camera should be on the player
		int backX = Math.max(
				Math.min(width / 2 - Math.round(playerSprite.getX()) - 16, 0),
				width - levelWidth);

		// camera Y position should only change on solid ground
		if (baseY == 0)
			baseY = ypos;
		// baseY follows the player while airborne, landed on a platform or cleared. A stored 0
		// counts as unset and takes the player's current y.
		if (playerSprite.isAirborne() || playerSprite.isLandedOn()
				|| playerSprite.isCleared()) {
			baseY = ypos;
		}

		// set camera Y pos
		int backY = Math.max(
				Math.min(height / 2 - baseY - 16, 0), height - levelHeight);

		// When the level is larger than the viewport, both offsets stay between 0 (left or top
		// edge) and viewport minus level size (right or bottom edge). For example, width 480,
		// player x 1000 and levelWidth 3200 give min(240 - 1000 - 16, 0) = -776, which lies within
		// -2720..0.
		cameraX = backX;
		cameraY = backY;

		if (parallax) {
			if (backdrop != null) {
				int imageRatioX = 0;
				// The backdrop scrolls on an axis only when the level exceeds the viewport by at
				// least one tile, which also keeps the divisor non-zero. For example, width 480,
				// backdrop 960, levelWidth 3200 and backX -776 give -480 * -776 / -2720 = -136, so
				// the backdrop moves 480/2720 as far as the level.
				if (levelWidth - width >= 16)
					imageRatioX = (width - backdrop.getWidth()) * backX
							/ (width - levelWidth);

				int imageRatioY = 0;
				if (levelHeight - height >= 16)
					imageRatioY = (height - backdrop.getHeight()) * backY
							/ (height - levelHeight);

				canvas.drawBitmap(backdrop, imageRatioX, imageRatioY, null);
			}
		} else {
			// This path draws backdrop with no null check, so a backdrop must be set whenever
			// parallax is false.
			canvas.drawBitmap(backdrop, null,
					new Rect(0, 0, width, height), null);
		}

		// calculate boundaries
		int startX = pixelToTile(-backX);
		// Columns cover twice the viewport width plus one, and only maxX is clamped to the last
		// level column. For example, width 480 is 30 tiles, so startX 48 gives maxX 109.
		int maxX = startX + pixelToTile(width) * 2 + 1;
		int startY = pixelToTile(-backY);
		int maxY = startY + pixelToTile(height) + 1;
		if (maxX >= mainLevel.getWidth())
			maxX = mainLevel.getWidth() - 1;

		// render all layers
		for (Object layer : layers) {

			Level singleLevel = (Level) layer;

			// render only enabled ones
			if (singleLevel != null && singleLevel.isEnabled()) {
				// draw tiles to canvas
				for (int y = startY; y <= maxY; y++) {
					for (int x = startX; x <= maxX; x++) {

						Enemy tile = singleLevel.getTile(x, y);

						// skip unused tiles
						if (tile == null)
							continue;

						// draw the tile
						tile.drawAt(canvas,
								tileToPixel(x),
								tileToPixel(y),
								tile.getWidth() + backX,
								tile.getHeight() + backY);
					}
				}
			}

			// No null check is needed here, because render adds the background levels only when
			// they are non-null.
			if (singleLevel.isEnabled()) {
				// loop through the items
				for (int i = 0; i < singleLevel.getEnemies().size(); i++) {
					Sprite enemySprite = singleLevel.getEnemies()
							.get(i);

					// Screen position is the world position plus the camera offset.
					int enemyX = Math.round(enemySprite.getX()) + backX;
					int enemyY = Math.round(enemySprite.getY()) + backY;

					// These are screen-relative tile coordinates. A sprite counts as on screen
					// when both lie within Sprite.minTurnOffset..Sprite.turnOffset.
					int enemyTileX = pixelToTile(enemyX);
					int enemyTileY = pixelToTile(enemyY);

					// remove inactive items from the level
					if (!enemySprite.isActive()) {
						// Stepping i back keeps the element that shifts into index i from being
						// skipped.
						singleLevel.getEnemies().remove(i);
						i--;
						// draw only if the item is on the screen
					} else if (Sprite.minTurnOffset <= enemyTileX
							&& Sprite.turnOffset >= enemyTileX
							&& Sprite.minTurnOffset <= enemyTileY
							&& Sprite.turnOffset >= enemyTileY) {

						// Sprites reaching this branch are appended to getActiveSprites, and
						// Swingers also to getSwingers, once per rendered frame.
						if (enemySprite instanceof Swinger) {
							singleLevel.getSwingers().add((Swinger) enemySprite);
						}

						if (enemySprite.isFacingPending())
							enemySprite.setFacingLeft(enemySprite.getX() >
									playerSprite.getX());

						enemySprite.setOnScreen(true);

						// A sprite with getHit() set is still marked on screen and listed, just
						// not drawn.
						if (!enemySprite.getHit())
							enemySprite.draw(canvas, enemyX, enemyY);

						singleLevel.getActiveSprites().add(enemySprite);

					} else { // outside from the screen

						// Off screen, only stunned sprites are still appended to getActiveSprites.
						if (enemySprite.isStunned()) {
							singleLevel.getActiveSprites().add(enemySprite);
						}
						enemySprite.setOnScreen(false);

					}
				}

				// The player is drawn after the main level's sprites, so he appears over them, and
				// before bgLevel2, which is drawn over him. He is not drawn while isFlipping()
				// holds.
				if (singleLevel == mainLevel && !playerSprite.isFlipping()) {
					// finally, draw the player
					playerSprite.drawAt(canvas,
							Math.round(playerSprite.getX()) + backX,
							Math.round(playerSprite.getY()) + backY,
							playerSprite.getWidth(),
							playerSprite.getHeight());
					// The main level's own backdrop is drawn after the player, so it lies over
					// him.
					if (singleLevel.backdrop != null) {
						singleLevel.backdrop.draw(canvas, backX, backY);
					}
				}
			}
		}

		// draw HUD
		if (showHud) {
			// draw hud icon
            canvas.drawBitmap(GameAssets.hudSario, 3, 2, null);
            // draw text "x " with number of lives font size 8
            LevelRenderer.drawTextNoCamera(canvas, "x " + ScreenManager.player.getLives(), 18, 3, 0, 1);
            // draw text score font size 8
            LevelRenderer.drawTextNoCamera(canvas, scoreFormat.format(GameStats.getScore()), 3, 20, 0, 1);                          
            // draw coinicon 
            canvas.drawBitmap(GameAssets.coinIcon, 108, 1, null);
            //draw text coin number
            LevelRenderer.drawTextNoCamera(canvas, GameStats.getCoins() + "", 122, 3, 0, 1);
            //draw text level
            LevelRenderer.drawTextNoCamera(canvas, "Level" + WorldScreen.selectedLevel, 170, 4, 0, 1);
            // draw time icon
            if (String.valueOf(GameStats.getTime()).length() == 3){
                // The clock icon moves 7 pixels left per extra digit of time: 3 digits at width
                // - 42, 2 at width - 35, and any other length at width - 28. The value itself is
                // right-aligned at width - 4.
                canvas.drawBitmap(GameAssets.hudTime, width - 42, 2, null);            
             }else if (String.valueOf(GameStats.getTime()).length() == 2) {
                canvas.drawBitmap(GameAssets.hudTime, width - 35, 2, null);
             }else {
                canvas.drawBitmap(GameAssets.hudTime, width - 28, 2, null);
             }
            //draw text time  width  right
            LevelRenderer.drawTextNoCamera(canvas, " " + GameStats.getTime(), width - 4, 4, 0, -1);
		}

              // update waveOffset
              if (!GameScreen.paused && !wavesDisabled)
                      waveOffset++;

              // The reset test uses waveOffset * 65 / 11, while the source offset below uses
              // waveOffset / 11 * 65, which steps 65 pixels every 11 frames. For example, a 260
              // pixel wave resets at waveOffset 44, and at 43 the source offset is 195.
              if (waveOffset * 65 / 11 >= GameAssets.waterWave.getWidth()) {
                      // reset wave
                      waveOffset = 0;
              }

              // render all regions
              for (int i = 0; i < mainLevel.getRegions().size(); i++) {

                      // The fill colour is a translucent blue with alpha 110 of 255.
                      Paint paint = new Paint();

                      int opacity = 110; // alpha value
                      int red = 110;
                      int green = 150;
                      int blue = 204;

                      int argb = Color.argb(opacity, red, green, blue);

                      paint.setColor(argb);
                      paint.setStyle(Paint.Style.FILL);

                      // intersect replaces world with the overlap, so a fresh visible-tile
                      // rectangle is built for each region. Right is maxX + 1 (exclusive) and
                      // bottom is maxY. Regions are compared in tile units and scaled by 16 below.
                      Rect world = new Rect(startX, startY, maxX + 1, maxY);

                      if (world.intersect(mainLevel.getRegions().get(i))) {

                              int wave_y = 0;
                              int end_x = 0;

                              if (!wavesDisabled) {
                                      // end_x is the part of the wave strip from the current
                                      // offset to the bitmap's end, capped at the region width.
                                      // For example, a 260 px wave at offset 130 over a 5 tile
                                      // region gives min(130, 80) = 80.
                                      end_x = Math.min(GameAssets.waterWave.getWidth()
                                                      - waveOffset / 11 * 65, world.width() * 16);
                                      wave_y = GameAssets.waterWave.getHeight();
                              }

                              // The fill starts half a wave height below the region top, so the
                              // wave strip straddles the top edge.
                              canvas.drawRect(world.left * 16 + backX, world.top * 16
                                              + backY + wave_y / 2, world.right * 16 + backX, world.bottom
                                              * 16
                                              + backY, paint);

                              // This is the destination rectangle for the wave, half its height
                              // above the region top and half below.
                              Rect src = new Rect(world.left * 16 + backX, world.top * 16 + backY
                                              - wave_y / 2, world.left * 16 + backX + end_x, world.top *
                                              16
                                              + backY + wave_y / 2);

                              canvas.drawBitmap(GameAssets.waterWave, new Rect(waveOffset / 11 * 65, 0,
                                              waveOffset / 11 * 65 + end_x, GameAssets.waterWave
                                                              .getHeight()), src, null);

                              // When the strip ran out before the region's right edge, the rest is
                              // filled again from the start of the wave bitmap.
                              if (end_x < world.width() * 16) {

                                      src = new Rect(world.left * 16 + backX + end_x, world.top * 16 +
                                                      backY - wave_y / 2, world.left * 16 + backX
                                                      + world.width() * 16, world.top * 16 + backY + wave_y / 2);

                                      canvas.drawBitmap(GameAssets.waterWave, new Rect(0, 0, world
                                                      .width() * 16 - end_x, GameAssets.waterWave
                                                      .getHeight()), src, null);
                              }
                      }
      }
              // draw control buttons
              canvas.drawBitmap(GameAssets.buttonLeft, 5, height - 54, null);
              canvas.drawBitmap(GameAssets.buttonRight, 60, height - 54, null);
              // The fire button is drawn only while isFire() holds.
              if (mainLevel.getPlayer().isFire())
                      canvas.drawBitmap(GameAssets.buttonFire, width - 108, height - 54, null);
              canvas.drawBitmap(GameAssets.buttonJump, width - 53, height - 54, null);

		// clear layers
		layers.clear();
	}

	// id for current wave image
	int waveOffset = 0;

	/**
	 * Finds the first tile that is colliding with the given sprite.
	 * 
	 * @param level
	 *            The level
	 * @param item
	 *            The sprite
	 * @param x0
	 *            Last position x
	 * @param y0
	 *            Last position y
	 * @param x1
	 *            New position x
	 * @param y1
	 *            New position y
	 * @return The tile coordinates, or null if there is none
	 */
	public static Point findCollidingTile(Level level, com.syveria.sario.core.sprite.Sprite item, float x0,
			float y0, float x1, float y1) {

		// find out the tile range that the bounding box sized sprite could
		// stand on
		float left = Math.min(x0, x1);
		// The box spans both positions, so fast movement between frames still finds the tiles in
		// between.
		float top = Math.min(y0, y1);
		float right = Math.max(x0, x1);
		float bottom = Math.max(y0, y1);

		// find those tiles
		int topY = pixelToTile(top);
		// The - 1 keeps an aligned edge out of the next tile: x 32 with width 16 ends at pixel 47,
		// in tile 2 only.
		int bottomY = pixelToTile(bottom + item.getImageHeight() - 1);
		int leftX = pixelToTile(left);
		int rightX = pixelToTile(right + item.getImageWidth() - 1);

		// Columns are scanned outer and rows inner, so the leftmost match wins, topmost within
		// that column. A tile counts if it is non-null and active, and is either outside the
		// horizontal level range or has a tile image.
		for (int x = leftX; x <= rightX; x++)
			for (int y = topY; y <= bottomY; y++)
				if ((x < 0 || x >= level.getWidth() || level.getTileImage(x, y) != null)
						&& level.getTile(x, y) != null && level.getTile(x, y)
								.isActive())
					return new Point(x, y);

		return null;
	}

	/**
	 * Finds all tiles that are colliding with the given sprite.
	 * 
	 * @param level
	 *            The level
	 * @param item
	 *            The sprite
	 * @param x0
	 *            Last position x
	 * @param y0
	 *            Last position y
	 * @param x1
	 *            New position x
	 * @param y1
	 *            New position y
	 * @return An Arraylist of tile coordinates
	 */
	public static ArrayList findCollidingTiles(Level level, com.syveria.sario.core.sprite.Sprite item,
			float x0, float y0, float x1, float y1) {

		// This uses the same range and test as findCollidingTile. The list is empty, never null,
		// when nothing collides.
		ArrayList list = new ArrayList();

		// find out the tile range that the bounding box sized sprite could
		// stand on
		float left = Math.min(x0, x1);
		float top = Math.min(y0, y1);
		float right = Math.max(x0, x1);
		float bottom = Math.max(y0, y1);

		// find those tiles
		int topY = pixelToTile(top);
		int bottomY = pixelToTile(bottom + item.getImageHeight() - 1);
		int leftX = pixelToTile(left);
		int rightX = pixelToTile(right + item.getImageWidth() - 1);

		for (int x = leftX; x <= rightX; x++)
			for (int y = topY; y <= bottomY; y++)
				if ((x < 0 || x >= level.getWidth() || level.getTileImage(x, y) != null)
						&& level.getTile(x, y) != null && level.getTile(x, y)
								.isActive())
					list.add(new Point(x, y));

		return list;
	}

	/**
	 * Translate a pixel value to a tile value.
	 * 
	 * @param pixelPos
	 *            The pixel value
	 * @return The tile value
	 */
	public static int pixelToTile(float pixelPos) {
		// The float is rounded to the nearest pixel first, so 15.6 becomes 16, which is tile 1.
		return pixelToTile(Math.round(pixelPos));
	}

	/**
	 * Translate a pixel value to a tile value.
	 * 
	 * @param pixelPos
	 *            The pixel value
	 * @return The tile value
	 */
	public static int pixelToTile(int pixelPos) {
		// Shifting right by 4 is floor division by 16, so negatives round down: -1 gives tile -1,
		// not 0.
		return pixelPos >> 4;
	}

	/**
	 * Translate a tile value to a pixel value.
	 * 
	 * @param tilePos
	 *            The tile value
	 * @return The pixel value
	 */
	public static int tileToPixel(int tilePos) {
		// The 16 here must stay equal to the 1 << 4 used in pixelToTile.
		return tilePos * 16;
	}

	/**
	 * Draws text on the screen.
	 * 
	 * @param canvas
	 *            the canvas to draw on
	 * @param text
	 *            the text to draw
	 * @param x
	 *            the x coordinate
	 * @param y
	 *            the y coordinate
	 * @param font
	 *            the font to use (0 is white 8, 1 is white 6, 2 is green 16
	 *            and 3 is red 8)
	 * @param align
	 *            the text align (0 means centered, 1 means left and -1 means
	 *            right)
	 */
	public static void drawText(Canvas canvas, String text, int x, int y,
			int font, int align) {
		// Text is shifted by the camera's x offset only. drawTextNoCamera and drawTextOverlay pass
		// 0 and behave the same.
		drawTextAligned(canvas, text, x, y, cameraX, font, align);
	}

	/**
	 * Draws text without a camera on the screen.
	 * 
	 * @param canvas
	 *            the canvas to draw on
	 * @param text
	 *            the text to draw
	 * @param x
	 *            the x coordinate
	 * @param y
	 *            the y coordinate
	 * @param font
	 *            the font to use (0 is white 8, 1 is white 6, 2 is green 16
	 *            and 3 is red 8)
	 * @param align
	 *            the text align (0 means centered, 1 means left and -1 means
	 *            right)
	 */
	public static void drawTextNoCamera(Canvas canvas, String text, int x,
			int y, int font, int align) {
		drawTextAligned(canvas, text, x, y, 0, font, align);
	}

	/**
	 * Draws text as overlay.
	 * 
	 * @param canvas
	 *            the canvas to draw on
	 * @param text
	 *            the text to draw
	 * @param x
	 *            the x coordinate
	 * @param y
	 *            the y coordinate
	 * @param font
	 *            the font to use (0 is white 8, 1 is white 6, 2 is green 16
	 *            and 3 is red 8)
	 * @param align
	 *            the text align (0 means centered, 1 means left and -1 means
	 *            right)
	 */
	public static void drawTextOverlay(Canvas canvas, String text, int x, int y,
			int font, int align) {
		drawTextAligned(canvas, text, x, y, 0, font, align);
	}

	/**
	 * Draws text with the bitmap fonts, shifted by the given camera offset.
	 * 
	 * @param canvas
	 *            the canvas to draw on
	 * @param text
	 *            the text to draw
	 * @param x
	 *            the x coordinate
	 * @param y
	 *            the y coordinate
	 * @param cameraX
	 *            the horizontal camera offset
	 * @param font
	 *            the font to use (0 is white 8, 1 is white 6, 2 is green 16
	 *            and 3 is red 8)
	 * @param align
	 *            the text align (0 means centered, 1 means left and -1 means
	 *            right)
	 */
	private static void drawTextAligned(Canvas canvas, String text, int x,
			int y, int cameraX, int font, int align) {


				        // Centering subtracts half the text width using the integer text.length()
				        // / 2, and align -1 subtracts the full width. Any other value leaves x
				        // unchanged. Widths count 12 px per char for font 1, 16 for font 2 and 8
				        // otherwise. For example, "Level3" centered in font 0 moves 24 px left.
				        if (align == 0) {
				            if (font == 1)
				                x -= (text.length() / 2) * 12;
				            else
				                if (font == 2)
				                    x -= (text.length() / 2) * 16;
				                else
				                    x -= (text.length() / 2) * 8;
				        } else {
				            if (align == -1)
				                if (font == 1)
				                    x -= text.length() * 12;
				                else
				                    if (font == 2)
				                        x -= text.length() * 16;
				                    else
				                        x -= text.length() * 8;
				        }

				        x += cameraX;
				        final char[] chars = text.toCharArray();
				        for (int i = 0; i < chars.length; i++) {
				            // Glyphs are indexed by character code minus 32 into 96-glyph sheets,
				            // so only codes 32 to 127 can be drawn and others throw
				            // ArrayIndexOutOfBoundsException. Font 1 advances 8 px per glyph.
				            if (font == 1)
				                canvas.drawBitmap(GameAssets.fontWhite6[(int) chars[i] - 32], x + i * 8, y, null);
				            else
				                if (font == 2)
				                    canvas.drawBitmap(GameAssets.fontGreen16[(int) chars[i] - 32], x + i * 16, y, null);
				                else
				                    if (font == 3)
				                        canvas.drawBitmap(GameAssets.fontRed8[(int) chars[i] - 32], x + i * 8, y, null);
				                    else
				                        canvas.drawBitmap(GameAssets.fontWhite8[(int) chars[i] - 32], x + i * 8, y, null);

				        }


	}

	public void setBackdrop(Bitmap backdrop) {
		this.backdrop = backdrop;
	}

	public void setShowHud(boolean showHud) {
		this.showHud = showHud;
	}

	public void setParallax(boolean parallaxCam) {
		this.parallax = parallaxCam;
	}

	public void setWavesDisabled(boolean wavesDisabled) {
		this.wavesDisabled = wavesDisabled;
	}

}
