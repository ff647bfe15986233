/*
 * Animation whose loop deactivates the owning Spinner after its death frames.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

final class SpinnerAnimation extends Animation
{
	final Spinner owner;

	SpinnerAnimation(Spinner t)
	{
		owner = t;
	}
	
	@Override
	public void onLoop() {
		owner.deactivate();
	}

	
}
