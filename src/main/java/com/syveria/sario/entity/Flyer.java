/*
 * Moves a bonus sprite through stages counted in updates: a start check against the level's
 * regions, a short hand-rolled drift, normal physics, a blinking stretch, and then deactivation.
 * The timer advances only while the game is not paused.
 */
package com.syveria.sario.entity;

import android.graphics.Bitmap;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.screens.GameScreen;
import com.syveria.sario.sprite.Sprite;

/**
 *  A sprite that pops out, travels for a while, blinks and then disappears.
 */
public class Flyer extends Sprite {
	private Animation flyAnim;
	private int timer;
	private boolean reversed = false;
	
	public boolean finished = false;

	public Flyer(int x, int y,boolean reversed) {
		super(x, y);
		setIgnoreCollision(true);
		setStunned(true);
		setReversed(reversed);
		
		// reversed selects the one-up picture; otherwise the mushroom is used.
		Bitmap image = reversed?GameAssets.oneUp:GameAssets.mushroom;
		
		flyAnim = new Animation();
		flyAnim.addFrameWithDuration(image, 1000);
		setAnimation(flyAnim);
		
		timer = 0;
		velocityY = -0.13f;
		velocityX = 0.07f;
		
	}
	@Override
	public void update(Level currentLevel, int elapsedTime) {
		// First update only: if the start tile (pixel / 16) lies in any level region, the flyer is
		// treated as grounded and given a slower launch.
		if (timer < 1){
			
			for(int i=0; i<currentLevel.getRegions().size(); i++){
				if (currentLevel.getRegions().get(i).contains((int)getX()/16, (int)getY()/16)) {
					onGround = true;
					break;
				}
			}
			if (onGround){
				velocityY = -0.03f;
				velocityX = 0.06f;
				
			}
		}
		else if (timer < 10){
			// Updates 1 to 9 move by velocity alone, bypassing the inherited physics.
			setX(getX() + getVelocityX() * (float)elapsedTime);
			setY(getY() + getVelocityY() * (float)elapsedTime);
		}
		else if (timer < 200) {
			super.update(currentLevel, elapsedTime);
			finished = true;
	
		}
		else if (timer < 300) {
			
			
			// From update 200 to 299 the hit flag is on for two ticks of every four, which
			// produces the blink.
			if (timer%4 == 0 || timer%4 == 1){
				setHit(true);
			}
			else {
				setHit(false);
			}
			
			 super.update(currentLevel, elapsedTime);
		}
		else {
			deactivate();
		}
		
		if (!GameScreen.paused)
			timer++;
		}
	

	@Override
	public void setFacingLeft(boolean isFacingLeft) {
		super.clearFacingPending();
		// Direction follows the player's horizontal velocity; the argument is not consulted.
		if (level.getPlayer().getVelocityX() < 0){
			velocityX = -0.07f;
		}
		else {
			velocityX = 0.07f;
		}
		
	}
	
	public void setReversed(boolean reversed)
	{
		this.reversed = reversed;
	}
	
	public boolean getReversed()
	{
		return reversed;
	}

}
