/*
 * Ends a bounce: switches back to idle, reseats on groundY and flags bounced so the next update
 * launches the player.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

final class TrampolineAnimation extends Animation
{
	final Trampoline owner;

	TrampolineAnimation(Trampoline t)
	{
		owner = t;
	}
	
	@Override
	public void onLoop() {
		owner.setAnimation(owner.idleAnim);
		owner.y = owner.groundY - getHeight();
		owner.bounced = true;
		
		
	}
	

	
}
