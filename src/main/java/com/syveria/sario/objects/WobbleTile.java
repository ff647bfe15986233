/*
 * Creates tiles that loop a wobble, using static state shared between instances so that tiles
 * alternate frame sets in the order they are created. A tile made while useFirst is true draws a
 * new period, takes the even frames and clears useFirst. The next tile reuses that period with the
 * odd frames and sets useFirst back. Landing plays a bump sound, hitting does nothing, and advance
 * runs even while paused.
 */
package com.syveria.sario.objects;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.core.level.Enemy;
import com.syveria.sario.core.sprite.Animation;

/**
 * Implementation of a tile that wobbles continuously. Consecutive tiles alternate between two frame sets sharing a random period.
 */
public class WobbleTile extends Enemy
{
	public static int period;
	public static boolean useFirst = true;

	private Animation firstAnim;
	private Animation secondAnim;

	public WobbleTile( final int x, final int y )
	{
		super( x, y, null, null );
		setDead( false );

		if ( useFirst )
		{
			// Math.random() lies in [0,1), so the cast gives 1 to 40. A draw of 0.5 gives 21 and a
			// base of 321.
			period = ( int ) ( Math.random() * 40 + 1 );
		}

		firstAnim = new Animation( 300 + period );
		firstAnim.addFrame( GameAssets.levelLockFrames[ 0 ]);
		firstAnim.addFrame( GameAssets.levelLockFrames[ 2 ]);
		firstAnim.addFrame( GameAssets.levelLockFrames[ 4 ]);
		firstAnim.addFrame( GameAssets.levelLockFrames[ 6 ]);
		firstAnim.addFrame( GameAssets.levelLockFrames[ 8 ]);
		firstAnim.addFrame( GameAssets.levelLockFrames[ 6 ]);
		firstAnim.addFrame( GameAssets.levelLockFrames[ 4 ]);

		secondAnim = new Animation( 300 + period );
		secondAnim.addFrame( GameAssets.levelLockFrames[ 1 ]);
		secondAnim.addFrame( GameAssets.levelLockFrames[ 3 ]);
		secondAnim.addFrame( GameAssets.levelLockFrames[ 5 ]);
		secondAnim.addFrame( GameAssets.levelLockFrames[ 7 ]);
		secondAnim.addFrame( GameAssets.levelLockFrames[ 9 ]);
		secondAnim.addFrame( GameAssets.levelLockFrames[ 7 ]);
		secondAnim.addFrame( GameAssets.levelLockFrames[ 5 ]);

		if ( useFirst )
		{
			setAnimation( firstAnim );
			useFirst = false;
		}
		else
		{
			setAnimation( secondAnim );
			useFirst = true;
		}

	}

	@Override
	public void advance( final int gameTime )
	{
		super.advance( gameTime );

		// A non-zero height rises by 2 on each advance, so -10 returns to 0 after five advances.
		if ( getHeight() != 0 )
		{
			setHeight( getHeight() + 2 );
		}
	}

	@Override
	public void onLanded()
	{
		SoundPlayer.playBump();
	}

	@Override
	public void onHit()
	{
	}

}
