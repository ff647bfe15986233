/*
 * Starts the more-lives purchase on the game when RetryScreen's more-life button is released.
 */
package com.syveria.sario.screens;

import com.syveria.framework.AndroidGame;
import com.syveria.ui.Widget;
import com.syveria.ui.WidgetListener;

class RetryMenuListener implements WidgetListener {
	final RetryScreen retryScreen;
	
	RetryMenuListener(RetryScreen retryScreen) {
		this.retryScreen = retryScreen;
	}
	
	@Override
	public void onWidgetReleased(Widget widget) {
		((AndroidGame) retryScreen.game).buyMoreLives();
	}
}
