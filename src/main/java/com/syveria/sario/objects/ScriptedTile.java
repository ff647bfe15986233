package com.syveria.sario.objects;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.level.Enemy;
import com.syveria.sario.screens.GameScreen;

/**
 * This is an implementation of an animated tile that rotates when it is landed on or hit, then returns to its resting frame. <br>
 * <br>
 * It is using a special type of {@link ScriptedTileLoop}, which is an implementation of an {@link com.syveria.sario.core.sprite.Animation}, which
 * defines a specific task it will do when it finishes the loop.
 */
public class ScriptedTile extends Enemy
{

	/**
	 * Package-private so ScriptedTileLoop can switch the tile back to it.
	 */
	com.syveria.sario.core.sprite.Animation restAnim;

	private com.syveria.sario.core.sprite.Animation sequence;

	public ScriptedTile( final int x, final int y )
	{
		super( x, y, null, null );
		this.setDead( false );

		restAnim = new com.syveria.sario.core.sprite.Animation( 10000 );
		restAnim.addFrame( GameAssets.rotatingBlockFrames[ 3 ] );

		sequence = new ScriptedTileLoop( this );

		// There are three rounds of three spins, each round 9 frames. Frame time grows 90, 180,
		// 270, so the spin slows and one pass totals 810 + 1620 + 2430 = 4860.
		int duration = 90;

		for ( int t = 1 ; t <= 3 ; t++ )
		{
			for ( int inner = 1 ; inner <= 3 ; inner++ )
			{
				sequence.addFrameWithDuration( GameAssets.rotatingBlockFrames[ 0 ], duration );
				sequence.addFrameWithDuration( GameAssets.rotatingBlockFrames[ 1 ], duration );
				sequence.addFrameWithDuration( GameAssets.rotatingBlockFrames[ 2 ], duration );
			}

			duration += 90;
		}

		setAnimation( restAnim );
	}

	@Override
	public void advance( final int gameTime )
	{
		/* Ensure that we don't update the animation in a paused state */
		if ( !GameScreen.paused )
			super.advance( gameTime );
	}

	@Override
	public void onLanded()
	{
		// The tile stays inactive while spinning, and ScriptedTileLoop restores the rest frame and
		// reactivates it after one pass.
		setAnimation( sequence );
		setActive( false );
	}

	@Override
	public void onHit()
	{
		setAnimation( sequence );
		setActive( false );
	}

}
