/*
 * Hunter's chargeAnim is an instance of this class, and onLoop reads the owner's package-visible
 * patrolAnim.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

/**
 * Returns 'Hunter' to patrol state.
 */
final class HunterResetTimer extends Animation {
    final Hunter owner;

    HunterResetTimer(final Hunter ownerInstance) {

        owner = ownerInstance;
    }

    @Override
    public void onLoop() {

        owner.setAnimation(owner.patrolAnim);
    }
}
