/*
 * Runs a hazard that sinks below its spawn height and rises back, drawing only the part above the
 * sink line. The offset field tracks how far it has sunk; update moves offset by speed on each
 * tick and turns at zero and at the full image size. Reaching the bottom starts a countdown, which
 * keeps restarting while the player is within a horizontal margin. Frames are loaded once into
 * static fields.
 */
package com.syveria.sario.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.screens.GameScreen;
import com.syveria.sario.sprite.Sprite;

/**
 An enemy that sinks and rises in turn, and waits while the player is close to it.
 */

public class Bobber extends Sprite {

	private static Bitmap frame0;
	private static Bitmap frame1;
	private static Bitmap frame2;
	private static Bitmap frame3;
	private static Bitmap frame4;
	private static Bitmap frame5;
	private static Bitmap frame6;
	private static Bitmap frame7;
	private static Bitmap frame8;
	private static Bitmap frame9;
	
/**
 * Static, so it holds the animation built by the most recent Bobber; each instance keeps the one
 * passed to its own setAnimation.
 */
public static Animation anim;
	
	float speed = .3f;

	private static boolean framesLoaded = false;
	
	float offset = 0;
	
	
	private int pauseTimer = 0;
	private int pauseLength = 130;
	private int hitMargin;
	float baseY;

	
	public Bobber(int x, int y) {
		super(x, y);
		
		if (!framesLoaded){
			frame0 = GameAssets.piranhaFrames[0];
			frame1 = GameAssets.piranhaFrames[1];
			frame2 = GameAssets.piranhaFrames[2];
			frame3 = GameAssets.piranhaFrames[3];
			frame4 = GameAssets.piranhaFrames[4];
			frame5 = GameAssets.piranhaFrames[5];
			frame6 = GameAssets.piranhaFrames[6];
			frame7 = GameAssets.piranhaFrames[7];
			frame8 = GameAssets.piranhaFrames[8];
			frame9 = GameAssets.piranhaFrames[9];
			
			framesLoaded = true;
		}
		
		// Random integer from 1 to 100; above 50 gives the wider 16 px margin, so roughly half of
		// all Bobbers get each.
		if ((int)(Math.random() * (100-1 +1 ) + 1) > 50){
			hitMargin = 16;
		}
		else {
			hitMargin = 10;
		}
		
		// Random integer from 1 to 3, mapped below to a wait of 10, 30 or 75 updates.
		pauseLength = (int)(Math.random() * (3-1 +1 ) + 1);
		
		if (pauseLength == 1){
			pauseLength = 10;
		}
		if (pauseLength == 2){
			pauseLength = 30;
		}
		if (pauseLength == 3){
			pauseLength = 75;
		}
		
		anim = new Animation(10).addFrame(frame0)
		.addFrame(frame1)
		.addFrame(frame2)
		.addFrame(frame3)
		.addFrame(frame4)
		.addFrame(frame5)
		.addFrame(frame6)
		.addFrame(frame7)
		.addFrame(frame8)
		.addFrame(frame9);
		setAnimation(anim);
		
		speed = .5f;

		velocityX = 0;
		
		baseY = y;
		
		// draw adds getWidth() to the screen x, so this shifts the picture 3 px left.
		setWidth(-3);
	}
	
	@Override
	public void onKicked(){}
	
	@Override
	public void turnAround(){}
	
	@Override
	public void draw(Canvas canvas, int floatX, int floatY) {
		Bitmap image = getAnimation().getBitmap();
		
		// Source and destination both lose offset pixels at the bottom, so only the part above the
		// sink line is shown.
		canvas.drawBitmap(image,
				new Rect(0, 0, getImageHeight(), getImageWidth() - (int)offset),
				new Rect(getWidth()+floatX, getHeight()+floatY, getImageHeight() + floatX+getWidth(), getHeight() + floatY + getImageWidth() - (int)offset), 
				null);
	}
	
	@Override
	public void update(Level currentLevel, int deltaMS){
		if (!GameScreen.paused){
		
			// Counting down at the bottom; a player within the margin refills the timer, so the
			// hazard stays down while they are near.
			if (pauseTimer > 0){
				if (currentLevel.getPlayer().getX() < x){
					if (x - currentLevel.getPlayer().getX() <= currentLevel.getPlayer().getImageHeight() + hitMargin){
						pauseTimer = pauseLength;
					}
				}
				else {
					if (currentLevel.getPlayer().getX() - x <= hitMargin + getImageHeight() - 8){
					pauseTimer = pauseLength;
					// On this side the refilled timer is not decremented during this update.
					return;
					}
				}
				pauseTimer--;
			}
			else {
				if(!GameScreen.paused)
				{
					super.advance(deltaMS);
				}
				
				// offset changes by speed per update, whatever deltaMS is; at 0.5, a 32 px image
				// takes 64 updates to sink.
				offset += speed;
				
				if (offset > getImageWidth()){
					offset = getImageWidth();
					// Only the bottom turn starts a pause; at the top it turns straight round.
					speed = -Math.abs(speed);
					pauseTimer = pauseLength;
				}
				else if (offset < 0){
					offset = 0;
					speed = Math.abs(speed);
					
				}
				
				y = baseY + offset;
			
			}
		}
	}
}
