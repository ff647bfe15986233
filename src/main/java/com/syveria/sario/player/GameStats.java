package com.syveria.sario.player;

import static com.syveria.sario.core.ScreenManager.player;

public class GameStats
{

	/**
	 * Points collected by the player
	 */
	private static int score = 0;

	/**
	 * Counts the coins collected
	 */
	public static int coins = 0;

	/**
	 * Seconds left on the level timer
	 */
	private static int time = 0;

	/**
	 * Counts the calls to addCoins; every 50 grants a life
	 */
	public static int hits = 0;

	public static int getTime( )
	{
		return time;
	}

	public static void setTime( final int time )
	{
		GameStats.time = time;
	}

	public static int getCoins( )
	{
		return coins;
	}

	/**
	 * Every call counts as one hit whatever the count, so even addCoins(0) counts. The 50th hit
	 * grants a life and restarts the count.
	 */
	public static void addCoins( final int count )
	{
		coins += count;
		hits += 1;

		if ( hits == 50 )
		{
			player.gainLife( );
			hits = 0;
		}

	}

	/**
	 * Hits are cleared too, so the next life needs a full 50 calls again.
	 */
	public static void resetCoins( )
	{
		coins = 0;
		hits = 0;
	}

	public static void addScore( final int points )
	{
		score += points;
	}

	public static int getScore( )
	{
		return score;
	}

	public static void resetScore( )
	{
		score = 0;
	}

}
