/*
 * Stores a tile bitmap plus a hitbox given as two corner points, 16 pixels wide, whose rows depend
 * on the flipped flag.
 */
package com.syveria.sario.objects;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.syveria.sario.core.level.Enemy;

/**
 * A tile carrying a hitbox given by two corner points, optionally flipped vertically.
 */
public class HitboxTile extends Enemy
{
	private boolean flipped;
	private Point hitMin;
	private Point hitMax;

	public HitboxTile( final int x, final int y, final Bitmap tiles, final boolean flipped )
	{
		super( x, y, null, tiles );
		setActive( false );

		setActive( true );
		setDead( true );
		this.flipped = flipped;

		if ( flipped )
		{
			// When flipped, x=32 and y=48 give corners (32,63) and (48,47), so hitMin holds the
			// larger y.
			hitMin = new Point( x, y + 15 );
			hitMax = new Point( x + 16, y - 1 );
		}
		else
		{
			hitMin = new Point( x, y );
			hitMax = new Point( x + 16, y + 14 );
		}

	}
}
