/*
 * An 8×8 effect sprite that waits startDelay counts, then drifts at a fixed velocity and steps
 * through GameAssets.smokeParticleFrames as a random lifetime of 10 to 14 steps runs out,
 * deactivating itself after that. Both advance and draw decrement the same timer, so when each
 * runs once per frame the delay ends after about half as many frames.
 */
package com.syveria.sario.effects;

import android.graphics.Canvas;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.sprite.Sprite;

public class FlickerEffect extends Sprite {

    private int remaining;
    private int frame, baseFrame;
    private int timer;

    public FlickerEffect(int x, int y, float velocityX, float velocityY, int startDelay) {
        super(x, y);
        this.x = x;
        this.y = y;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        frame = (int) (Math.random() * 2);
        timer = startDelay;
        setIgnoreCollision(true);
        setStunned(true);
        setVisible(false);
        maxFallSpeed = .02f;
        remaining = (int) (Math.random() * 5) + 10;
    }

    @Override
    public void advance(int deltaTime) {
        // Shared countdown: draw also decrements it, so each call to either method shortens the
        // delay by one.
        timer--;
        if (timer <= 0) {
            if (remaining > 10) {
                frame = 7;
            } else {
                // With remaining from 10 down to -1 this adds 0 up to 4, e.g. remaining 3 adds
                // (7*4)/10 = 2.
                frame = baseFrame + ((10 - remaining) * 4 / 10);
            }
            if (remaining-- < 0) deactivate();
            x += velocityX;
            y += velocityY;
        }
    }

    @Override
    public int getImageWidth() {
        return 8;
    }

    @Override
    public int getImageHeight() {
        return 8;
    }

    @Override
    public void draw(Canvas canvas, int xOffset, int yOffset) {

        timer--;
        // Nothing is drawn until the delay has run out.
        if (timer <= 0) {
            canvas.drawBitmap(GameAssets.smokeParticleFrames[frame], xOffset, yOffset, null);
        }
    }

}
