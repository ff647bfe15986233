/*
 * Shows a tile that alternates between the two tree frames at index tilePos, using an Animation
 * built with 1000. It holds its frame while the game is paused.
 */
package com.syveria.sario.objects;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.level.Enemy;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.screens.GameScreen;

/**
 * Implementation of a tile that alternates between two frames
 */
public class BlinkingTile extends Enemy
{

	private Animation blinkAnim;

	public BlinkingTile( final int x, final int y, final int tilePos )
	{
		super( x, y, null, null );
		setActive( false );

		blinkAnim = new Animation( 1000 );
		// tilePos must be a valid index into both tree frame arrays.
		blinkAnim.addFrame( GameAssets.tree1Frames[ tilePos ]);
		blinkAnim.addFrame( GameAssets.tree1Frames2[ tilePos ]);

		setAnimation( blinkAnim );
	}

	@Override
	public void advance( final int gameTime )
	{
		if ( !GameScreen.paused )
		{
			super.advance( gameTime );
		}
	}
}
