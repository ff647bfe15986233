package com.syveria.sario.player;

import static com.syveria.sario.core.ScreenManager.player;

public class GameStats
{

	/**
	 * Coin points collected by the player
	 */
	private static int coins = 0;

	/**
	 * Counts the total score
	 */
	public static int score = 0;

	/**
	 * Energy value of the player
	 */
	private static int energy = 0;

	/**
	 * Counts the calls to addScore; every 50 grants a life
	 */
	public static int hits = 0;

	public static int getEnergy( )
	{
		return energy;
	}

	public static void setEnergy( final int energy )
	{
		GameStats.energy = energy;
	}

	public static int getScore( )
	{
		return score;
	}

	/**
	 * Every call counts as one hit whatever the points, so even addScore(0) counts. The 50th hit
	 * grants a life and restarts the count.
	 */
	public static void addScore( final int points )
	{
		score += points;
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
	public static void resetScore( )
	{
		score = 0;
		hits = 0;
	}

	public static void addCoins( final int points )
	{
		coins += points;
	}

	public static int getCoins( )
	{
		return coins;
	}

	public static void resetCoins( )
	{
		coins = 0;
	}

}
