/*
 * Plays one short effect at the given volume.
 */
package com.syveria.framework;

public interface Sound {

    public void play(float volume);
}
