/*
 * Turns a view's multi-touch events into pooled TouchEvent records with scaled coordinates.
 * onTouch appends events to pending while holding the lock on this object. takeEvents moves them
 * into a reused list after freeing the batch it returned the previous time, so a caller must
 * finish with one list before asking again. Per-slot arrays keep the down state, last position and
 * ID for up to ten pointers, indexed by pointer index.
 */
package com.syveria.input;

import android.view.MotionEvent;
import android.view.View;

import com.syveria.framework.EventFactory;
import com.syveria.framework.ObjectPool;
import com.syveria.framework.TouchEvent;

import java.util.ArrayList;
import java.util.List;

public class TouchInput implements TouchProvider {

    boolean[] pointerDown = new boolean[10];
    int [] lastX = new int[10];
    int [] lastY = new int[10];
    int [] pointerIds = new int[10];
    List ready = new ArrayList();
    List pending = new ArrayList();

    float scaleX;
    float scaleY;

    ObjectPool pool;

    public TouchInput(View view, float scaleX, float scaleY) {
        EventFactory factory = new TouchEventFactory(this);
        pool = new ObjectPool(factory,100);
        view.setOnTouchListener(this);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    // Returns the events collected since the last call; the previously returned ones go back to the pool.
    @Override
    public List takeEvents() {
        synchronized (this) {
            int len = ready.size();
            for(int i = 0; i < len;i++)
                pool.free((TouchEvent) ready.get(i));
            ready.clear();
            ready.addAll(pending);
            pending.clear();
            return ready;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        synchronized (this) {
            TouchEvent touchEvent;

            // Masking drops the pointer index bits and leaves the bare action, such as
            // ACTION_POINTER_DOWN.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            // For pointer actions, the index of the pointer that went down or up is held in bits
            // of the action value; for other actions it is 0.
            int pointer = (event.getAction()  & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
            int numPointers = event.getPointerCount();

            // Slots at or beyond the pointer count are cleared, and pointers after the tenth are
            // ignored.
            for (int i = 0; i < 10;i++) {
                if(i >= numPointers) {
                    pointerDown[i] = false;
                    pointerIds[i] = -1;
                    continue;
                }

                int pointerId = event.getPointerId(i);
                // Only moves affect every pointer; other actions concern the indexed pointer alone
                if(event.getAction() != MotionEvent.ACTION_MOVE && i != pointer) {
                    continue;
                }

                switch(action){
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        touchEvent = (TouchEvent)pool.newObject();
                        // down
                        touchEvent.type = 0;
                        // The event carries the pointer ID, which stays with a finger while its
                        // index can shift.
                        touchEvent.pointer = pointerId;
                        // Example: a raw x of 540.7 with scaleX 0.5 gives 270.35, which is
                        // truncated to 270 and stored in both the event and lastX.
                        touchEvent.x = lastX[i] = (int)(event.getX(i) * scaleX);
                        touchEvent.y = lastY[i] = (int)(event.getY(i) * scaleY);
                        pointerDown[i] = true;
                        pointerIds[i] = pointerId;
                        pending.add(touchEvent);
                        break;
                    case MotionEvent.ACTION_UP:
                    // A cancel is reported the same way as an up, with type 1.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        touchEvent = (TouchEvent)pool.newObject();
                        // up
                        touchEvent.type = 1;
                        touchEvent.pointer = pointerId;
                        touchEvent.x = lastX[i] = (int)(event.getX(i) * scaleX);
                        touchEvent.y = lastY[i] = (int)(event.getY(i) * scaleY);
                        pointerDown[i] = false;
                        pointerIds[i] = -1;
                        pending.add(touchEvent);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchEvent = (TouchEvent)pool.newObject();
                        // moved
                        touchEvent.type = 2;
                        touchEvent.pointer = pointerId;
                        touchEvent.x = lastX[i] = (int)(event.getX(i) * scaleX);
                        touchEvent.y = lastY[i] = (int)(event.getY(i) * scaleY);
                        pointerDown[i] = true;
                        pointerIds[i] = pointerId;
                        pending.add(touchEvent);
                        break;

                }
            }

            // Returning true consumes the touch, so the view keeps receiving the rest of the
            // gesture.
            return true;
        }
    }

}
