package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

/**
 * Animation that deactivates its jelly when it loops.
 */
final class JellyTimer extends Animation {
    
    final Jelly owner;

    JellyTimer(Jelly aThis) {
        super();
        this.owner = aThis;
    }

    @Override
    public void onLoop() {
        owner.deactivate();
    }
    
}
