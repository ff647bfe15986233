/*
 * Controls the playback of one music track: start, stop, pause and looping.
 */
package com.syveria.framework;

public interface Music {

    public void play();

    public void stop();

    public void pause();

    public void setLooping(boolean looping);
}
