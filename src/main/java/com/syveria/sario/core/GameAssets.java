/*
 * Loads the game's images from the Android assets into public static fields that other code reads
 * directly. loadAssets copies the activity from SarioGame.activity, then calls loadBitmap for each
 * asset path. loadBitmap opens the file through that activity's AssetManager and decodes it.
 * Animation strips are cut into frame arrays by SpriteSheet.getTiles. A static flag limits the
 * bulk load to the first call. setLevelStarEnabled and randomFlowerBitmap load more images on
 * demand through the same activity, so it has to be set before either runs.
 */
package com.syveria.sario.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syveria.sario.tiles.SpriteSheet;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class loads all the images used in the game and keeps
 * them as static bitmaps.
 * 
 */
public class GameAssets {

	// level star image, replaced by a stub image when disabled
	public static Bitmap levelStar;

	/**
	 * Records which image setLevelStarEnabled picked last, and starts true to match the
	 * LevelStar.png that loadAssets loads. Nothing in this class reads it when choosing an image,
	 * so loadAssets loads the standard star even when this is false.
	 */
	public static boolean levelStarEnabled = true;

	// true until the assets have been loaded once
	private static boolean assetsPending = true;

	/**
	 * Loads a bitmap from the assets.
	 * 
	 * @param filename
	 *            the asset path
	 * @return the bitmap, or null if it could not be opened
	 */
	public static Bitmap loadBitmap(String filename) {
		// activity must be set before this runs, and loadAssets sets it first. Returns null when
		// the asset cannot be opened, and BitmapFactory also returns null for data it cannot
		// decode. The stream is closed once decoded.
		Bitmap d = null;
		try {
			// The opened stream goes into the shared static assetStream field, so every call
			// overwrites the reference left by the previous one.
			assetStream = activity.getAssets().open(filename);
			BitmapFactory.Options options = new BitmapFactory.Options();
			d = BitmapFactory.decodeStream(assetStream, null, options);
			assetStream.close();
		} catch (IOException ioe) {
			// An IOException can come from open or from close. d keeps what it held at that point:
			// null if open failed, or the decoded bitmap if only close failed.
			System.out.println("--> DAS HIER FEHLT!!!!: "+ filename);
		}
		;
		return d;
	}

	/**
	 * Source of the AssetManager for every loadBitmap call. loadAssets assigns it from
	 * SarioGame.activity on its first run, and it must be non-null before any image is loaded.
	 */
	public static Activity activity;

	// settings

	public static Bitmap sariButton;

	public static Bitmap settingsButton;

	public static Bitmap musicMuteButton;

	public static Bitmap musicSoundMuteButton;

	public static Bitmap removeAdsButton;

	public static Bitmap skipLevelButton;

	public static Bitmap moreLifeButton;

	public static Bitmap facebookChatButton;

	public static Bitmap  sariChatButton;

	public static Bitmap removeAdsChatButton;
	
	public static Bitmap merchButton;
	
	public static Bitmap  merchChatButton;

	// particles

	public static Bitmap brickParticle;

	/**
	 * The particle strips (sparkle, smoke, bomb) are each split into 8 tiles by loadAssets, the
	 * fireball into 4 and its explosion into 3.
	 */
	public static Bitmap[] sparkleParticleFrames;

	public static Bitmap[] smokeParticleFrames;

	public static Bitmap[] bombParticleFrames;

	public static Bitmap[] fireballFrames;

	public static Bitmap[] fireballExplodeFrames;

	// enemies

	public static Bitmap[] ghostFrames;

	/**
	 * Filled from a one-row strip like the other enemy arrays: ghost 3 tiles, piranha 10, virus 4
	 * and each fish 5.
	 */
	public static Bitmap[] piranhaFrames;

	public static Bitmap[] virusFrames;

	public static Bitmap[] redFishFrames;

	public static Bitmap[] blueFishFrames;

	// fonts

	public static Bitmap[] fontWhite8;

	/**
	 * Each font array is cut into 96 tiles. LevelRenderer.drawTextAligned indexes them with a
	 * character code minus 32, so the tiles cover codes 32 through 127. For example, 'A' (65) maps
	 * to index 33.
	 */
	public static Bitmap[] fontWhite6;

	public static Bitmap[] fontRed8;

	public static Bitmap[] fontGreen16;

	// HUD

	public static Bitmap hudSario;

	public static Bitmap hudTime;

	// Display Buttons
	public static Bitmap buttonRight;

	public static Bitmap buttonLeft;

	public static Bitmap buttonFire;

	public static Bitmap buttonJump;

	// screen

	public static Bitmap retryImage;

	public static Bitmap gameOverImage;

	public static Bitmap levelClearedImage;

	public static Bitmap playButton;

