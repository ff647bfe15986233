/*
 * Runs an enemy that hovers in place and moves only up and down, turning at random bounds around
 * its spawn height. Squashing, reversing and turning are ignored. A kick freezes it, hides it and
 * hands its movement to the inherited update with a small upward velocity.
 */
package com.syveria.sario.entity;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.LevelLoader;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.tiles.BitmapScaler;

public class Walker2 extends Sprite {

	/**
	 * Shared by all instances; each construction reassigns it from the same asset array.
	 */
	private static Bitmap[] frames;

	private Animation walkAnim;
	private Animation deadAnim;
	private int centerY = 0;
	private int range;

	public Walker2(int initialX, int initialY) {
		super(initialX, initialY);
		frames = GameAssets.virusFrames;
		// The vertical centre of the oscillation.
		centerY = initialY;
		if (!LevelLoader.bigCreatures) {
			walkAnim = new Animation(200)
				.addFrame(frames[0])
				.addFrame(frames[1])
				.addFrame(frames[2]);

		
			deadAnim = new Animation()
			.addFrame(frames[3])
			.addFrame(frames[3]);
		}
		else {
			walkAnim = new Animation(200)
			.addFrame(BitmapScaler.scale(frames[0], 2))
			.addFrame(BitmapScaler.scale(frames[1],2))
			.addFrame(BitmapScaler.scale(frames[2],2));

		
			deadAnim = new Animation()
			.addFrame(BitmapScaler.scale(frames[3],2))
			.addFrame(BitmapScaler.scale(frames[3],2));
		}
		setAnimation(walkAnim);
		velocityX = 0;
	}
	
	@Override
	public void onSquashed(){}

	@Override
	public void reverseDirection(Point contactPoint){}
	
	@Override
	public void update(Level currentLevel, int elapsedTime) {
		// Once frozen after onKicked, the sprite is moved by the inherited physics instead.
		if (isFrozen()) {
			super.update(currentLevel, elapsedTime);
		} else {

			
			y += (velocityY * elapsedTime);
			
			// Bobs between centerY ± range at 0.05 px/ms. Motion starts only after setFacingLeft
			// sets velocityY and range.
			if (y > centerY + range){ velocityY = -.05f; }
			// Bounds are checked after moving, so y can pass them by one step, e.g. 0.8 px at 16
			// ms.
			if (y < centerY - range){ velocityY = .05f; }
 

			super.advance(elapsedTime);
		}
	}

	@Override
	public void setFacingLeft(boolean isFacingLeft) {
		super.clearFacingPending();
			velocityY = .05f;
			// Random half-range of 20 to 39 px.
			range = (int)(Math.random()*20) + 20;
		
	}

	@Override
	public void onKicked() {
		setAnimation(deadAnim);
		setFrozen(true);
		setVisible(false);
		velocityY = -.1f;
		velocityX = 0;
	}

	@Override
	public void turnAround() {}

}
