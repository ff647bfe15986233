/*
 * The public mutable fields let a single instance be refilled for each event.
 */
package com.syveria.framework;

/**
 * A touch in frame-buffer pixels: type 0 down, 1 up, 2 dragged.
 */
public class TouchEvent {

    public int type;
    public int x, y;
    public int pointer;
}
