/*
 * Animation whose loop deactivates the owning Bat, ending its squash sequence.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

final class BatAnimation extends Animation
{
	final Bat owner;

	BatAnimation(Bat t)
	{
		owner = t;
	}
	
	@Override
	public void onLoop() {
		owner.deactivate();
	}

	
}
