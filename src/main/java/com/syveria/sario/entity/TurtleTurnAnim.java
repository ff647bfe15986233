/*
 * Firing animation for a Turtle: each time it loops, it switches back to walkLeftAnim when
 * velocityX is negative, and to walkRightAnim otherwise.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

final class TurtleTurnAnim
extends Animation {
    final Turtle turtle;

    TurtleTurnAnim(Turtle turtle) {
        this.turtle = turtle;
    }

    @Override
    public void onLoop() {
        this.turtle.setAnimation(this.turtle.velocityX < 0.0f ? this.turtle.walkLeftAnim : this.turtle.walkRightAnim);
    }
}
