package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

/**
 * Animation that deactivates its eel when it loops.
 */
final class EelTimer extends Animation {
    
    final Eel owner;

    EelTimer(Eel aThis) {
        super();
        this.owner = aThis;
    }

    @Override
    public void onLoop() {
        // Deactivates the owning eel each time this animation wraps around.
        owner.deactivate();
    }
    
}
