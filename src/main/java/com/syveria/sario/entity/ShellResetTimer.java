package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

/**
 * Animation that deactivates its Shell each time it completes a loop.
 */
final class ShellResetTimer extends Animation {

    final Shell owner;

    ShellResetTimer(Shell ownerInstance) { 

        owner = ownerInstance;
    }

    @Override
    public void onLoop() { 

        owner.deactivate();
    }
}
