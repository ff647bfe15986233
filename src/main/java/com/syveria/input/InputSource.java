/*
 * Bundles key and touch input for one view behind InputProvider and hands out the events each
 * source collected since the previous call.
 */
package com.syveria.input;

import android.content.Context;
import android.view.View;

import com.syveria.framework.InputProvider;

import java.util.List;

public class InputSource implements InputProvider {

    KeyInput keys;
    TouchProvider touches;

    public InputSource(Context context, View view, float scaleX, float scaleY) {
        keys = new KeyInput(view);

        // Touch coordinates are multiplied by these scales.
        touches = new TouchInput(view,scaleX,scaleY);
    }


    @Override
    public List getKeyEvents() {
        return keys.takeEvents();
    }

    @Override
    public List getTouchEvents() {
        return touches.takeEvents();
    }

}
