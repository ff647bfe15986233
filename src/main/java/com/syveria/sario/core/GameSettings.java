package com.syveria.sario.core;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.syveria.sario.screens.WorldScreen;

/***
 * Handles loading and setting up the gameSettings
 */
public class GameSettings {

	//statics
	public static int level, maxLives;
	public static boolean sfx, music, rated;

	//shared preferences for saving data to hardisk
	private static SharedPreferences prefs;

	//used for writing data to prefs file
	private static SharedPreferences.Editor editor;

	//is everything setupped
	public static boolean initialized = false;

	/**
	 * Load the game settings
	 */
	public static void load(){
		// load() must run before any save method: the editor is only assigned here, and
		// SarioGame.activity must already be set.
		prefs = PreferenceManager.getDefaultSharedPreferences(SarioGame.activity.getApplicationContext());
		editor = prefs.edit();

		// If a key is missing, these defaults apply: level 1, 4 max lives, music and sfx on, not
		// rated. Renaming a key makes stored progress unreadable.
		level = prefs.getInt("Levelstand", 1);
		maxLives = prefs.getInt("MaximalLeben", 4);
		music = prefs.getBoolean("Music", true);
		sfx = prefs.getBoolean("SFX", true);
		rated = prefs.getBoolean("Rated", false);

		//testmessages
		System.out.println("Levelstand ist: " + level);
		System.out.println("Sario hat: " + maxLives + " MaximalLeben");
		System.out.println("Music ist: " + music + " Sound ist: " + sfx);
		if (rated) {
			System.out.println("App wurde schon bewertet :)");
		} else {
			System.out.println("App wurde noch nicht bewertet :(");
		}
	}

	/**
	 * Save the sound settings
	 * @param getMusic music on or off
	 * @param getSfx sound effects on or off
	 */
	public static void saveSound(boolean getMusic, boolean getSfx){
		//setting settings
		music = getMusic;
		sfx = getSfx;

		//writing to file
		editor.putBoolean("Music", getMusic);
		editor.putBoolean("SFX", getSfx);
		// commit() writes synchronously on the calling thread. The static fields above are already
		// changed whether or not the write succeeds.
		editor.commit();

		//message
		System.out.println("Music Settings wurden geändert: Music-> " + music + " SFX-> " + sfx);

	}

	/**
	 * Write that user leveled up to the prefs file
	 */
	public static void levelUp(){
		//set level in settings
		level++;

		// The selected level moves up by one together with the saved level, whatever it held
		// before.
		WorldScreen.selectedLevel++;

		System.out.println("Level Up!");

		//saving the data
		editor.putInt("Levelstand", level);
		editor.commit();

		//message
		System.out.println("SaveGame wurde geschrieben du bist auf Level: " + level);
	}

	/**
	 * Write that users has rated the App
	 */
	public static void markRated(){
		rated = true;

		//saving that
		editor.putBoolean("Rated", true);
		editor.commit();

		//message
		System.out.println("App wurde gerade eben bewertet :)");
	}

	/**
	 * Add a max life
	 */
	public static void addMaxLife(){
		maxLives++;

		//saving the data
		editor.putInt("MaximalLeben", maxLives);
		editor.commit();

		//message
		System.out.println("MaximalLeben wurde geschrieben Sario hat nun " + maxLives + " MaximalLeben :)");
	}
}
