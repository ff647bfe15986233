/*
 * Plays the switch sound and opens a new WorldScreen when the menu's play button is released.
 */
package com.syveria.sario.screens;

import com.syveria.framework.AndroidGame;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.ui.Widget;
import com.syveria.ui.WidgetListener;

class PlayButtonListener implements WidgetListener {
	final MenuScreen menu;

	PlayButtonListener (MenuScreen menu_) {
		this.menu = menu_;
	}
	
	@Override
	public void onWidgetReleased(Widget widget) {
		SoundPlayer.playSwitch();
		((AndroidGame) menu.game).setScreen(new WorldScreen(menu.game));
	}
}
