/*
 * Screen modes that GameScreen's update, paint and back-button handling switch on.
 */
package com.syveria.sario.screens;

enum GameState {
	Paused,Running,GameOver
}