	public static Bitmap facebookButton;

	// for loading the asset
	public static InputStream assetStream;

	// items

	public static Bitmap coinIcon;

	/**
	 * Four tiles from Coins.png. The single coinIcon used by the HUD is a separate file.
	 */
	public static Bitmap[] coinFrames;

	public static Bitmap mushroom;

	public static Bitmap oneUp;

	public static Bitmap[] fireFlowerFrames;

	/**
	 * Question block strip has 5 tiles, rotating block 4 and level lock 10.
	 */
	public static Bitmap[] questionBlockFrames;

	public static Bitmap[] rotatingBlockFrames;

	public static Bitmap[] levelLockFrames;

	public static Bitmap platform;

	// Springs
	public static Bitmap spring1;

	public static Bitmap spring2;

	public static Bitmap spring3;

	public static Bitmap spring4;

	// enemies

	public static Bitmap flyKoopaLeft;

	public static Bitmap flyKoopaRight;

	public static Bitmap goombaFrame1;

	public static Bitmap goombaWalkFrame;

	public static Bitmap goombaFrame2;
	
	public static Bitmap goombaDead1;

	public static Bitmap goombaDead2;
	
	public static Bitmap goombaFlip;

	public static Bitmap flyGoomba;

	/**
	 * Koopa walk strips have 12 tiles each and the shell strips 6.
	 */
	public static Bitmap[] greenKoopaFrames;

	public static Bitmap[] redKoopaFrames;

	public static Bitmap[] greenShellFrames;

	public static Bitmap[] redShellFrames;

	public static Bitmap[] thornyFrames;

	public static Bitmap[] thornyBombFrames;

	public static Bitmap[] latikuFrames;

	public static Bitmap[] latikuFireFrames;

	/**
	 * Bowser's left and right views are separate 6-tile strips. The bomb's two directions are
	 * likewise separate 4-tile strips.
	 */
	public static Bitmap[] bowserLeftFrames;

	public static Bitmap[] bowserRightFrames;

	public static Bitmap[] bombLeftFrames;

	public static Bitmap[] bombRightFrames;

	public static Bitmap[] bombEffectFrames;

	// tiles

	public static Bitmap slopedTile;

	/**
	 * Kept as one whole bitmap, unlike the tree, bush and fire tile strips, which are cut into 3
	 * tiles each.
	 */
	public static Bitmap tileset;

	public static Bitmap[] tree1Frames;

	public static Bitmap[] tree1Frames2;

	public static Bitmap[] bushFrames1;

	public static Bitmap[] bushFrames2;

	public static Bitmap[] fireTileFrames;

	// background

	public static Bitmap waterWave;

	public static Bitmap zaun;

	public static Bitmap waterRock;

	// scores

	public static Bitmap score100Icon;

	public static Bitmap score200Icon;

	public static Bitmap score1000Icon;

	public static Bitmap scoreOneUpIcon;

	/**
	 * Reassigns levelStar on every call, decoding the chosen file again even if it is already
	 * shown. The flag is set before the load when enabling and after it when disabling, so in both
	 * branches it ends equal to the argument. levelStar becomes null if the load fails.
	 */
	public static void setLevelStarEnabled(boolean enabled) {
		if (enabled) {
			GameAssets.levelStarEnabled = true;
			// load standard level star image
			levelStar = GameAssets.loadBitmap("items/LevelStar.png");
		} else {
			// load empty level star image
			levelStar = GameAssets.loadBitmap("items/stub.png");
			// remember the changes
			GameAssets.levelStarEnabled = false;
		}
	}

