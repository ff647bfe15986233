/*
 * Drives a swimming enemy that follows a sine wave around its spawn height and now and then drops
 * Bubble sprites into the level's spawn list. The constructor picks normal or doubled frames and a
 * random leftward speed. Update then runs one of two modes chosen by the left flag: one drifts
 * until it leaves the level and is deactivated, the other turns at the level edges. Squashing or
 * kicking hides the sprite and switches to a death animation, and the inherited update then takes
 * over.
 */
package com.syveria.sario.entity;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.LevelLoader;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.effects.Bubble;
import com.syveria.sario.screens.GameScreen;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.tiles.BitmapScaler;

/**
 An enemy that moves along a wavy path and now and then releases bubbles.
 */
public class Bat extends Sprite {

	/**
	 * Static and shared by every instance, reassigned on each construction; the animations below
	 * take their frames from it while they are built.
	 */
	private static Bitmap frames[];
	/**
	 * Chooses the update mode: true drifts until off-screen, false turns at the level edges and
	 * lets reverseDirection act.
	 */
	private boolean left = true;
	/**
	 * Spawn height; the sine path in update is centred on it.
	 */
	private int baseY;

	private Animation walkLeftAnim;
	private Animation walkRightAnim;
	private Animation fallAnim;
	private Animation deadAnim;


	public Bat(int x, int y, boolean isLeft) {
		super(x, y);
		onGround = true;
		
		baseY = y;
		
		left = isLeft;

		frames = GameAssets.redFishFrames;

		if (!LevelLoader.bigCreatures) {
			walkLeftAnim = new Animation(200)
				.addFrame(frames[0])
				.addFrame(frames[1]);
			walkRightAnim = new Animation(200)
				.addFrame(frames[2])
				.addFrame(frames[3]);
			
			deadAnim = new Animation()
			.addFrame(frames[4])
			.addFrame(frames[4]);
			// BatAnimation deactivates this bat from onLoop, so playing the squash frames (100 ms,
			// then 20 ms) removes it.
			fallAnim = new BatAnimation(this)
				.setFrameDuration(100)
				.addFrame(frames[4])
				.setFrameDuration(20)
				.addFrame(frames[4]);
		}
		else {
			walkLeftAnim = new Animation(200)
			.addFrame(BitmapScaler.scale(frames[0], 2))
			.addFrame(BitmapScaler.scale(frames[1], 2));
		walkRightAnim = new Animation(200)
			.addFrame(BitmapScaler.scale(frames[2],2))
			.addFrame(BitmapScaler.scale(frames[3],2));
		
		deadAnim = new Animation()
		.addFrame(BitmapScaler.scale(frames[4], 2))
		.addFrame(BitmapScaler.scale(frames[4], 2));
		fallAnim = new BatAnimation(this)
			.setFrameDuration(100)
			.addFrame(BitmapScaler.scale(frames[4], 2))
			.setFrameDuration(20)
			.addFrame(BitmapScaler.scale(frames[4], 2));
	
			
		}
		setAnimation(walkLeftAnim);
		// Random start speed between -0.7 and -0.4 per ms of elapsed time, so bats spawned
		// together spread apart.
		velocityX = (float)(-.4f-Math.random()*.3f);
	}


	@Override
	public void reverseDirection(Point contactPoint) {
		// Only the edge-turning mode can be reversed; a drifting bat ignores contacts.
		if (!left){
			super.reverseDirection(contactPoint);
			if (getAnimation() == walkLeftAnim) {
				setAnimation(walkRightAnim);
			}
			else {
				setAnimation(walkLeftAnim);
			}
		}
	}
	
	@Override
	public void update(Level currentLevel, int elapsedTime) {
		if (left){
			if (!isFrozen() && onGround) {
				x += velocityX * elapsedTime;
				
				// Level width is in 16-pixel tiles, so the right bound is width*16; the -16 lets
				// the bat travel one tile past the left edge before removal.
				if (x < -16 || x > currentLevel.getWidth() * 16){
					deactivate();
				}
				
				
				
				super.advance(elapsedTime);
				if (onGround){
					
					// About a 3% chance per update to release a bubble, skipped while the game is
					// paused.
					if (Math.random() > .97 && !GameScreen.paused)
					{
						currentLevel.getSpawned().add(new Bubble((int)getX(),(int)getY()));
					}
					// Amplitude 6 px, one full wave per 2π·7 ≈ 44 px of travel; e.g. x = 11 gives
					// sin(1.57)·6 ≈ +6.
					y = (float) (baseY + (Math.sin(x/7.0f) * 6));
				}
			}
			
			else {
				// Frozen or airborne, for example after onKicked, the bat is moved by the
				// inherited physics.
				super.update(currentLevel, elapsedTime);
			}
		}
		
		else {
			
			if (!isFrozen() && onGround) {
				 // The inherited update runs with speedScale 0 while swimming and is set back to 1
				 // below once frozen or off the ground.
				 this.speedScale = 0; 
				 super.update(currentLevel, elapsedTime);
				 
				 if (x < 0 || x > currentLevel.getWidth()*16){
					reverseDirection(null); 
				 }
				 
				 if (onGround){
					 	// A 2% chance per update here, slightly below the drifting mode.
					 	if (Math.random() > .98 && !GameScreen.paused)
						{
							currentLevel.getSpawned().add(new Bubble((int)getX(),(int)getY()));
						}
					 y = (float) (baseY + (Math.sin(x/7.0f) * 6));
				 }
				 
			}
			else
			{
				this.speedScale = 1;
				super.update(currentLevel, elapsedTime);
			}

			
		}
		
		
	}

	@Override
	public void setFacingLeft(boolean isFacingLeft) {
		super.clearFacingPending();
		if (isFacingLeft) {
			velocityX = -.03f;
			setAnimation(walkLeftAnim);
		} else {
			velocityX = .03f;
			setAnimation(walkRightAnim);
		}
	}

	@Override
	public void onSquashed() {
		setAnimation(fallAnim);
		setVisible(false);
		velocityX = 0;
		velocityY = 0;
	}

	@Override
	public void onKicked() {
		setAnimation(deadAnim);
		// Freezing sends later updates to the inherited-physics branch, where the -0.1 upward
		// velocity plays out.
		setFrozen(true);
		setVisible(false);
		velocityY = -.1f;
		velocityX = 0;
	}

	@Override
	public void turnAround() {
		if (velocityX > 0) {
			// Steps 2 px back against its current heading before the velocity is negated.
			x -= 2;
			setAnimation(walkLeftAnim);
		} else {
			setAnimation(walkRightAnim);
			x += 2;
		}
		velocityX = -velocityX;
	}

}
