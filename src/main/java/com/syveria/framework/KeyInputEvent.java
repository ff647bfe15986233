/*
 * Its fields are public and mutable, so one instance can be filled in again and reused.
 */
package com.syveria.framework;

/**
 * A key press (type 0) or release (type 1) with Android's key code.
 */
public class KeyInputEvent {

    public int type;
    public int keyCode;
    public char keyChar;
}
