/*
 * Moves the menu's sound setting one step through a cycle on each release: both on, then music
 * off, then both off, then both on again. Each step saves the new setting, sets menu.soundIcon and
 * stops or starts the music as needed. A new sound button is then added to the menu's stage with
 * that icon.
 */
package com.syveria.sario.screens;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.GameSettings;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.ui.ImageWidget;
import com.syveria.ui.Widget;
import com.syveria.ui.WidgetListener;

class SoundButtonListener implements WidgetListener {
	final MenuScreen menu;

	SoundButtonListener (MenuScreen menu_) {
		this.menu = menu_;
	}
	
	@Override
	public void onWidgetReleased(Widget widget) {
		// Sfx off with music on matches no branch, so the setting and icon stay as they are.
		if (GameSettings.sfx == true && GameSettings.music == true) {
			
			System.out.println("Musik AUS - SFX AN");
			menu.soundIcon = GameAssets.musicMuteButton;
			GameSettings.saveSound(false, true);
			SoundPlayer.stopMusic();
		} else if (GameSettings.sfx == true && GameSettings.music == false) {
			System.out.println("Musik AUS - SFX AUS");
			menu.soundIcon = GameAssets.musicSoundMuteButton;
			GameSettings.saveSound(false, false);
		} else if (GameSettings.sfx == false && GameSettings.music == false) {
			System.out.println("Musik und SFX AN");
			menu.soundIcon = GameAssets.settingsButton;
			GameSettings.saveSound(true, true);
			SoundPlayer.playMusic();
		}
		
		// Uses the same position and size as MenuScreen's constructor, so the new button draws
		// where the old one was.
		menu.soundButton = new ImageWidget(menu.soundIcon,"", menu.screenWidth - 42, menu.screenHeight - 30,GameAssets.settingsButton.getWidth(), GameAssets.settingsButton.getHeight());
		menu.stage.addWidget(menu.soundButton);
	}
}
