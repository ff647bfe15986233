package com.syveria.sario.objects;

import com.syveria.sario.core.sprite.Animation;

/**
 * An implementation of an {@link Animation} class, but ensures that it restarts the {@link ScriptedTile} object on completion to render its
 * resting state.
 */
final class ScriptedTileLoop extends Animation
{

	final ScriptedTile owner;

	ScriptedTileLoop( final ScriptedTile scriptedtile )
	{
		owner = scriptedtile;
	}

	@Override
	public void onLoop()
	{
		// After one full pass of the spin, the tile returns to its resting frame and becomes
		// active again.
		owner.setAnimation( owner.restAnim );
		owner.setActive( true );
	}

}
