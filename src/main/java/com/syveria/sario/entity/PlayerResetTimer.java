/*
 * Spin animation for a Player; onLoop deactivates that Player, ending the kicked sequence.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

final class PlayerResetTimer extends Animation {

    final Player owner;

    PlayerResetTimer(Player ownerInstance) { 

        owner = ownerInstance;
    }

    @Override
    public void onLoop() { 

        owner.deactivate();
    }
}
