/*
 * Handles a release of the menu's social button by branching on how many times back was pressed on
 * the menu. A count of 4, 5 or 10 sets GameSettings.level to 50, sets ScreenManager.initialized,
 * plays the coin and switch sounds and opens a WorldScreen. A count of 5 also sets
 * SarioPlayer.invincible. Any other count opens an external page instead.
 */
package com.syveria.sario.screens;

import com.syveria.framework.AndroidGame;
import com.syveria.sario.core.ScreenManager;
import com.syveria.sario.core.GameSettings;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.player.SarioPlayer;
import com.syveria.ui.Widget;
import com.syveria.ui.WidgetListener;

class FacebookButtonListener implements WidgetListener {
	final MenuScreen menu;

	FacebookButtonListener (MenuScreen menu_) {
		this.menu = menu_;
	}
	
	@Override
	public void onWidgetReleased(Widget widget) {
		if (menu.backPressCount == 5) {
			SarioPlayer.invincible = true;
			GameSettings.level = 50;
			ScreenManager.initialized = true;
			SoundPlayer.playCoin();
			SoundPlayer.playSwitch();
			((AndroidGame) menu.game).setScreen(new WorldScreen(menu.game));
		} else if (menu.backPressCount == 4) {
			GameSettings.level = 50;
			ScreenManager.initialized = true;
			SoundPlayer.playCoin();
			SoundPlayer.playSwitch();
			((AndroidGame) menu.game).setScreen(new WorldScreen(menu.game));
		} else if (menu.backPressCount == 10) {
			GameSettings.level = 50;
			ScreenManager.initialized = true;
			SoundPlayer.playCoin();
			SoundPlayer.playSwitch();
			((AndroidGame) menu.game).setScreen(new WorldScreen(menu.game));
		} else {
			((AndroidGame) menu.game).openUrl("http://social.example/publisher");
		}
		
		// This runs on every branch, so the type 1 popup in MenuScreen.drawPopup is hidden from
		// then on.
		menu.facebookClicked = true;
	}
}
