/*
 * Death animation for a Mushroom: each time it loops, it calls that mushroom's deactivate.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

final class MushroomAnim
extends Animation {
    final Mushroom mushroom;

    MushroomAnim(Mushroom mushroom) {
        this.mushroom = mushroom;
    }

    @Override
    public void onLoop() {
        this.mushroom.deactivate();
    }
}
