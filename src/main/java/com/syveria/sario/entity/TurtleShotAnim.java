/*
 * Death animation for a Turtle: each time it loops, it deactivates that turtle.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

final class TurtleShotAnim
extends Animation {
    final Turtle turtle;

    TurtleShotAnim(Turtle turtle) {
        this.turtle = turtle;
    }

    @Override
    public void onLoop() {
        this.turtle.deactivate();
    }
}
