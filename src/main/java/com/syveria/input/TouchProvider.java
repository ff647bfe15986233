/*
 * A touch listener whose collected events are drained through takeEvents.
 */
package com.syveria.input;

import android.view.View;

import java.util.List;

public interface TouchProvider extends View.OnTouchListener {
    public List takeEvents();
}
