/*
 * AndroidGame implements this, and screens hold it to read input, get the frame-buffer size in
 * pixels and switch screens.
 */
package com.syveria.framework;

/**
 * What a screen sees of the game that runs it: its input, the frame buffer's size and the switch
 * to another screen.
 */
public interface Game {

    public InputProvider getInput();

    public void setScreen(Screen screen);

    public int getWidth();

    public int getHeight();
}
