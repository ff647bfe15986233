package com.syveria.sario.core.level;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.syveria.sario.core.LevelRenderer;
import com.syveria.sario.effects.ParticleEmitter;
import com.syveria.sario.entity.Swinger;
import com.syveria.sario.player.SarioPlayer;
import com.syveria.sario.sprite.Sprite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/***
 * Level
 * <p/>
 * Holds the tiles and objects of a level for sario
 */
public class Level {

	private boolean enabled = true;

	//all the sprites for the level
	private Enemy[][] tiles;
	/**
	 * The getters below return these lists themselves, not copies, so callers edit the level's
	 * contents directly.
	 */
	private List<Sprite> enemies;
	private List<Sprite> spawned;
	private List<Swinger> swingers;
	private List<Enemy> animatedTiles;
	private List platforms;
	private ArrayList spawnPoints;
	private List<Rect> regions;
	private List<Sprite> activeSprites;

	//the valuable variables
	private SarioPlayer player;
	public ParticleEmitter backdrop;
	public Bitmap backgroundImage;
	/**
	 * These are the default start tiles unless setStartTile is called.
	 */
	public int startTileX = 3, startTileY = 6;
	public String name;
	public boolean bigCreatures, noWave, vertical, moreTime, parallax;

	/**
	 * Set if the level has big creatures
	 *
	 * @param bigCreatures
	 */
	public void setBigCreatures(boolean bigCreatures) {
		this.bigCreatures = bigCreatures;
	}

	/**
	 * Create a blank level
	 * 
	 * @param width
	 * @param height
	 */
	public Level(int width, int height) {
		//set the size of the map
		tiles = new Enemy[width][height];
		//create the sprite lists for the level
		enemies = new LinkedList();
		activeSprites = new ArrayList();
		spawned = new ArrayList();
		swingers = new ArrayList();
		animatedTiles = new ArrayList();
		platforms = new ArrayList();
		spawnPoints = new ArrayList();
		regions = new ArrayList();
	}

	/**
	 * Get the actor from a specific tile
	 *
	 * @param x
	 * @param y
	 */
	public Enemy getTile(int x, int y) {
		// Both off-map coordinates and empty cells give null, so callers can probe past the edges
		// without an exception.
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight() || tiles[x][y] == null) {
			return null;
		} else {
			return tiles[x][y];
		}
	}

	/**
	 * Set a tile
	 *
	 * @param x
	 * @param y
	 * @param img
	 */
	public void setTile(int x, int y, Bitmap img) {
		// There is no bounds check, so coordinates outside the map throw an
		// ArrayIndexOutOfBoundsException. The grid is indexed [x][y].
		tiles[x][y] = new Enemy(x, y, null, img);
	}

	/**
	 * Set a tile with cutsom actor
	 *
	 * @param x
	 * @param y
	 * @param actor
	 */
	public void setTileActor(int x, int y, Enemy actor) {
		tiles[x][y] = actor;
	}

	public void setBackgroundImage(Bitmap img) {
		backgroundImage = img;
	}

	/**
	 * Add a spawn point
	 *
	 * @param s
	 */
	public void addSpawnPoint(Point s) {
		spawnPoints.add(s);
	}

	/**
	 * Add a region
	 *
	 * @param r
	 */
	public void addRegion(Rect r) {
		regions.add(r);
	}

	/**
	 * Set a player
	 *
	 * @param player
	 */
	public void setPlayer(SarioPlayer player) {
		this.player = player;
	}

	/**
	 * Set the level name
	 *
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Set if the backdrop scrolls with parallax
	 *
	 * @param parallax
	 */
	public void setParallax(boolean parallax) {
		this.parallax = parallax;
	}

	/**
	 * Return map height
	 */
	public int getHeight() {
		// This reads column 0, so a level created with width 0 throws here, and so does every
		// bounds check that calls it.
		return tiles[0].length;
	}

	/**
	 * Return map width
	 */
	public int getWidth() {
		return tiles.length;
	}

	/**
	 * Return the tiles
	 */
	public Enemy[][] getTiles() {
		return tiles;
	}

	/**
	 * Return the image of a specific tile
	 *
	 * @param x
	 * @param y
	 */
	public Bitmap getTileImage(int x, int y) {
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight() || tiles[x][y] == null) {
			return null;
		} else {
			return tiles[x][y].getBitmap();
		}
	}

	/**
	 * Make level vertical: its timer counts its height
	 *
	 * @param vertical
	 */
	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	/**
	 * Set the level's water without waves
	 *
	 * @param noWave
	 */
	public void setNoWave(boolean noWave) {
		this.noWave = noWave;
	}

	/**
	 * Set custom start tile
	 *
	 * @param x
	 * @param y
	 */
	public void setStartTile(int x, int y) {
		startTileX = x;
		startTileY = y;
		System.out.println("Sario Custom Position xTile: " + startTileX + " yTile: " + startTileY);
	}

	/**
	 * Return player
	 */
	public SarioPlayer getPlayer() {
		return player;
	}

	/**
	 * Give the level more time
	 *
	 * @param moreTime
	 */
	public void setMoreTime(boolean moreTime) {
		this.moreTime = moreTime;
	}

	/**
	 * Get current checkpoint: the furthest spawn point left of the player
	 */
	public Point getCheckpoint() {
		Point point, checkpoint;
		// The fallback checkpoint is the start tile.
		point = checkpoint = new Point(startTileX, startTileY);

		for (Iterator i = spawnPoints.iterator(); i.hasNext(); ) {
			checkpoint = (Point) i.next();
			// player must already be set. Only spawn points strictly left of the player's tile
			// column count, and the one furthest right wins; on equal x the first in the list is
			// kept. With startTileX 3, spawn x values 2, 8 and 15, and the player on tile 12, the
			// result is x 8. Points at or left of startTileX are never chosen.
			if (checkpoint.x < LevelRenderer.pixelToTile(this.player.getX())) {
				if (checkpoint.x > point.x) {
					point = checkpoint;
				}
			}
		}
		return point;
	}

	/**
	 * Return the platforms on screen this frame
	 */
	public List<Swinger> getSwingers() {
		return swingers;
	}

	/**
	 * Return list of all enemies
	 */
	public List<Sprite> getEnemies() {
		return enemies;
	}

	/**
	 * Return the sprites spawned since the last update
	 */
	public List<Sprite> getSpawned() {
		return spawned;
	}

	/**
	 * Return the animated tiles
	 */
	public List<Enemy> getAnimatedTiles() {
		return animatedTiles;
	}

	/**
	 * Return list of all platforms
	 */
	public List getPlatforms() {
		return platforms;
	}

	/**
	 * Return the sprites updated this frame
	 */
	public List<Sprite> getActiveSprites() {
		return activeSprites;
	}

	/**
	 * Return all regions
	 */
	public List<Rect> getRegions() {
		return regions;
	}

	/**
	 * Return if the level is enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}
}
