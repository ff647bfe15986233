/*
 * Implements a walking enemy whose left or right animation follows the sign of velocityX, which
 * setFacingLeft, reverseDirection and turnAround set. Squashing does nothing. A kick freezes it,
 * hides it, launches it upward and plays a two-frame death animation, and SpinnerAnimation
 * deactivates it when that animation loops.
 */
package com.syveria.sario.entity;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.LevelLoader;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.tiles.BitmapScaler;

/**
 A walking enemy. A Dropper turns into one when it lands.
 */

public class Spinner extends Sprite {

	/**
	 * Shared frames, overwritten by each construction and doubled in size when big creatures are
	 * on.
	 */
	private static Bitmap frame0;
	private static Bitmap frame1;
	private static Bitmap frame2;
	private static Bitmap frame3;
	private static Bitmap frame4;
	private static Bitmap frame5;
	private static Bitmap frame6;
	private static Bitmap frame7;
	private static Bitmap frame8;
	

	
	private Animation leftAnim;
	private Animation rightAnim;
	private Animation deathAnim;
	
	public Spinner(int x, int y) {
		super(x, y);
		
		if (!LevelLoader.bigCreatures) {
		frame0 = GameAssets.thornyFrames[0];
		frame1 = GameAssets.thornyFrames[1];
		frame2 = GameAssets.thornyFrames[2];
		frame3 = GameAssets.thornyFrames[3];
		frame4 = GameAssets.thornyFrames[4];
		frame5 = GameAssets.thornyFrames[5];
		frame6 = GameAssets.thornyFrames[6];
		frame7 = GameAssets.thornyFrames[7];
		frame8 = GameAssets.thornyFrames[8];
	
		
		}
		else {

			frame0 = BitmapScaler.scale(GameAssets.thornyFrames[0],2);
			frame1 = BitmapScaler.scale(GameAssets.thornyFrames[1],2);
			frame2 = BitmapScaler.scale(GameAssets.thornyFrames[2],2);
			frame3 = BitmapScaler.scale(GameAssets.thornyFrames[3],2);
			frame4 = BitmapScaler.scale(GameAssets.thornyFrames[4],2);
			frame5 = BitmapScaler.scale(GameAssets.thornyFrames[5],2);
			frame6 = BitmapScaler.scale(GameAssets.thornyFrames[6],2);
			frame7 = BitmapScaler.scale(GameAssets.thornyFrames[7],2);
			frame8 = BitmapScaler.scale(GameAssets.thornyFrames[8],2);
			}
	
		 leftAnim = new Animation(150)
					.addFrame(frame0)
					.addFrame(frame1)
					.addFrame(frame2)
		            .addFrame(frame3);
	    rightAnim = new Animation(150)
					.addFrame(frame4)
					.addFrame(frame5)
					.addFrame(frame6)
					.addFrame(frame7);
		
		 // Two 1200 ms frames, so a kicked Spinner is removed about 2.4 s later, when the
		 // animation loops.
		 deathAnim = new SpinnerAnimation(this);
		 
		 deathAnim.addFrameWithDuration(frame8,1200);
		 deathAnim.addFrameWithDuration(frame8, 1200);
			
		setAnimation(leftAnim);
		setStunned(true);
		// Sets the image bottom on the 16 px row starting at y; e.g. a 32 px image spawned at y =
		// 100 is placed at 84.
		this.y = (y-getImageWidth())+16;	
	}
	
	@Override
	public void onSquashed(){}

	@Override
	public void reverseDirection(Point contactPoint){
		super.reverseDirection(contactPoint);
		
		// A velocity of exactly zero keeps the current animation.
		if (velocityX > 0){ setAnimation(rightAnim); }
		else if (velocityX < 0){ setAnimation(leftAnim);}
		
	}

	@Override
	public void setFacingLeft(boolean isFacingLeft) {
		super.clearFacingPending();
		if (isFacingLeft) {
		
			velocityX = -.032f;
			setAnimation(leftAnim);
			
		} else {
			velocityX = 0.032f;
			setAnimation(rightAnim);
		}
	}

	@Override
	public void onKicked() {
		setAnimation(deathAnim);
		setFrozen(true);
		setVisible(false);
		// Paired with the -0.2 upward velocity for the kicked arc.
		setSpeedScale(.7f);
		velocityY = -.2f;
		velocityX = 0;
	}

	@Override
	public void turnAround() {
		// Steps 2 px back against its heading before the velocity is negated.
		if (velocityX > 0) {
			x -= 2;
			setAnimation(leftAnim);
		} else {
			setAnimation(rightAnim);
			x += 2;
		}
		velocityX = -velocityX;
	}

}
