/*
 * Turns the Swinger into a spring that stays in place: update is replaced entirely and the jump
 * methods are disabled. When squashed, it plays a bounce animation and holds any overlapping
 * player on its top. When that animation loops, TrampolineAnimation restores the idle frame and
 * sets bounced, and the next update launches the player if they are still over it.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;

/*
 * Trampoline derives from a Swinger, and enhances it.
 */

public class Trampoline extends Swinger {

	boolean bounced = false;
	
	protected Animation idleAnim;
	protected Animation bounceAnim;
	int groundY;
	/**
	 * The player's vertical speed captured at the squash; it sets the launch strength.
	 */
	float playerSpeed;
	
	public Trampoline(int initialX, int initialY) {
		super(initialX, initialY,0,0,false);

		passThrough = true;
		


		idleAnim = new Animation(2000)
			.addFrame(GameAssets.spring1);
		
		bounceAnim = new TrampolineAnimation(this)
		.setFrameDuration(100)
		.addFrame(GameAssets.spring1)
		.setFrameDuration(100)
		.addFrame(GameAssets.spring2)
		.setFrameDuration(100)
		.addFrame(GameAssets.spring3)
		.setFrameDuration(120)
		.addFrame(GameAssets.spring4)
		.setFrameDuration(100)
		.addFrame(GameAssets.spring3)
		.setFrameDuration(100)
		.addFrame(GameAssets.spring2)
		.setFrameDuration(100)
		.addFrame(GameAssets.spring1);
		
		setAnimation(idleAnim);
		
		// Bottom of the spawn tile; the image is placed so its bottom rests here.
		groundY = initialY + 16;
		y = groundY - getImageWidth();

	}

	

	@Override
	public boolean isBouncing(){
		return false;
	}
	
	@Override
	public boolean isJumping(){
		return false;
	}
	
	@Override
	public void startJump(){
		return;
	}
	
	@Override
	public void update(Level currentLevel, int timePassed){
		
		
		if (getAnimation() == bounceAnim){
			super.advance(timePassed);
			y = groundY - getImageWidth();
			if (currentLevel.getPlayer().getX() + currentLevel.getPlayer().getImageHeight() >= getX() && currentLevel.getPlayer().getX() <= getX()+getImageHeight()){
				currentLevel.getPlayer().setY(y - (currentLevel.getPlayer().getImageWidth()));
			}
			
		
		}
		
		// Clearing first means the launch fires only if the player still overlaps on the first
		// update after the bounce ends.
		if (bounced && (currentLevel.getPlayer().getX() + currentLevel.getPlayer().getImageHeight() < getX() || currentLevel.getPlayer().getX() > getX()+getImageHeight())){
			bounced = false;
		}
		
		if ((bounced) && (currentLevel.getPlayer().getX() + currentLevel.getPlayer().getImageHeight() >= getX() && currentLevel.getPlayer().getX() <= getX()+getImageHeight())){
			// E.g. a landing speed of 0.5 gives -0.6·0.5-0.3 = -0.6.
			currentLevel.getPlayer().setVelocityY((-.6f)*Math.abs(playerSpeed)-.3f);
			bounced = false;
		}
		
	}
	
	
	@Override
	public void onSquashed() {
		// Squashes during a bounce are ignored, so playerSpeed keeps the first landing's value.
		if (getAnimation() != bounceAnim)
		{
			setAnimation(bounceAnim);
			playerSpeed = level.getPlayer().getVelocityY();
		}	
	}

}
