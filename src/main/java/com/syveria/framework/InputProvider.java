/*
 * InputSource implements this. Its lists are raw, so callers must cast the elements they read.
 */
package com.syveria.framework;

import java.util.List;

/**
 * Hands over the key and touch events collected since the previous call.
 */
public interface InputProvider {

    public List getKeyEvents();

    public List getTouchEvents();
}
