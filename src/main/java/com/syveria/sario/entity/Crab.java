/*
 * A walking enemy with a three-frame swim animation that moves at ±0.035 and is used for both
 * directions. A first squash flips it onto its back at speed scale 0.7, and onStep counts 800
 * calls before it rights itself with a small hop. Any squash while it is not upright, including
 * after a kick, plays turnAnim. That animation is a CrabTimer, which deactivates the crab when it
 * loops. Frame bitmaps are static, so every new crab reassigns them for the class.
 */
package com.syveria.sario.entity;

import android.graphics.Bitmap;

import static com.syveria.sario.core.GameAssets.flyGoomba;
import static com.syveria.sario.core.GameAssets.goombaDead1;
import static com.syveria.sario.core.GameAssets.goombaDead2;
import static com.syveria.sario.core.GameAssets.goombaFlip;
import static com.syveria.sario.core.GameAssets.goombaFrame1;
import static com.syveria.sario.core.GameAssets.goombaFrame2;
import static com.syveria.sario.core.GameAssets.goombaWalkFrame;
import static com.syveria.sario.core.LevelLoader.bigCreatures;

import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.tiles.BitmapScaler;
import com.syveria.sario.tiles.SpriteSheet;

public class Crab extends Sprite {

    /**
     * These frames are static, so each constructor call overwrites them for every crab.
     */
    private static Bitmap swimFrame1, swimFrame2, swimFrame3;
    private static Bitmap turnUpFrame, turnDownFrame, turnSideFrame;
    private static Bitmap flipFrame, hitLeftFrame, hitRightFrame;
    private Animation forwardAnim, backAnim, currentAnim, turnAnim, flipAnim;
    /**
     * This flag is false after a squash or a kick, and it decides which branch the next squash
     * takes.
     */
    public boolean upright = true;
    /**
     * This counts onStep calls, not time. Recovery happens when it reaches 800.
     */
    private float elapsed = 0;

    public Crab(int x, int y) {
        super(x, y);
        Bitmap[] srcSheet;
        
        if (!bigCreatures) {
        	// The sheet is cut into 3 columns and 1 row, giving the three swim frames. In big mode
        	// the sheet is scaled first and then cut, so each tile comes out twice the size.
        	srcSheet = new SpriteSheet(flyGoomba, 3, 1).getTiles();
        	swimFrame1 = srcSheet[0];
        	swimFrame2 = srcSheet[1];
        	swimFrame3 = srcSheet[2];

        	turnUpFrame = goombaDead1;
        	turnDownFrame = goombaDead2;
        	turnSideFrame = goombaFlip;
        	flipFrame = goombaFrame1;
        	hitLeftFrame = goombaWalkFrame;
        	hitRightFrame = goombaFrame2;
        } else {
        	srcSheet = new SpriteSheet(
        			BitmapScaler.scale(flyGoomba, 2), 3, 1).getTiles();
        	swimFrame1 = srcSheet[0];
        	swimFrame2 = srcSheet[1];
        	swimFrame3 = srcSheet[2];

        	turnUpFrame = BitmapScaler.scale(goombaDead1, 2);
        	turnDownFrame = BitmapScaler.scale(goombaDead2, 2);
        	turnSideFrame = BitmapScaler.scale(goombaFlip, 2);
        	flipFrame = BitmapScaler.scale(goombaFrame1, 2);
        	hitLeftFrame = BitmapScaler.scale(goombaWalkFrame, 2);
        	hitRightFrame = BitmapScaler.scale(goombaFrame2, 2);
        }
        
        // The first frame is added under the 300 given to the constructor, and the next two after
        // setFrameDuration(200).
        forwardAnim = new Animation(300).addFrame(swimFrame1)
                .setFrameDuration(200).addFrame(swimFrame2)
                .setFrameDuration(200).addFrame(swimFrame3);

        backAnim = new Animation(150).addFrame(flipFrame).addFrame(hitLeftFrame)
                .addFrame(hitRightFrame);

        currentAnim = forwardAnim;

        // Because this is a CrabTimer, the crab is deactivated once this animation plays through
        // and loops.
        turnAnim = new CrabTimer(this).setFrameDuration(150)
                .addFrame(turnUpFrame).setFrameDuration(200)
                .addFrame(turnDownFrame);
        // The same frame is added twice, so this animation shows one still image.
        flipAnim = new Animation().addFrame(turnSideFrame)
                .addFrame(turnSideFrame);

        setAnimation(currentAnim);
        setSpeedScale(0.4f);
    }

    @Override
    protected void onStep(Level l) {
        // While squashed, count steps until the crab recovers

        if (!upright) {
            // Counts onStep calls. This also runs after a kick, since onKicked clears
            // upright too.
            elapsed++;
            // On recovery the crab gets its swim frames back, returns to the normal 0.4 speed
            // scale and receives a -0.2 vertical push. Its horizontal velocity is left as it was.
            if (elapsed >= 800) {
                elapsed = 0;
                currentAnim = forwardAnim;
                setAnimation(currentAnim);
                upright = true;
                setSpeedScale(0.4f);
                velocityY = -0.2f;
            }
        }
    }

    /**
     * Only the speed changes here. The crab keeps whatever animation is currently set, whichever
     * way it faces.
     */
    @Override
    public void setFacingLeft(boolean left) {
        super.clearFacingPending();
        if (left) {
            velocityX = -0.035f;
        } else {
            velocityX = 0.035f;
        }
    }

    @Override
    public void onSquashed() {
        // On a first squash the crab flips on its back. Vertical motion stops, the speed scale
        // rises to 0.7, and the recovery count restarts from zero.
        if (upright) {
            elapsed = 0;
            currentAnim = backAnim;
            upright = false;
            setSpeedScale(0.7f);
            velocityY = 0;
            elapsed = 0;
            setAnimation(currentAnim);
        } else {
            // On a squash while the crab is already down, it is hidden, stopped, and removed when
            // turnAnim loops.
            setAnimation(turnAnim);
            upright = false;
            setVisible(false);
            velocityX = 0;
        }
    }

    @Override
    public void onKicked() {
        // A kick freezes the crab and launches it up at -0.2. Clearing upright sends any
        // later squash to the second branch.
        setAnimation(flipAnim);
        // The 0.7 speed scale matches the one used in the flipped state.
        setFrozen(true);
        setVisible(false);
        setSpeedScale(0.7f);
        upright = false;
        velocityY = -0.2f;
        velocityX = 0;
    }
}
