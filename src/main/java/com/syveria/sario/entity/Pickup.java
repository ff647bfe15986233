/*
 * Stationary star: other sprites' collisions are skipped, it starts stunned, shows one star frame
 * of duration 1000, and its empty update skips Sprite's gravity and movement.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.sprite.Sprite;

public class Pickup extends Sprite {

    public Pickup(int x, int y) {
        super(x, y);
        setIgnoreCollision(true);
        setStunned(true);

        Animation star = new Animation().addFrameWithDuration(GameAssets.levelStar, 1000L);
        setAnimation(star);
    }

    @Override
    public void update(Level level, int elapsedTime) {
    }
}
