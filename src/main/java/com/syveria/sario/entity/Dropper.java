/*
 * Handles a falling enemy that ignores collisions, applies its own gravity on each update and
 * checks the tile under its bottom centre. When that tile is active, it removes itself, plays the
 * kick sound and spawns a Spinner at its position. Squashing, turning and reversing do nothing.
 */
package com.syveria.sario.entity;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.LevelLoader;
import com.syveria.sario.core.LevelRenderer;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.core.level.Enemy;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.tiles.BitmapScaler;

/**
 A falling enemy that turns into a Spinner once it reaches an active tile.
 */
public class Dropper extends Sprite {

	private Animation anim;

	/**
	 * Static frames are replaced on every construction and doubled in size when big creatures are
	 * on.
	 */
	private static Bitmap frame0;
	private static Bitmap frame1;
	private static Bitmap frame2;
	private static Bitmap frame3;


	public Dropper(int initialX, int initialY) {
		super(initialX, initialY);
		
		Bitmap[] frames = GameAssets.thornyBombFrames;
		
		if (!LevelLoader.bigCreatures) {
		frame0 = frames[0];
		frame1 = frames[1];
		frame2 = frames[2];
		frame3 = frames[3];

		}
		else {
			frame0 = BitmapScaler.scale(frames[0],2);
			frame1 = BitmapScaler.scale(frames[1],2);
			frame2 = BitmapScaler.scale(frames[2],2);
			frame3 = BitmapScaler.scale(frames[3],2);
		}

		anim = new Animation(120)
				.addFrame(frame0)
				.addFrame(frame1)
				.addFrame(frame2)
				.addFrame(frame3);
		setAnimation(anim);

		setIgnoreCollision(true);
		setSpeedScale(.8f);
	}
	
	@Override
	public void onSquashed(){}
	
	@Override
	public void turnAround(){}

	@Override
	public void update(Level currentLevel, int elapsedTime) {
		// Gravity is added only while below maxFallSpeed, so the speed can pass the cap by one
		// step and then stops growing.
		if (velocityY < maxFallSpeed) {
			if (isFrozen()) {
				velocityY += speedScale * gravity * elapsedTime;
			} else {
				// A non-frozen dropper on the ground gains only 30% of the usual gravity.
				velocityY += (onGround ? .3f : 1f) * speedScale * gravity
						* elapsedTime;
			}
		}

		y += velocityY * elapsedTime;
		advance(elapsedTime);
		
		// Samples the tile just under the sprite: half of getImageHeight across and the full
		// getImageWidth down.
		int tileX = LevelRenderer.pixelToTile(x+getImageHeight()/2);
		int tileY = LevelRenderer.pixelToTile(y+getImageWidth());
		
		Enemy brick = currentLevel.getTile(tileX, tileY);
		
		if (brick != null) {
			if (brick.isActive()){
				deactivate();
				SoundPlayer.playKick();
				// The Spinner is spawned at this rounded position after this Dropper has already
				// been deactivated.
				currentLevel.getSpawned().add(new Spinner(Math.round(this.getX()),Math.round(this.getY())));
			}
		}
		
	}

	@Override
	public void reverseDirection(Point contactPoint){}
	
	@Override
	public void clearFacingPending(){
		// Clearing it also gives an upward velocity of -0.09.
		super.clearFacingPending();
		velocityY = -.09f;
	}
}
