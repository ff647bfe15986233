/*
 * Supplies new TouchEvent objects to the pool built in TouchInput; create returns Object, so
 * TouchInput casts whatever the pool hands out.
 */
package com.syveria.input;

import com.syveria.framework.EventFactory;
import com.syveria.framework.TouchEvent;

class TouchEventFactory implements EventFactory {

    final TouchInput owner;

    TouchEventFactory(TouchInput owner){
        this.owner = owner;
    }

    @Override
    public Object create() {
        return this.createTouchEvent();
    }

    public TouchEvent createTouchEvent(){
        return new TouchEvent();
    }

}
