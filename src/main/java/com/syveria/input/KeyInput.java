/*
 * Records key presses and releases from a view as pooled events. onKey appends events to pending,
 * and takeEvents returns them in a reused list after freeing the batch it returned the last time.
 * Both lock this object because they share the lists, so a caller must finish with the returned
 * list before calling again.
 */
package com.syveria.input;

import android.view.KeyEvent;
import android.view.View;

import com.syveria.framework.EventFactory;
import com.syveria.framework.KeyInputEvent;
import com.syveria.framework.ObjectPool;

import java.util.ArrayList;
import java.util.List;

public class KeyInput implements View.OnKeyListener {

    boolean[] pressed = new boolean[128];
    List pending = new ArrayList();
    List ready = new ArrayList();


    ObjectPool pool;

    public KeyInput(View view) {
        EventFactory factory = new KeyEventFactory(this);
        pool = new ObjectPool(factory,100);
        view.setOnKeyListener(this);
        // Key events go to the focused view, so the view must be able to take focus, even in touch
        // mode.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    // Returns the events collected since the last call; the previously returned ones go back to the pool.
    public List takeEvents(){
        synchronized (this) {
            int len = ready.size();
            for(int i = 0;i < len;i++)
                pool.free((KeyInputEvent) ready.get(i));
            ready.clear();
            ready.addAll(pending);
            pending.clear();
            return ready;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return false;
        synchronized (this) {
            KeyInputEvent keyEvent = (KeyInputEvent) pool.newObject();
            keyEvent.keyCode = keyCode;
            keyEvent.keyChar = (char) event.getUnicodeChar();
            if(event.getAction()==event.ACTION_DOWN){
                // pressed
                keyEvent.type = 0;
                // Only key codes 1 to 126 are tracked, which keeps the index inside the 128-slot
                // array.
                if(keyCode>0 && keyCode < 127)
                    pressed[keyCode] = true;
            }
            if(event.getAction()==event.ACTION_UP){
                // released
                keyEvent.type = 1;
                if(keyCode>0 && keyCode < 127)
                    pressed[keyCode] = false;
            }
            pending.add(keyEvent);
        }
        // Returning false leaves the key for other handlers as well.
        return false;
    }
}
