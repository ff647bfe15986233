/*
 * Enemy that keeps to a fixed row, steers toward the player, fires a Dropper on a timer, and after
 * being squashed drops to the level floor, waits and reappears beside the player. advance counts
 * calls toward the next shot. update is a state machine keyed on the current animation and
 * waitTicks: -1 means active, a positive value is a countdown, and 0 triggers the respawn.
 * chargeAnim is a HunterResetTimer, which switches back to patrolAnim, so each shot plays the
 * charge frames once. Every constructor writes the static frame bitmaps.
 */
package com.syveria.sario.entity;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.LevelLoader;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.screens.GameScreen;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.tiles.BitmapScaler;

public class Hunter extends Sprite {

    private static Bitmap bmpShootA;
    private static Bitmap bmpShootB;
    private static Bitmap sprintA;
    private static Bitmap sprintB;
    private static Bitmap sprintC;

    Animation patrolAnim;
    private Animation chargeAnim;
    private Animation dashAnim;

    private float shotTimer;

    public boolean readyToShoot = false;
    private int trackRange = 30;

    /**
     * Stays -1 while active. It is set to 400 when the fall reaches the floor, counted down once
     * per update, and at 0 update respawns the Hunter.
     */
    private int waitTicks = -1;

    private int homeY;

    public Hunter(int x, int y) {
        super(x, y);

        Bitmap[] LatikuFireFrames = GameAssets.latikuFireFrames;

        if (!LevelLoader.bigCreatures) {

            bmpShootA = LatikuFireFrames[0];
            bmpShootB = LatikuFireFrames[1];

            Bitmap[] LatikuFrames = GameAssets.latikuFrames;

            sprintA = LatikuFrames[0];
            sprintB = LatikuFrames[1];
            sprintC = LatikuFrames[2];

            patrolAnim = new Animation(250)
                    .addFrame(sprintA)
                    .addFrame(sprintB);
        } else {

            bmpShootA = BitmapScaler.scale(LatikuFireFrames[0], 2);
            bmpShootB = BitmapScaler.scale(LatikuFireFrames[1], 2);

            Bitmap[] LatikuFrames = GameAssets.latikuFrames;

            sprintA = BitmapScaler.scale(LatikuFrames[0], 2);
            sprintB = BitmapScaler.scale(LatikuFrames[1], 2);
            sprintC = BitmapScaler.scale(LatikuFrames[2], 2);

            patrolAnim = new Animation(250)
                    .addFrame(sprintA)
                    .addFrame(sprintB);
        }
        // Each frame lasts 250. update spawns the Dropper while the current frame is bmpShootA.
        chargeAnim = new HunterResetTimer(this)
                .setFrameDuration(250)
                .addFrame(sprintA)
                .addFrame(bmpShootB)
                .addFrame(bmpShootA)
                .addFrame(bmpShootB)
                .addFrame(sprintB);

        dashAnim = new Animation()
                .addFrame(sprintC)
                .addFrame(sprintC);

        setAnimation(patrolAnim);
        setIgnoreCollision(true);
        setSpeedScale(0f);
        setIgnoreCollision(true);

        velocityY = 0;

        // Resting row: update places y at homeY - getImageWidth(). With small frames,
        // getImageWidth() 16 and y 40, homeY = 32 + 40 + 12 = 84, so y becomes 68.
        if (!LevelLoader.bigCreatures) {
            homeY = getImageWidth() * 2 + y + 12;
        } else {
            homeY = y + 112 + 12;
        }

    }

    @Override
    public void advance(int elapsedTime) { 

        if (!com.syveria.sario.screens.GameScreen.paused) {
            super.advance(elapsedTime);

            // Counts calls, not milliseconds. The 141st call after a reset passes 140, arms the
            // shot and restarts the count.
            shotTimer++;
            if (shotTimer > 140) {
                readyToShoot = true;
                shotTimer = 0;
            }
        }
    }

    @Override
    public void reverseDirection(Point where) {
    }

    @Override
    public void update(Level level, int elapsedTime) {
        if (!com.syveria.sario.screens.GameScreen.paused) {
            advance(elapsedTime);

            // onSquashed set dashAnim, so the sprite falls until y reaches 16 px above the level's
            // pixel height.
            if (getAnimation() == dashAnim && waitTicks < 0) {
                if (y >= level.getHeight() * 16 - 16) {
                    waitTicks = 400;
                    setHit(true);

                } else {
                    // Distance grows with the square of elapsedTime and uses no stored velocity.
                    // With gravity 0.0007 and elapsedTime 16: 10 * 0.0007 * 256 = 1.792 px per
                    // update.
                    float dy = 10f * gravity * elapsedTime * elapsedTime;
                    y += dy;
                }

            } else if (waitTicks > 0) {
                waitTicks--;

            } else if (waitTicks == 0) {
                // Respawn restores the patrol state and places the Hunter trackRange (30 px) to
                // the right of the player, moving left.
                setAnimation(patrolAnim);
                SoundPlayer.playItemSprout();
                setVisible(true);
                setFrozen(false);
                setHit(false);
                x = level.getPlayer().getX() + trackRange;
                y = homeY - getImageWidth();
                velocityX = -2.0f;
                clearFacingPending();
                waitTicks = -1;
                readyToShoot = false;
            } else if (level.getPlayer().getX() > level.getWidth() * 16 - 64) {
                // While the player is in the last 64 px of the level, the Hunter only drifts left
                // 0.2 px per update and does not shoot.
                x -= .2f;

            } else { 

                double euclidianDistance = x - level.getPlayer().getX();

                // Within 30 px of the player, the speed is pinned to 100 in the current direction,
                // and a zero velocityX stays zero. Farther away, a tenth of the excess pulls
                // velocityX toward the player; an offset of 80 subtracts 5. An offset of exactly
                // 30 or -30 changes nothing.
                if (Math.abs(euclidianDistance) < trackRange)
                    velocityX = Math.signum(velocityX) * 100f;
                else if (euclidianDistance > trackRange) {
                    velocityX -= (euclidianDistance - trackRange) / 10.0;
                } else if (euclidianDistance < -trackRange) {
                    velocityX += ((-euclidianDistance) - trackRange) / 10.0;
                }

                // A velocityX of 100 over elapsedTime 16 moves about 2.67 px.
                x += velocityX * elapsedTime / 600.0; 


                y = homeY - getImageWidth();

                // The shot fires on the bmpShootA frame, and HunterResetTimer returns the Hunter
                // to patrolAnim after the loop.
                if (readyToShoot && (getAnimation() != chargeAnim))
                    setAnimation(chargeAnim);

                if (readyToShoot && (getAnimation() == chargeAnim) && (getAnimation().getBitmap() == bmpShootA) && !com.syveria.sario.screens.GameScreen.paused) {
                    Sprite.level.getSpawned().add(new Dropper((int) getX() + 4, (int) getY()));
                    SoundPlayer.playKick();
                    readyToShoot = false;
                }
            }
        }
    }

    /**
     * Ignores the requested side. It only clears facingPending and marks the sprite stunned.
     */
    @Override
    public void setFacingLeft(boolean facingLeft) {  
        super.clearFacingPending();

        setStunned(true);
    }

    @Override
    public void onSquashed() {
        // Switching to dashAnim is what starts the fall in update. The respawn clears frozen and
        // restores visibility.
        setAnimation(dashAnim);
        SoundPlayer.playJump(); 
        setSpeedScale(0.7f);
        setVisible(false);
        setFrozen(true); 

        velocityX = 0;
        velocityY = 0;
    }

    @Override
    public void turnAround() {

    }
}
