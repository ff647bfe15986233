/*
 * A short-lived 8×8 effect sprite that drifts at a fixed velocity, counts down a random lifetime
 * and draws one frame of GameAssets.sparkleParticleFrames picked from how much lifetime is left.
 * It moves and counts down only on every second advance call, then deactivates itself.
 */
package com.syveria.sario.effects;

import android.graphics.Canvas;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.sprite.Sprite;

public class BlinkEffect extends Sprite {

	private int remaining;
	private int frame, baseFrame;
	private boolean phase = false;

	public BlinkEffect(int x, int y, float velocityX, float velocityY, int n) {
		super(x, y);
		this.x = x;
		this.y = y;
		this.velocityX = velocityX;
		this.velocityY = velocityY;
		frame = (int) (Math.random() * 2);
		setIgnoreCollision(true);
		setStunned(true);
		setVisible(false);
		maxFallSpeed = .02f;
		// Lifetime runs from 10 up to n + 9 half-rate steps; above 10 the frame holds at 7.
		remaining = (int) (Math.random() * n) + 10;
	}

	@Override
	public void advance(int deltaTime) {
		// Only move on every second tick
		phase = !phase;
		if (!phase) {
			if (remaining > 10) {
				frame = 7;
			} else {
				// Steps 0 to 4 as remaining falls: 10 adds 0, 5 adds (5*4)/10 = 2, 0 adds 4.
				frame = baseFrame + ((10 - remaining) * 4 / 10);
			}
			if (remaining-- < 0)
				deactivate();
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
		canvas.drawBitmap(GameAssets.sparkleParticleFrames[frame], xOffset, yOffset, null);
	}

}
