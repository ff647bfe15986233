/*
 * Decides where a release on the level-cleared button leads. Level 50 goes to the world screen
 * with menu music. If the selected level equals GameSettings.level, levelUp is called and the
 * shared game screen reloads. Any other level moves selectedLevel on by one. Every path plays the
 * switch sound.
 */
package com.syveria.sario.screens;

import com.syveria.framework.AndroidGame;
import com.syveria.sario.core.GameSettings;
import com.syveria.sario.core.ScreenManager;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.ui.Widget;
import com.syveria.ui.WidgetListener;

class LevelClearedListener implements WidgetListener {

    final LevelClearedScreen owner;

    LevelClearedListener(LevelClearedScreen levelClearedScreen) {
        this.owner = levelClearedScreen;
    }

    @Override
    public void onWidgetReleased(Widget widget) {
        if(WorldScreen.selectedLevel == 50) {
            ((AndroidGame) owner.game).setScreen(new WorldScreen(owner.game));
            SoundPlayer.playMenuMusic();
            SoundPlayer.playMusic();
        }
        else if( WorldScreen.selectedLevel == GameSettings.level){
            GameSettings.levelUp();
            // The shared GameScreen from ScreenManager is reused: loadLevel refills it before it
            // becomes the current screen.
            ScreenManager.game.loadLevel();
            ((AndroidGame) owner.game).setScreen(ScreenManager.game);
        }
        else {
            // loadLevel reads selectedLevel, so this loads the files of the next level.
            WorldScreen.selectedLevel++;
            ScreenManager.game.loadLevel();
            ((AndroidGame) owner.game).setScreen(ScreenManager.game);
        }
        SoundPlayer.playSwitch();
    }
}
