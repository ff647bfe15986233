/*
 * Animation whose loop deactivates the owning Popup, ending its display.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

final class PopupAnimation extends Animation
{
	final Popup owner;

	PopupAnimation(Popup t)
	{
		owner = t;
	}
	
	@Override
	public void onLoop() {
		owner.deactivate();
	}

	
}
