/*
 * Animation for EnemySpawner's chase sequence: each time it loops, it switches the spawner back to
 * idleAnim.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

final class EnemySpawnerAnim
extends Animation {
    final EnemySpawner spawner;

    EnemySpawnerAnim(EnemySpawner spawner) {
        this.spawner = spawner;
    }

    @Override
    public void onLoop() {
        this.spawner.setAnimation(this.spawner.idleAnim);
    }
}
