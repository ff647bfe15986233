/*
 * Moves a platform in one of three modes chosen at construction. A bouncing platform stays still
 * until startJump is called; after a five-update delay it falls with growing acceleration and is
 * removed once below the level. Otherwise, when speedY is zero it sways horizontally with a cosine
 * velocity. When speedY is non-zero it moves by speedX and speedY for 110 updates and then
 * reverses for 110. The prev fields and bounce flags expose each step's previous position and any
 * direction change.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.LevelRenderer;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.sprite.Sprite;

/**
 A vertical or horizontal platform. May periodically change direction.
 */
public class Swinger extends Sprite {

	protected float prevX;
	protected float prevVx;
	protected float prevY;
	protected float prevVy;
	protected boolean movedVertically = false;
	protected boolean movedHorizontally = false;
	
	protected boolean bouncedY = false;
	protected boolean bouncedX = false;
	protected boolean passThrough = false;
	
	protected float speedX = 0.050f;
	protected float speedY = 0.025f;
	
	private float accel = 0.005f;
	
	private boolean bouncing = false;
	private boolean jumping = false;
	private int jumpTimer = 0;
	protected Animation platformAnim;
	
	protected int phase;

	public Swinger(int initialX, int initialY) {
		super(initialX, initialY);
		setStunned(true);
		setPassive(true);
		phase = 1;
		velocityX = 0;
		velocityY = 0;
		prevX = x;
		prevY = y;
		bouncing = true;
		passThrough = true;
		platformAnim = new Animation();
		platformAnim.addFrame(GameAssets.platform);
		setAnimation(platformAnim);
	}
	
	

	public Swinger(int initialX, int initialY, float speedX, float speedY, boolean bouncing) {
		this(initialX, initialY);
		this.bouncing = bouncing;
		if (bouncing) passThrough = true;
		this.speedX = speedX;
		this.speedY = speedY;
		
		// 1.57 ≈ π/2 makes cos(2·angle) ≈ -1 at the start, so a swinger with negative speedX heads
		// left first.
		if (speedY == 0 && speedX < 0){
			swingAngle = 1.57f;
		}
	}
	
	public boolean isPassThrough(){
		return passThrough;
	}
	
	public boolean isBouncing(){
		return bouncing;
	}

	public boolean isJumping(){
		return jumping;
	}
	
	public void startJump(){
		if (bouncing){
			jumping = true;
			// Gives the start speed and a five-update delay before the fall begins.
			velocityY = 0.02f;
			jumpTimer = 5;
		}
	}
	
	private float swingAngle;

	@Override
	public void update(Level currentLevel, int deltaMS) {
		
		if (bouncing){
			if (jumping){
				jumpTimer--;
				if (jumpTimer <= 0){
				prevVy = velocityY;
				velocityY += accel;
				prevY = y;
				y += (deltaMS * velocityY);
				
				// accel goes 0.005, 0.007, 0.009 and then stops growing.
				if (accel < 0.008){
					accel += 0.002f;
				}
				
		        if (velocityY > .40) { 
		            velocityY = .40f;
		            prevVy = .40f;
		        } 
		        
		        // The platform is removed once its y passes the level's bottom in pixels.
		        if (y > LevelRenderer.tileToPixel(currentLevel.getHeight()))
		        {
		        	deactivate();
		        }
				}
			}
		}
		else {
			if (this.speedY == 0){
				prevX = x;
				
				prevVx = (x-prevX);
				swingAngle += (deltaMS/1000.0);
				// Peak speed is 0.064 px/ms; the angle grows by elapsed seconds, so one full sway
				// takes π ≈ 3.14 s.
				velocityX = 0.001f * (float) (64.0f * (Math.cos(2*swingAngle)));

				x += (deltaMS * velocityX);
				
				velocityY = 0;
				prevVy = 0;
				velocityY = 0;
				movedHorizontally = true;
				movedVertically = false;
			}
			else {
				if (velocityX != 0) movedHorizontally = true;
				if (velocityY != 0) movedVertically = true;
				// Phases 1 to 110 move forward and 111 to 220 move back; 221 restarts the cycle.
				if (this.phase == 221){
					this.phase = 1;
				}
				if (this.phase <= 110){
					prevVx = velocityX;
					prevVy = velocityY;
					velocityX = speedX;
					velocityY = speedY;
				}
				else if (this.phase > 110){
					prevVy = velocityY;
					prevVx = velocityX;
					velocityX = -speedX;
					velocityY = -speedY;
				}
			
				phase++;
				
				prevX = x;
				prevY = y;
	
				// The horizontal step uses a fixed factor of 15 instead of deltaMS: speedX 0.05
				// moves 0.75 px per update.
				x += (15 * velocityX);
				y += (deltaMS * velocityY);
				
				
		
				// True only on updates where the sign flips, which is phase 111 and each return to
				// phase 1.
				if ((prevVx > 0 && velocityX < 0) ||
					(prevVx < 0 && velocityX > 0)){
					bouncedX = true;
	        	}
				else {
					bouncedX = false;
				}
				if ((prevVy > 0 && velocityY < 0) ||
						(prevVy < 0 && velocityY > 0)){
					bouncedY = true;
			     }
					else {
						bouncedY = false;
					}
				}
		
			}
	}


	public float getPrevX() {
		return prevX;
	}


	public float getPrevY() {
		return prevY;
	}

}
