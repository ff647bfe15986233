/*
 * Swimming enemy that moves horizontally at 0.04, bobs on a sine wave around its spawn row, and
 * now and then releases a Bubble. While it is not frozen and stands on a region, gravity is off.
 * Otherwise it falls normally. Being kicked freezes it, so Sprite.update moves it without tile
 * collision. The source frames load once into a static array that all instances share.
 */
package com.syveria.sario.entity;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.LevelLoader;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.screens.GameScreen;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.effects.Bubble;
import com.syveria.sario.tiles.BitmapScaler;

public class Walker extends Sprite {

    private static Bitmap[] frames;
    private static boolean framesLoaded = false;
    private float lastX;
    private float lastY;

    private Animation animLeft;
    private Animation animRight;
    private Animation animSquashed;
    private Animation animDead;
    private int homeY;

    public Walker(int x, int y) {
        super(x, y);
        onGround = true;
        // Spawn y is the centre line of the bobbing in update.
        homeY = y;
        if (!framesLoaded) {
            frames = GameAssets.blueFishFrames;
            framesLoaded = true;
        }
        if (!LevelLoader.bigCreatures) {
            animLeft = new Animation(200).addFrame(frames[0]).addFrame(frames[1]);
            animRight = new Animation(200).addFrame(frames[2]).addFrame(frames[3]);
            animSquashed = new Animation().addFrame(frames[4]).addFrame(frames[4]);
            animDead = new EnemyAnimation(this).setFrameDuration(100).addFrame(frames[4]).setFrameDuration(20).addFrame(frames[4]);
        } else {
            animLeft = new Animation(200).addFrame(BitmapScaler.scale(frames[0], 2)).addFrame(BitmapScaler.scale(frames[1], 2));
            animRight = new Animation(200).addFrame(BitmapScaler.scale(frames[2], 2)).addFrame(BitmapScaler.scale(frames[3], 2));
            animSquashed = new Animation().addFrame(BitmapScaler.scale(frames[4], 2)).addFrame(BitmapScaler.scale(frames[4], 2));
            animDead = new EnemyAnimation(this).setFrameDuration(100).addFrame(BitmapScaler.scale(frames[4], 2)).setFrameDuration(20).addFrame(BitmapScaler.scale(frames[4], 2));

        }
        setAnimation(animLeft);
    }

    @Override
    public void reverseDirection(Point where) {
        super.reverseDirection(where);
        if (getAnimation() == animLeft) {
            setAnimation(animRight);
        } else {
            setAnimation(animLeft);
        }
    }

    @Override
    public void update(Level level, int elapsedTime) {

        // A position unchanged since the last recorded one counts as stuck. The sprite is nudged
        // 0.6 px diagonally: up-left when animLeft is showing, down-right otherwise. The recorded
        // position updates only when the sprite has moved.
        if (lastY == getY() && lastX == getX()) {
            if (getAnimation() == animLeft) {
                setX(getX() - 0.6f);
                setY(getY() - 0.6f);
            } else {
                setX(getX() + 0.6f);
                setY(getY() + 0.6f);
            }
        } else {
            lastX = getX();
            lastY = getY();
        }

        if (!isFrozen() && onGround) {
            // A speedScale of zero stops gravity from adding vertical speed while swimming.
            speedScale = 0f;
            super.update(level, elapsedTime);

            // Leaving the span from 0 to the level's pixel width flips direction. Neither
            // reverseDirection version reads the point, so null is passed.
            if (x < 0 || x > level.getWidth() * 16) {
                this.reverseDirection((Point) null);
            }
            if (onGround) { // balıklara su partikülü ekleme

                // Gives about a 2% chance of a bubble per update while the game is not paused.
                if (Math.random() > 0.98 && !GameScreen.paused) {
                    level.getSpawned().add(new Bubble((int) getX(), (int) getY()));
                }
                // Replaces the y that super.update computed. The sprite bobs up to 6 px either
                // side of homeY, with one full wave every 2π·7 ≈ 44 px of x. At x = 11, sin(1.57)
                // ≈ 1, so y = homeY + 6.
                y = (float) (homeY + 6 * Math.sin(x / 7));
            }
        } else {
            // A frozen sprite, or one off every region, gets normal gravity, so a kicked Walker
            // falls.
            speedScale = 1f;
            super.update(level, elapsedTime);
        }
    }

    @Override
    public void setFacingLeft(boolean facingLeft) {
        // Clears facingPending, then sets a fixed speed of 0.04 per elapsed time unit toward the
        // chosen side.
        super.clearFacingPending();
        if (facingLeft) {
            velocityX = -0.04f;
            setAnimation(animLeft);
        } else {
            velocityX = 0.04f;
            setAnimation(animRight);
        }
    }

    @Override
    public void onSquashed() {
        setAnimation(animDead);
        setVisible(false);
        velocityX = 0f;
        velocityY = 0f;
    }

    /**
     * Being frozen makes Sprite.update skip tiles, so the upward push and gravity carry it away.
     */
    @Override
    public void onKicked() {
        setAnimation(animSquashed);
        setFrozen(true);
        setVisible(false);
        velocityY = -0.1f;
        velocityX = 0f;
    }

    /**
     * Steps 2 px against the current velocity and reverses at the fixed speed of 0.04. A zero
     * velocity turns it right.
     */
    @Override
    public void turnAround() {
        if (velocityX > 0) {

            x -= 2;
            setAnimation(animLeft);
            velocityX = -0.04f;

        } else {

            setAnimation(animRight);
            x += 2;
            velocityX = 0.04f;
        }
    }

}
