/*
 * Supplies new KeyInputEvent objects to the pool built in KeyInput; create returns Object, so
 * KeyInput casts whatever the pool hands out.
 */
package com.syveria.input;

import com.syveria.framework.EventFactory;
import com.syveria.framework.KeyInputEvent;

class KeyEventFactory implements EventFactory{

    final KeyInput owner;

    KeyEventFactory(KeyInput owner){
        this.owner = owner;
    }

    @Override
    public Object create() {
        return this.createKeyEvent();
    }

    public KeyInputEvent createKeyEvent(){
        return new KeyInputEvent();
    }

}
