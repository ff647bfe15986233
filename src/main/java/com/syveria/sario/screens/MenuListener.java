/*
 * Listener for the game-over more-life button: on release it calls buyMoreLives on the screen's
 * AndroidGame.
 */
package com.syveria.sario.screens;

import com.syveria.framework.AndroidGame;
import com.syveria.ui.Widget;
import com.syveria.ui.WidgetListener;

class MenuListener implements WidgetListener {

   final GameOverScreen screen;

   MenuListener(GameOverScreen gameOverScreen) {
      screen = gameOverScreen;
   }

   @Override
   public void onWidgetReleased(Widget widget) {

      ((AndroidGame)screen.game).buyMoreLives();
   }

}
