/*
 * Animation for SpikeSpawner: each time it loops, it switches the spawner back to fallAnim.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

final class SpikeSpawnerAnim
extends Animation {
    final SpikeSpawner spawner;

    SpikeSpawnerAnim(SpikeSpawner spawner) {
        this.spawner = spawner;
    }

    @Override
    public void onLoop() {
        this.spawner.setAnimation(this.spawner.fallAnim);
    }
}
