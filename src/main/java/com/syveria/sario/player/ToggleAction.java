package com.syveria.sario.player;

import com.syveria.sario.core.sprite.Animation;

final class ToggleAction extends Animation
{
	final SarioPlayer owner;

	ToggleAction( SarioPlayer owner )
	{
		this.owner = owner;
	}

	@Override
	public void onLoop( )
	{
		// When a loop ends, the owner switches to an idle animation chosen from its facingLeft
		// flag.
		owner.setAnimation( owner.facingLeft? owner.idleLeft : owner.idleRight );
	}

}
