/*
 * Shell sprite with two states. steer toggles it between standing idle and walking at one of three
 * speeds, and Sprite.handleCollision lets a walking player kick other sprites and raise combo.
 * Standing idle long enough makes onStep jiggle it and then replace it with a Ray. Being kicked
 * plays spinAnim, whose PlayerResetTimer deactivates the player. The big flag picks the frame set,
 * and LevelLoader.bigCreatures doubles the frame size.
 */
package com.syveria.sario.entity;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.LevelLoader;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.core.level.Enemy;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.tiles.BitmapScaler;

public class Player extends Sprite {

    public static Bitmap bmpIdle;
    public static Bitmap bmpWalk;
    public static Bitmap bmpJump;
    public static Bitmap bmpFall;
    public static Bitmap bmpSlide;
    public static Bitmap bmpSpin;
    private Animation idleAnim;
    private Animation walkAnim;
    private Animation spinAnim;
    private boolean walking;

    private boolean facingRight = true;
    private boolean big = false;
    /**
     * Counts onStep calls spent in idleAnim. Any other animation resets it to 0.
     */
    private float idleTimer = 0;
    /**
     * handleCollision raises it on each kick. Values above 1 add a combo popup and bonus score.
     */
    public int combo = 0;
    public float turnStep = 0.5f;

    public Player(int x, int y, boolean firstLevel, boolean big) {
        super(x, y);
        setStunned(true);

        // This must be set before the frame picks below, because pickFrames reads it.
        this.big = big;

        if (!LevelLoader.bigCreatures) {

            bmpIdle = pickFrames()[4];
            bmpWalk = pickFrames()[1];
            bmpJump = pickFrames()[3];
            bmpFall = pickFrames()[2];
            bmpSlide = pickFrames()[0];
            bmpSpin = pickFrames()[5];

        } else {
            bmpIdle = BitmapScaler.scale(pickFrames()[4], 2);
            bmpWalk = BitmapScaler.scale(pickFrames()[1], 2);
            bmpJump = BitmapScaler.scale(pickFrames()[3], 2);
            bmpFall = BitmapScaler.scale(pickFrames()[2], 2);
            bmpSlide = BitmapScaler.scale(pickFrames()[0], 2);
            bmpSpin = BitmapScaler.scale(pickFrames()[5], 2);
        }

        idleAnim = new Animation();
        walkAnim = new Animation();
        spinAnim = new PlayerResetTimer(this);

        idleAnim.addFrameWithDuration(bmpIdle, 150L);


        // Five frames of 40 make a 200-unit walk cycle.
        walkAnim.addFrameWithDuration(bmpWalk, 40L);
        walkAnim.addFrameWithDuration(bmpSlide, 40L);
        walkAnim.addFrameWithDuration(bmpJump, 40L);
        walkAnim.addFrameWithDuration(bmpFall, 40L);
        walkAnim.addFrameWithDuration(bmpWalk, 40L);


        // Two spin frames of 1200 each. At the end of the loop, PlayerResetTimer deactivates the
        // player.
        spinAnim.addFrameWithDuration(bmpSpin, 1200L);
        spinAnim.addFrameWithDuration(bmpSpin, 1200L);

        this.clearFacingPending();
        walking = false;
        setAnimation(idleAnim);
        velocityX = 0;
    }

    /**
     * Big players use the green shell frames and others the red ones. Indices 0 to 5 feed the six
     * static bitmaps.
     */
    public Bitmap[] pickFrames() {
        return big ? GameAssets.greenShellFrames : GameAssets.redShellFrames;
    }

    @Override
    public void reverseDirection(Point where) {


        super.reverseDirection(where);

        // The bump sound and onHit happen only while this sprite is solid, and a cell with no tile
        // gets no onHit.
        Enemy currentBrick = level.getTile(where.x, where.y);
        if (isSolid()) {
            SoundPlayer.playBump();
            if (currentBrick != null) {

                currentBrick.onHit();
            }
        }
    }

    @Override
    protected void onStep(Level level) { // oyuncu hareketlerini değiştiren kısım
        // idleTimer counts idle onStep calls, not milliseconds. Calls 300 to 499 jiggle the
        // player; call 500 spawns a Shell and deactivates it.
        if (getAnimation() == idleAnim) {
            idleTimer++; // idle animasyonunun tekrarlandığı süreyi hesaplar
            if (idleTimer >= 300 && idleTimer < 500) {


                // Each step moves x by turnStep, and the sign flips after every second step: +0.5,
                // +0.5, -0.5, -0.5, so x swings within 1 px.
                if (facingRight) {

                    setX(getX() + turnStep);
                    facingRight = false;

                } else {

                    setX(getX() + turnStep);
                    facingRight = true;
                    turnStep = (-turnStep);
                }


            } else if (idleTimer >= 500) { // eğer idle basmakta bekletilirse bir nesne çıkarır

                idleTimer = 0; // timerı sıfırlıyor
                deactivate(); // player state inaktif yapıyor
                // The turtle appears 13 px above the player and keeps its size flag.
                level.getSpawned().add(new Ray(Math.round(getX()), Math.round(getY() - 13), getBig()));

                SoundPlayer.playRise(); // sesi oynatır

            }


        } else {

            idleTimer = 0;
        }
    }

    /**
     * Works as a toggle: a call while walking stops and idles whatever the direction. Otherwise
     * the speed depends on where acceleration falls against 0.16 and 0.2. Right with 0.18 gives
     * 0.23, and exactly 0.2 also gives 0.23.
     */
    public void steer(boolean right, float acceleration) {
        if (walking) {
            walking = false;
            setAnimation(idleAnim);
            velocityX = 0;
        } else {
            walking = true;

            setAnimation(walkAnim);
            if (right) {
                if (acceleration > 0.2f)
                    velocityX = 0.24f;
                else if (acceleration > 0.16)
                    velocityX = 0.23f;
                else
                    velocityX = 0.16f;
            } else {
                if (acceleration < -0.2f)
                    velocityX = -0.24f;
                else if (acceleration < -0.16)
                    velocityX = -0.23f;
                else
                    velocityX = -0.16f;
            }
        }
    }

    /**
     * While frozen, Sprite.update moves the player without tiles. It rises at -0.2 until gravity
     * pulls it down, and the end of spinAnim's loop deactivates it.
     */
    @Override
    public void onKicked() {
        setAnimation(spinAnim);
        setFrozen(true);
        setVisible(false);
        velocityY = -0.2f;
        velocityX = 0;
    }

    /**
     * handleCollision lets the player kick only while this is true.
     */
    public boolean getWalking() {
        return walking;
    }

    public boolean getBig() {

        return this.big;
    }
}
