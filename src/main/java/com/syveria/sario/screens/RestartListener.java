/*
 * Restarts play from the game-over panel: on release it creates a new GameScreen, stores it in
 * ScreenManager.game and sets it as the current screen.
 */
package com.syveria.sario.screens;

import com.syveria.framework.AndroidGame;
import com.syveria.sario.core.ScreenManager;
import com.syveria.ui.Widget;
import com.syveria.ui.WidgetListener;

class RestartListener implements WidgetListener {

    final GameOverScreen screen;

    RestartListener(GameOverScreen gameOverScreen) {
        screen = gameOverScreen;
    }

    @Override
    public void onWidgetReleased(Widget widget) {

        ScreenManager.game = new com.syveria.sario.screens.GameScreen(screen.game);
        ((AndroidGame) screen.game).setScreen(ScreenManager.game);
    }

}
