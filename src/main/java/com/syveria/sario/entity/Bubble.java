/*
 * A sprite that circles the point it was created at, on a ring of about 55 to 65 units, starting
 * at a random angle. The constructor fixes the centre and the starting angle and picks three ghost
 * frames, doubled in size when bigCreatures is set. Each update derives the position from the
 * angle alone and then advances the angle. Collision, speed scaling, direction reversal, squashing
 * and turning are switched off or ignored.
 */
package com.syveria.sario.entity;

import static com.syveria.sario.core.GameAssets.ghostFrames;
import static com.syveria.sario.core.LevelLoader.bigCreatures;

import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.tiles.BitmapScaler;

import android.graphics.Point;

public class Bubble extends Sprite {

    private float radius = 55;
    /**
     * π/3 radians per second of delta, so one full circle takes 2π / (π/3) = 6 seconds.
     */
    private double angularSpeed = Math.PI / 3.0;
    private double angle;
    private int centerX, centerY;
    private Animation floatAnim;

    public Bubble(int x, int y) {
        super(x, y);

        centerX = x;
        centerY = y;
        angle = Math.random() * Math.PI * 2;
        // The starting point uses radius 55, before the random widening below, so the first update
        // can move the sprite outward by up to 10 units.
        this.x = (float) (centerX + radius * Math.cos(angle));
        this.y = (float) (centerY + radius * Math.sin(angle));

        radius += Math.random() * 10;

        if (!bigCreatures) {
	        floatAnim = new Animation(200)
	                .addFrame(ghostFrames[0])
	                .addFrame(ghostFrames[1])
	                .addFrame(ghostFrames[2]);
        } else {
        	floatAnim = new Animation(200)
	                .addFrame(BitmapScaler.scale(ghostFrames[0], 2))
	                .addFrame(BitmapScaler.scale(ghostFrames[1], 2))
	                .addFrame(BitmapScaler.scale(ghostFrames[2], 2));
        }

        setAnimation(floatAnim);
        // Collision response and speed scaling are turned off because update sets the position
        // directly.
        setIgnoreCollision(true);
        setSpeedScale(0);
    }

    @Override
	public void reverseDirection(Point p) {
    }

    @Override
    public void update(Level l, int delta) {
        x = (float) (centerX + radius * Math.cos(angle));
        y = (float) (centerY + radius * Math.sin(angle));
        // The position above uses the angle from before this step. With delta 16 the angle grows
        // by about 1.047 × 16 / 1000 ≈ 0.0168 rad.
        angle += angularSpeed * delta / 1000.0;
        super.advance(delta);
    }

    @Override
    public void onSquashed() {
    }

	@Override
	public void turnAround() {}

}
