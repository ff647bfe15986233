package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

/**
 * Deactivates the owning Walker when the animation completes a loop.
 */
final class EnemyAnimation extends Animation
{
	final Walker owner;

	EnemyAnimation(Walker t)
	{
		owner = t;
	}
	
	@Override
	public void onLoop() {
		owner.deactivate();
	}

	
}
