/*
 * Starts the skip-level purchase on the game when the continue button on RetryScreen is released.
 */
package com.syveria.sario.screens;

import com.syveria.framework.AndroidGame;
import com.syveria.ui.Widget;
import com.syveria.ui.WidgetListener;

class RetryContinueListener implements WidgetListener {
	final RetryScreen retryScreen;
	
	RetryContinueListener(RetryScreen retryScreen) {
		this.retryScreen = retryScreen;
	}
	
	@Override
	public void onWidgetReleased(Widget widget) {
		((AndroidGame) retryScreen.game).buySkipLevel();
	}
}
