/*
 * Base class for every game state, bound to its Game for input and screen changes. AndroidGame
 * calls resume and pause along with the Activity and routes the back key to backButton.
 */
package com.syveria.framework;

/**
 * One state of the game. Each frame calls update, then paint, with the seconds since the last
 * frame.
 */
public abstract class Screen {

    public final Game game;

    public Screen(Game game) {
        this.game = game;
    }

    public abstract void update(float deltaTime);

    public abstract void paint(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    public abstract void backButton();
}
