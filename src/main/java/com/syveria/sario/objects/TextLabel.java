/*
 * Computes a label's size from text split on semicolons into lines. The width is 8 pixels per
 * character of the longest line plus 16, and the height is 8 plus 12 per line. advance and both
 * draw methods are empty, so the label never moves or draws.
 */
package com.syveria.sario.objects;

import android.graphics.Canvas;

import com.syveria.sario.core.level.Enemy;

/**
 * A text label whose size is computed from its semicolon separated lines. Drawing is disabled.
 */
public class TextLabel extends Enemy
{

	protected int borderColor = 0xFF000000;
	protected int fillColor = 0xFFCCCCCC;
	protected int shadowColor = 0xFF444444;
	protected int textColor = 0xFF000000;
	protected int strokeWidth = 2;

	private String[] lines;
	private int textWidth = 0;
	private int textHeight;

	public TextLabel( final int x, final int y, final String text )
	{
		super( x, y, null, null );
		setActive( false );

		// split drops trailing empty pieces, so "AB;HELLO;" gives two lines, a width of 5*8+16=56
		// and a height of 8+2*12=32.
		lines = text.split( ";" );
		textHeight = 4 + 20;

		for ( final String line : lines )
		{
			if ( textWidth < line.length() * 8 )
			{
				textWidth = line.length() * 8;
			}
		}

		textWidth += 16;
		textHeight = 8 + lines.length * 12;
	}

	@Override
	public void advance( final int gameTime )
	{
	}

	@Override
	public void draw( final Canvas g, final int px, final int py )
	{
	}

	@Override
	public void drawAt( final Canvas g, final int x, final int y, final int frameWidth, final int frameHeight )
	{
	}

	public void setText( final String contents )
	{
		lines = contents.split( ";" );
		// Because this starts at 16 rather than 0, one-character text gives a width of 32 here but
		// 24 from the constructor.
		textWidth = 16;

		for ( final String line : lines )
		{
			if ( textWidth < line.length() * 8 )
			{
				textWidth = line.length() * 8;
			}
		}

		textWidth += 16;
		textHeight = 8 + lines.length * 12;
	}

}
