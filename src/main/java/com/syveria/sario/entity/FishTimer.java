/*
 * An animation that deactivates its Fish whenever it loops. Fish uses it for splashAnim.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

final class FishTimer extends Animation {
    
    final Fish owner;

    FishTimer(Fish aThis) {
        super();
        this.owner = aThis;
    }

    @Override
    public void onLoop() {
        owner.deactivate();
    }
    
}
