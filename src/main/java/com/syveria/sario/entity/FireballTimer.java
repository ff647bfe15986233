/*
 * Burst animation for a Fireball: each time it loops, it deactivates that fireball and subtracts
 * one from Fireball.liveFireballs.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

final class FireballTimer extends Animation {
  final Fireball fireball;

  FireballTimer(Fireball fireball) {
    this.fireball = fireball;
  }

  @Override
  public void onLoop() {
    fireball.deactivate();
    Fireball.liveFireballs--;
  }
}
