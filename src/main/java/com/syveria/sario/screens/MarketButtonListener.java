package com.syveria.sario.screens;

import com.syveria.framework.AndroidGame;
import com.syveria.sario.tiles.BitmapScaler;
import com.syveria.ui.Widget;
import com.syveria.ui.WidgetListener;

class MarketButtonListener implements WidgetListener {
	final MenuScreen menu;

	MarketButtonListener (MenuScreen menu_) {
		this.menu = menu_;
	}
	
	@Override
	public void onWidgetReleased(Widget widget) {
		// Opens the publisher listing in the store that matches isAmazon().
		if (BitmapScaler.isAmazon() == false) {
			((AndroidGame) menu.game).openUrl("market://search?q=pub:Example+Publisher");
		} else {
			((AndroidGame) menu.game).openUrl("amzn://apps/android?p=com.example.game&showAll=1");
		}
		
		// Hides the store hint bubble (popupType 2) in MenuScreen.drawPopup.
		menu.marketClicked = true;
	}
}
