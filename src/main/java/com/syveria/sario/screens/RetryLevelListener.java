/*
 * Restarts the failed level when released, reloading RetryScreen.retryLevel into the GameScreen
 * held in ScreenManager.game.
 */
package com.syveria.sario.screens;

import com.syveria.framework.AndroidGame;
import com.syveria.sario.core.ScreenManager;
import com.syveria.ui.Widget;
import com.syveria.ui.WidgetListener;

class RetryLevelListener implements WidgetListener {
	final RetryScreen retryScreen;
	
	RetryLevelListener(RetryScreen retryScreen) {
		this.retryScreen = retryScreen;
	}
	
	@Override
	public void onWidgetReleased(Widget widget) {
		// The existing game screen is reused instead of being built again, so it must already be
		// set in ScreenManager.game.
		ScreenManager.game.reloadLevel(RetryScreen.retryLevel);
		((AndroidGame) retryScreen.game).setScreen(ScreenManager.game);
	}
}
