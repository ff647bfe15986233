package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

/**
 * Animation that deactivates its Ray each time it completes a loop.
 */
final class ShellResetTimer extends Animation {

    final Ray owner;

    ShellResetTimer(Ray ownerInstance) { 

        owner = ownerInstance;
    }

    @Override
    public void onLoop() { 

        owner.deactivate();
    }
}
