package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

/**
 * Animation that deactivates its crab when it loops.
 */
final class CrabTimer extends Animation {
    
    final Crab owner;

    CrabTimer(Crab aThis) {
        super();
        this.owner = aThis;
    }

    @Override
    public void onLoop() {
        // Deactivates the owning crab each time this animation wraps around.
        owner.deactivate();
    }
    
}
