/*
 * Shows a tile that alternates between two bush frames chosen by tilePos, using an Animation built
 * with 900. It holds its current frame while the game is paused.
 */
package com.syveria.sario.objects;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.level.Enemy;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.screens.GameScreen;

/**
 * Implementation of a tile that alternates between 2 frames
 */
public class AnimatedTile extends Enemy
{
	private Animation bushAnim;

	public AnimatedTile( final int x, final int y, final int tilePos )
	{
		super( x, y, null, null );
		setActive( false );

		bushAnim = new Animation( 900 );
		bushAnim.addFrame( GameAssets.bushFrames1[ tilePos ]);
		bushAnim.addFrame( GameAssets.bushFrames2[ tilePos ]);

		setAnimation( bushAnim );
	}

	@Override
	public void advance( final int gameTime )
	{
		// Skipping super.advance while paused freezes the animation on its current frame.
		if ( !GameScreen.paused )
		{
			super.advance( gameTime );
		}
	}
}
