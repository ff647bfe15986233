/*
 * Tracks the active screen as a name string that each show method overwrites. It also holds shared
 * references to the game screen and the player, which other code reads, such as the HUD's lives
 * count.
 */
package com.syveria.sario.core;

import com.syveria.sario.screens.GameScreen;

/**
 * Keeps track of the screen that is currently shown.
 * 
 */

public class ScreenManager {

	public static boolean initialized = false;

	public static String currentScreen;

	public static GameScreen game;

	public static com.syveria.sario.player.SarioPlayer player;

	public static void showMenuScreen() {
		currentScreen = "MenuScreen";
	}

	public static void showWorldScreen() {
		currentScreen = "WorldScreen";
	}

	public static void showGameScreen() {
		currentScreen = "GameScreen";
	}

	public static void showRetryScreen() {
		currentScreen = "RetryScreen";
	}

	public static void showLevelClearedScreen() {
		currentScreen = "LevelClearedScreen";
	}

	public static void showGameOverScreen() {
		currentScreen = "GameOverScreen";
	}

	/**
	 * Compares references, not contents. It holds when showRetryScreen set currentScreen, because
	 * identical string literals share one interned instance.
	 */
	public static boolean isRetryScreen() {
		return (currentScreen == "RetryScreen");
	}
}
