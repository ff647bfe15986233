/*
 * Listener for the game-over skip-level button: on release it calls buySkipLevel on the screen's
 * AndroidGame.
 */
package com.syveria.sario.screens;

import com.syveria.framework.AndroidGame;
import com.syveria.ui.Widget;
import com.syveria.ui.WidgetListener;

class NextListener implements WidgetListener {

   final GameOverScreen screen;

   NextListener(GameOverScreen gameOverScreen) {
      screen = gameOverScreen;
   }

   @Override
   public void onWidgetReleased(Widget widget) {
      ((AndroidGame)screen.game).buySkipLevel();

   }

}