	/**
	 * Only the first call loads anything: assetsPending starts true and is cleared at the end, so
	 * later calls fall straight through. Each field has its own loadBitmap call. A missing file
	 * therefore leaves only that field null, or passes null to SpriteSheet, while the rest still
	 * load.
	 */
	public static void loadAssets() {

		if (assetsPending) {

			// Has to come first, because every loadBitmap call below goes through activity.
			activity = SarioGame.activity;

			// Items

			coinIcon = loadBitmap("hud/Coin_Icon.png");

			// Strips are passed to SpriteSheet with their tile count and 1, and getTiles yields
			// the frame array. The bitmap from loadBitmap is passed in unchecked, including null.
			coinFrames = new SpriteSheet(loadBitmap("items/Coins.png"), 4, 1)
					.getTiles();

			goombaFrame1 = loadBitmap("enemies/Goomba/Goomba_Normal_1.png");

			goombaWalkFrame = loadBitmap("enemies/Goomba/Goomba_Normal.png");

			goombaFrame2 = loadBitmap("enemies/Goomba/Goomba_Normal_2.png");
			
			goombaDead1 = loadBitmap("enemies/Goomba/Goomba_Dead1.png");
					
			goombaDead2 = loadBitmap("enemies/Goomba/Goomba_Dead2.png");
					
            goombaFlip = loadBitmap("enemies/Goomba/Goomba_Flip.png");

			flyGoomba = loadBitmap("enemies/Fly_Goomba/Fly_Goomba.png");

			mushroom = loadBitmap("items/Mushroom.png");

			oneUp = loadBitmap("items/1_Up.png");

			fireFlowerFrames = new SpriteSheet(
					loadBitmap("items/FireFlower.png"), 3, 1).getTiles();

			questionBlockFrames = new SpriteSheet(
					loadBitmap("items/Question_Block.png"), 5, 1).getTiles();

			rotatingBlockFrames = new SpriteSheet(
					loadBitmap("items/Rotating_Block.png"), 4, 1).getTiles();

			spring1 = loadBitmap("items/Spring_1.png");

			spring2 = loadBitmap("items/Spring_2.png");

			spring3 = loadBitmap("items/Spring_3.png");

			spring4 = loadBitmap("items/Spring_4.png");

			// Always the standard star here. To show the stub instead, call
			// setLevelStarEnabled(false) after this method.
			levelStar = loadBitmap("items/LevelStar.png");

			levelLockFrames = new SpriteSheet(
					loadBitmap("items/LevelLock.png"), 10, 1).getTiles();

			platform = loadBitmap("items/Platform.png");

			// Enemies

			flyKoopaLeft = loadBitmap("enemies/Fly_Koopa/Fly_Koopa_Red_Left.png");

			flyKoopaRight = loadBitmap("enemies/Fly_Koopa/Fly_Koopa_Red_Right.png");

			greenKoopaFrames = new SpriteSheet(
					loadBitmap("enemies/Koopa/Green_Koopa.png"), 12, 1)
					.getTiles();

			redKoopaFrames = new SpriteSheet(
					loadBitmap("enemies/Koopa/Red_Koopa.png"), 12, 1).getTiles();

			greenShellFrames = new SpriteSheet(
					loadBitmap("enemies/KoopaShell/Green_Shell.png"), 6, 1)
					.getTiles();

			redShellFrames = new SpriteSheet(
					loadBitmap("enemies/KoopaShell/Red_Shell.png"), 6, 1)
					.getTiles();

			thornyFrames = new SpriteSheet(
					loadBitmap("enemies/Thorny/Thorny.png"), 9, 1).getTiles();

			thornyBombFrames = new SpriteSheet(
					loadBitmap("enemies/Thorny/Thorny_Bomb.png"), 4, 1)
					.getTiles();

			latikuFrames = new SpriteSheet(
					loadBitmap("enemies/Latiku/Latiku.png"), 3, 1).getTiles();

			latikuFireFrames = new SpriteSheet(
					loadBitmap("enemies/Latiku/Latiku_Fire.png"), 2, 1)
					.getTiles();

			bowserLeftFrames = new SpriteSheet(
					loadBitmap("enemies/Bowser/Bowser_Left.png"), 6, 1)
					.getTiles();

			bowserRightFrames = new SpriteSheet(
					loadBitmap("enemies/Bowser/Bowser_Right.png"), 6, 1)
					.getTiles();

			bombLeftFrames = new SpriteSheet(
					loadBitmap("enemies/Bomb/Bomb_Left.png"), 4, 1).getTiles();

			bombRightFrames = new SpriteSheet(
					loadBitmap("enemies/Bomb/Bomb_Right.png"), 4, 1).getTiles();

			bombEffectFrames = new SpriteSheet(
					loadBitmap("enemies/Bomb/Bomb_Effect.png"), 5, 1)
					.getTiles();

			redFishFrames = new SpriteSheet(
					loadBitmap("enemies/Fish/Red_Fish.png"), 5, 1).getTiles();

			blueFishFrames = new SpriteSheet(
					loadBitmap("enemies/Fish/Blue_Fish.png"), 5, 1).getTiles();

			virusFrames = new SpriteSheet(
					loadBitmap("enemies/Virus/Virus.png"), 4, 1).getTiles();

			ghostFrames = new SpriteSheet(
					loadBitmap("enemies/Ghost/Ghost.png"), 3, 1).getTiles();

			piranhaFrames = new SpriteSheet(
					loadBitmap("enemies/Piranha/Piranha.png"), 10, 1).getTiles();

			// Tiles

			tileset = loadBitmap("tiles/Tileset.png");

			zaun = loadBitmap("tiles/Zaun.png");

			waterRock = loadBitmap("tiles/Water_rock.png");

			score100Icon = loadBitmap("items/Score_100.png");

			score1000Icon = loadBitmap("items/Score_1000.png");

			score200Icon = loadBitmap("items/Score_200.png");

			scoreOneUpIcon = loadBitmap("items/Score_1_Up.png");

			tree1Frames = new SpriteSheet(
					loadBitmap("tiles/Tree/Tree_1.png"), 3, 1).getTiles();

			// Decodes Tree_1.png a second time, so tree1Frames2 holds its own bitmaps, distinct
			// objects from those in tree1Frames.
			tree1Frames2 = new SpriteSheet(
					loadBitmap("tiles/Tree/Tree_1.png"), 3, 1).getTiles();

			bushFrames1 = new SpriteSheet(
					loadBitmap("tiles/Bush/Bush_1.png"), 3, 1).getTiles();

			bushFrames2 = new SpriteSheet(
					loadBitmap("tiles/Bush/Bush_2.png"), 3, 1).getTiles();

			fireTileFrames = new SpriteSheet(
					loadBitmap("tiles/FireTile.png"), 3, 1).getTiles();

			slopedTile = loadBitmap("items/Sloped_Tile.png");

			// Particles

			brickParticle = loadBitmap("items/Brick_Particle.png");

			smokeParticleFrames = new SpriteSheet(
					loadBitmap("items/Smoke_Particle.png"), 8, 1).getTiles();

			sparkleParticleFrames = new SpriteSheet(
					loadBitmap("items/Sparkle_Particle.png"), 8, 1).getTiles();

			bombParticleFrames = new SpriteSheet(
					loadBitmap("items/Bomb_Particle.png"), 8, 1).getTiles();

			// Sario

			fireballFrames = new SpriteSheet(
					loadBitmap("sario/Fireball.png"), 4, 1).getTiles();

			fireballExplodeFrames = new SpriteSheet(
					loadBitmap("sario/Fireball_Explode.png"), 3, 1).getTiles();

			// background

			waterWave = loadBitmap("tiles/Water_Wave.png");

			// fonts

			fontWhite8 = new SpriteSheet(
					loadBitmap("fonts/font_white_8.png"), 96, 1).getTiles();

			// Same 96-tile layout as fontWhite8. Which array is drawn depends on the font number
			// passed to the text drawing methods.
			fontWhite6 = new SpriteSheet(
					loadBitmap("fonts/font_white_6.png"), 96, 1).getTiles();

			fontGreen16 = new SpriteSheet(
					loadBitmap("fonts/font_green_16.png"), 96, 1).getTiles();

			fontRed8 = new SpriteSheet(
					loadBitmap("fonts/font_red_8.png"), 96, 1).getTiles();

			// HUD

			hudSario = loadBitmap("hud/SarioHud.png");

			hudTime = loadBitmap("hud/Time.png");

			// screen

			gameOverImage = loadBitmap("gui/GameOver.png");

			retryImage = loadBitmap("gui/Retry.png");

			levelClearedImage = loadBitmap("gui/LevelCleared.png");

			buttonRight = loadBitmap("gui/Button_Right.png");

			buttonLeft = loadBitmap("gui/Button_Left.png");

			buttonFire = loadBitmap("gui/Button_Fire.png");

			buttonJump = loadBitmap("gui/Button_Jump.png");

			playButton = loadBitmap("gui/playButton.png");

			facebookButton = loadBitmap("gui/facebook.png");
			
			/* 
			 * settings
			 */

			sariButton = loadBitmap("gui/sari.png");

			removeAdsButton = loadBitmap("gui/removeAds.png");

			skipLevelButton = loadBitmap("gui/skipLevel.png");

			moreLifeButton = loadBitmap("gui/moreLife.png");

			settingsButton = loadBitmap("gui/settings.png");

			musicMuteButton = loadBitmap("gui/musicmute.png");

			musicSoundMuteButton = loadBitmap("gui/musicsoundmute.png");

			facebookChatButton = loadBitmap("gui/facebookChat.png");

			sariChatButton = loadBitmap("gui/sariChat.png");

			removeAdsChatButton = loadBitmap("gui/removeAdsChat.png");
			
			merchButton = loadBitmap("gui/merch.png");
			
			merchChatButton = loadBitmap("gui/merchChat.png");

		}

		// Sits outside the guarded block, so it runs on every call; after the first it changes
		// nothing.
		assetsPending = false;

	}

	/**
	 * Decodes a fresh bitmap on every call with nothing cached, and needs activity to be set.
	 */
	public static Bitmap randomFlowerBitmap() {

		// Math.random() lies in [0, 1), so the expression lies in [1, 6) and the cast truncates it
		// to 1 through 5. For example, 0.73 gives 4.65, which becomes 4 and loads flower4.png.
		int random = (int) (Math.random() * 5 + 1);

		return GameAssets.loadBitmap("tiles/Flowers/flower" + random + ".png");
	}

}
