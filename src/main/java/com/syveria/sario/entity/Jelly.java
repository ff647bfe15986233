/*
 * A walking enemy that loops a three-frame pulse animation and moves at ±0.03 without changing
 * frames. A squash hides and stops it and plays turnAnim, a JellyTimer that deactivates it once
 * the animation loops. A kick shows one still frame, freezes and hides it, and gives it a -0.2
 * vertical push. Frame bitmaps are static, so each constructor call reassigns them for every
 * jelly.
 */
package com.syveria.sario.entity;

import android.graphics.Bitmap;

import static com.syveria.sario.core.GameAssets.goombaDead1;
import static com.syveria.sario.core.GameAssets.goombaDead2;
import static com.syveria.sario.core.GameAssets.goombaFlip;
import static com.syveria.sario.core.GameAssets.goombaFrame1;
import static com.syveria.sario.core.GameAssets.goombaFrame2;
import static com.syveria.sario.core.GameAssets.goombaWalkFrame;
import static com.syveria.sario.core.LevelLoader.bigCreatures;

import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.tiles.BitmapScaler;

/**
 * Simple walking enemy.
 */
public class Jelly extends Sprite {

    /**
     * These frames are static, so every new jelly overwrites them for the class.
     */
    private static Bitmap jellyFrame1, jellyFrame2, jellyFrame3;
    private static Bitmap jellyFrame4, jellyFrame5, jellyFrame6;
    private Animation pulseAnim, turnAnim, restAnim;

    public Jelly(int x, int y) {
        super(x, y);

        if (!bigCreatures) {
	        jellyFrame1 = goombaFrame1;
	        jellyFrame2 = goombaWalkFrame;
	        jellyFrame3 = goombaFrame2;
	        jellyFrame4 = goombaDead1;
	        jellyFrame5 = goombaDead2;
	        jellyFrame6 = goombaFlip;
        } else {
	        jellyFrame1 = BitmapScaler.scale(goombaFrame1, 2);
	        jellyFrame2 = BitmapScaler.scale(goombaWalkFrame, 2);
	        jellyFrame3 = BitmapScaler.scale(goombaFrame2, 2);
	        jellyFrame4 = BitmapScaler.scale(goombaDead1, 2);
	        jellyFrame5 = BitmapScaler.scale(goombaDead2, 2);
	        jellyFrame6 = BitmapScaler.scale(goombaFlip, 2);
        }

        pulseAnim = new Animation(150)
                .addFrame(jellyFrame1)
                .addFrame(jellyFrame2)
                .addFrame(jellyFrame3);
        
        // Because this is a JellyTimer, the jelly is deactivated once these two frames play
        // through and loop.
        turnAnim = new JellyTimer(this)
                .setFrameDuration(150)
                .addFrame(jellyFrame4)
                .setFrameDuration(200)
                .addFrame(jellyFrame5);
        
        // This animation holds one frame only, unlike the two-frame still animations the other
        // enemies use.
        restAnim = new Animation().addFrame(jellyFrame6);
        
        setAnimation(pulseAnim);
    }

    @Override
    public void setFacingLeft(boolean left) {
        super.clearFacingPending();
        // The speed is the only thing set here. The pulse animation plays whichever way the jelly
        // faces.
        this.velocityX = left ? -0.03f : 0.03f;
    }

    @Override
    public void onSquashed() {
        setAnimation(turnAnim);
        setVisible(false);
        velocityX = 0;
    }

    @Override
    public void onKicked() {
        setAnimation(restAnim);
        setFrozen(true);
        setVisible(false);
        velocityY = -0.2f;
        velocityX = 0;
    }
    
}
