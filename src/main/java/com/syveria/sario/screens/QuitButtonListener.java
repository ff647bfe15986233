/*
 * Starts the remove-ads purchase on the game when the menu button is released.
 */
package com.syveria.sario.screens;

import com.syveria.framework.AndroidGame;
import com.syveria.ui.Widget;
import com.syveria.ui.WidgetListener;

class QuitButtonListener implements WidgetListener {
	final MenuScreen menu;

	QuitButtonListener (MenuScreen menu_) {
		this.menu = menu_;
	}
	
	@Override
	public void onWidgetReleased(Widget widget) {
		((AndroidGame) menu.game).buyRemoveAds();
	}
}
