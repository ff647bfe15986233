/*
 * Opens an external shop page when the menu's site button is released.
 */
package com.syveria.sario.screens;

import com.syveria.framework.AndroidGame;
import com.syveria.ui.Widget;
import com.syveria.ui.WidgetListener;

class SiteButtonListener implements WidgetListener {
	final MenuScreen menu;

	SiteButtonListener (MenuScreen menu_) {
		this.menu = menu_;
	}
	
	@Override
	public void onWidgetReleased(Widget widget) {
		((AndroidGame) menu.game).openUrl("http://shop.example");
	}
}
