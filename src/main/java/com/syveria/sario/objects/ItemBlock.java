/*
 * Runs a block that spins until the player first lands on it or hits it, then releases a coin
 * burst or a power-up once and settles on a still frame. The pending flag makes that release
 * happen only once: onLanded and onHit run the same steps, and whichever comes first clears the
 * flag. Releasing sets the height to -10, and advance brings it back toward zero by 2 on each
 * unpaused step. Spawned objects go into the spawned list of GameScreen.levelMap.
 */
package com.syveria.sario.objects;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.core.level.Enemy;
import com.syveria.sario.core.sprite.Animation;
import static com.syveria.sario.core.ScreenManager.player;
import com.syveria.sario.entity.Debris;
import com.syveria.sario.entity.Flyer;
import com.syveria.sario.entity.Popup;
import com.syveria.sario.entity.Shell;
import com.syveria.sario.player.GameStats;
import com.syveria.sario.screens.GameScreen;

import java.util.Random;

/**
 * A type of block that drops out some coins or item on contacts with Sario
 */
public class ItemBlock extends Enemy
{
	private boolean spawnsBurst;
	private boolean spawnsItem;

	private final Animation spinAnim;
	private final Animation idleAnim;
	private boolean pending;

	public ItemBlock( final int x, final int y, final boolean burst, final boolean hasItem )
	{
		super( x, y, null, null );
		setDead( false );
		pending = true;

		spawnsBurst = burst;
		spawnsItem = hasItem;

		final Random random = new Random();

		// nextInt(20) returns 0 to 19, so each block's spin base is 200 to 219 and blocks made
		// together rarely spin in step. The frames run 0,1,2,3,2,1 as a back-and-forth loop.
		spinAnim = new Animation( 200 + random.nextInt( 20 ) );
		spinAnim.addFrame( GameAssets.questionBlockFrames[ 0 ]);
		spinAnim.addFrame( GameAssets.questionBlockFrames[ 1 ]);
		spinAnim.addFrame( GameAssets.questionBlockFrames[ 2 ]);
		spinAnim.addFrame( GameAssets.questionBlockFrames[ 3 ]);
		spinAnim.addFrame( GameAssets.questionBlockFrames[ 2 ]);
		spinAnim.addFrame( GameAssets.questionBlockFrames[ 1 ]);

		idleAnim = new Animation( 2000 );
		idleAnim.addFrame( GameAssets.questionBlockFrames[ 4 ]);

		setAnimation( spinAnim );
	}

	@Override
	public void advance( final int gameTime )
	{
		if ( !GameScreen.paused )
		{
			super.advance( gameTime );

			// From -10 the height goes -8, -6, -4, -2 and then 0 over five unpaused advances, and
			// after that it stops changing.
			if ( getHeight() != 0 )
			{
				setHeight( getHeight() + 2 );
			}
		}
	}

	@Override
	public void onLanded()
	{
		if ( pending )
		{
			// A burst wins when both flags are set. With neither flag set, the block still
			// switches to the idle frame and stops being pending.
			if ( spawnsBurst )
			{
				// Bounce a few pixels
				setHeight( -10 );

				SoundPlayer.playCoin();

				final Shell shell = new Shell( getTileX(), getTileY() );
				final Popup popup = new Popup( getTileX(), getTileY(), 0 );
				GameScreen.levelMap.getSpawned().add( shell );
				GameScreen.levelMap.getSpawned().add( popup );
				GameStats.addScore( 100 );
				GameStats.addCoins( 1 );

				shell.reset();
			}
			else if ( spawnsItem )
			{
				// Spawn either a mushroom or a flyer

				setHeight( -10 );
				SoundPlayer.playItemSprout();

				// Power-up status comes from the level map's player, while fire status comes from
				// the ScreenManager player. Either one spawns a Flyer 16 pixels above the tile;
				// otherwise a Debris spawns at the tile.
				if ( GameScreen.levelMap.getPlayer().isPoweredUp() || player.isFire() )
				{
					final Flyer flower = new Flyer( getTileX(), getTileY() - 16, player.isFire() );
					GameScreen.levelMap.getSpawned().add( flower );
				}
				else
				{
					final Debris mushroom = new Debris( getTileX(), getTileY() );
					GameScreen.levelMap.getSpawned().add( mushroom );
				}

				GameStats.addScore( 100 );
			}

			setAnimation( idleAnim );
			pending = false;
		}
	}

	@Override
	public void onHit()
	{
		// This is the same release as in onLanded, so whichever call comes first uses up the
		// block.
		if ( pending )
		{
			if ( spawnsBurst )
			{
				// Bounce a few pixels
				setHeight( -10 );

				SoundPlayer.playCoin();

				final Shell shell = new Shell( getTileX(), getTileY() );
				final Popup popup = new Popup( getTileX(), getTileY(), 0 );
				GameScreen.levelMap.getSpawned().add( shell );
				GameScreen.levelMap.getSpawned().add( popup );
				GameStats.addScore( 100 );
				GameStats.addCoins( 1 );

				shell.reset();
			}
			else if ( spawnsItem )
			{
				// Spawn either a mushroom or a flyer

				setHeight( -10 );
				SoundPlayer.playItemSprout();

				if ( GameScreen.levelMap.getPlayer().isPoweredUp() || player.isFire() )
				{
					final Flyer flower = new Flyer( getTileX(), getTileY() - 16, player.isFire() );
					GameScreen.levelMap.getSpawned().add( flower );
				}
				else
				{
					final Debris mushroom = new Debris( getTileX(), getTileY() );
					GameScreen.levelMap.getSpawned().add( mushroom );
				}

				GameStats.addScore( 100 );
			}

			setAnimation( idleAnim );
			pending = false;
		}
	}

}
