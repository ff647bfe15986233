package com.syveria.sario.objects;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.level.Enemy;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.screens.GameScreen;

/**
 * Implementation of a tile that cycles through three frames. Each new tile starts one frame further along than the previous one.
 */
public class CycleTile extends Enemy
{

	/**
	 * This value is shared by all instances and cycles 1, 2, 3. It picks the frame the next tile
	 * starts on, so tiles created in a row are staggered.
	 */
	public static int phase = 1;
	private Animation fireAnim;

	public CycleTile( final int x, final int y )
	{
		super( x, y, null, null );
		setDead( false );

		// Every phase rotates the same three frames: phase 2 starts on frame 1 and phase 3 on
		// frame 2.
		if ( phase == 1 )
		{
			fireAnim = new Animation( 400 );
			fireAnim.addFrame( GameAssets.fireTileFrames[ 0 ]);
			fireAnim.addFrame( GameAssets.fireTileFrames[ 1 ]);
			fireAnim.addFrame( GameAssets.fireTileFrames[ 2 ]);

		}

		if ( phase == 2 )
		{
			fireAnim = new Animation( 400 );
			fireAnim.addFrame( GameAssets.fireTileFrames[ 1 ]);
			fireAnim.addFrame( GameAssets.fireTileFrames[ 2 ]);
			fireAnim.addFrame( GameAssets.fireTileFrames[ 0 ]);

		}

		if ( phase == 3 )
		{
			fireAnim = new Animation( 400 );
			fireAnim.addFrame( GameAssets.fireTileFrames[ 2 ]);
			fireAnim.addFrame( GameAssets.fireTileFrames[ 0 ]);
			fireAnim.addFrame( GameAssets.fireTileFrames[ 1 ]);

		}

		// Wrapping at 4 keeps phase within 1..3. Any other value would leave fireAnim unset.
		phase++;

		if ( phase == 4 )
		{
			phase = 1;
		}

		setAnimation( fireAnim );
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
