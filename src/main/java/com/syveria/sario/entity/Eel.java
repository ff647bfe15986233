package com.syveria.sario.entity;

import android.graphics.Bitmap;
import android.graphics.Point;

import static com.syveria.sario.core.GameAssets.flyKoopaLeft;
import static com.syveria.sario.core.GameAssets.flyKoopaRight;
import static com.syveria.sario.core.GameAssets.redKoopaFrames;
import static com.syveria.sario.core.GameAssets.redShellFrames;
import static com.syveria.sario.core.LevelLoader.bigCreatures;

import com.syveria.sario.core.LevelRenderer;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.tiles.BitmapScaler;
import com.syveria.sario.tiles.SpriteSheet;

import java.util.Random;

/**
 * Enemy with two frame sets: currentAnim is shown while moving left and currentDownAnim while
 * moving right. After a squash, both switch to turn frames.
 */
public class Eel extends Sprite {

    /**
     * Static and reassigned by every new Eel. Animations built earlier keep the bitmaps they were
     * given.
     */
    private static Bitmap swimUpFrame1, swimUpFrame2, swimUpFrame3;
    private static Bitmap swimDownFrame3;
    private static Bitmap eelFrameA, eelFrameB;
    private static Bitmap eelSprite6, eelSprite7, eelSprite8, eelSprite9, eelSprite10,
            eelSprite11, eelSprite0, eelSprite1, eelSprite2, eelSprite3,
            eelSprite4, eelSprite5;
    private static Bitmap eelTailSprite5, eelTailSprite4;
    private Animation upAnim, downAnim, upTurnAnim, downTurnAnim,
            currentAnim, currentDownAnim, biteAnim, restAnim;
    public boolean facingForward = true;
    private float elapsed = 0;

    public Eel(int x, int y) {
        super(x, y);
        Bitmap[] leftFlyingAnim, rightFlyingAnim;

        Random random = new Random();

        if (!bigCreatures) {
        	leftFlyingAnim = new SpriteSheet(flyKoopaLeft, 3, 1).getTiles();
        	rightFlyingAnim = new SpriteSheet(flyKoopaRight, 3, 1).getTiles();
        	// Leftward frames come from the left sheet in order 0, 1, 2. Rightward frames come
        	// from the right sheet in reverse order: 2, 1, 0.
        	swimUpFrame1 = leftFlyingAnim[0];
        	swimUpFrame2 = leftFlyingAnim[1];
        	swimUpFrame3 = leftFlyingAnim[2];
        	swimDownFrame3 = rightFlyingAnim[2];
        	eelFrameA = rightFlyingAnim[1];
        	eelFrameB = rightFlyingAnim[0];
        	eelSprite6 = redKoopaFrames[6];
        	eelSprite7 = redKoopaFrames[7];
        	eelSprite8 = redKoopaFrames[8];
        	eelSprite9 = redKoopaFrames[9];
        	eelSprite10 = redKoopaFrames[10];
        	eelSprite11 = redKoopaFrames[11];
        	eelSprite0 = redKoopaFrames[0];
        	eelSprite1 = redKoopaFrames[1];
        	eelSprite2 = redKoopaFrames[2];
        	eelSprite3 = redKoopaFrames[3];
        	eelSprite4 = redKoopaFrames[4];
        	eelSprite5 = redKoopaFrames[5];
        	eelTailSprite4 = redShellFrames[4];
        	eelTailSprite5 = redShellFrames[5];
        } else {
        	// The whole sheet is scaled before slicing, so its tiles are already double size,
        	// unlike the per-frame scaling below.
        	leftFlyingAnim = new SpriteSheet(BitmapScaler.scale(flyKoopaLeft, 2), 3, 1).getTiles();
        	rightFlyingAnim = new SpriteSheet(BitmapScaler.scale(flyKoopaRight, 2), 3, 1).getTiles();
        	swimUpFrame1 = leftFlyingAnim[0];
        	swimUpFrame2 = leftFlyingAnim[1];
        	swimUpFrame3 = leftFlyingAnim[2];
        	swimDownFrame3 = rightFlyingAnim[2];
        	eelFrameA = rightFlyingAnim[1];
        	eelFrameB = rightFlyingAnim[0];
        	eelSprite6 = BitmapScaler.scale(redKoopaFrames[6], 2);
        	eelSprite7 = BitmapScaler.scale(redKoopaFrames[7], 2);
        	eelSprite8 = BitmapScaler.scale(redKoopaFrames[8], 2);
        	eelSprite9 = BitmapScaler.scale(redKoopaFrames[9], 2);
        	eelSprite10 = BitmapScaler.scale(redKoopaFrames[10], 2);
        	eelSprite11 = BitmapScaler.scale(redKoopaFrames[11], 2);
        	eelSprite0 = BitmapScaler.scale(redKoopaFrames[0], 2);
        	eelSprite1 = BitmapScaler.scale(redKoopaFrames[1], 2);
        	eelSprite2 = BitmapScaler.scale(redKoopaFrames[2], 2);
        	eelSprite3 = BitmapScaler.scale(redKoopaFrames[3], 2);
        	eelSprite4 = BitmapScaler.scale(redKoopaFrames[4], 2);
        	eelSprite5 = BitmapScaler.scale(redKoopaFrames[5], 2);
        	eelTailSprite4 = BitmapScaler.scale(redShellFrames[4], 2);
        	eelTailSprite5 = BitmapScaler.scale(redShellFrames[5], 2);
        }

        upAnim = new Animation(300).addFrame(swimUpFrame1)
                .setFrameDuration(200).addFrame(swimUpFrame2)
                .setFrameDuration(200).addFrame(swimUpFrame3);

        downAnim = new Animation(300).addFrame(swimDownFrame3)
                .setFrameDuration(200).addFrame(eelFrameA)
                .setFrameDuration(200).addFrame(eelFrameB);

        // Turn frames use 6 to 11 of redKoopaFrames for leftward motion and 0 to 5 for rightward.
        upTurnAnim = new Animation(150).addFrame(eelSprite6)
                .addFrame(eelSprite7).addFrame(eelSprite8).addFrame(eelSprite9)
                .addFrame(eelSprite10).addFrame(eelSprite11);

        downTurnAnim = new Animation(150).addFrame(eelSprite0)
                .addFrame(eelSprite1).addFrame(eelSprite2).addFrame(eelSprite3)
                .addFrame(eelSprite4).addFrame(eelSprite5);
        currentAnim = upAnim;
        currentDownAnim = downAnim;

        // Both are EelTimers, so the eel is deactivated when either one loops: biteAnim after two
        // frames of 10, restAnim after two frames of 1200.
        biteAnim = new EelTimer(this);
        restAnim = new EelTimer(this);
        biteAnim.addFrameWithDuration(eelTailSprite4, 10);
        biteAnim.addFrameWithDuration(eelTailSprite4, 10);
        restAnim.addFrameWithDuration(eelTailSprite5, 1200);
        restAnim.addFrameWithDuration(eelTailSprite5, 1200);
        setAnimation(currentAnim);
        setSpeedScale(0.4f);
    }

    @Override
    public void reverseDirection(Point p) {
        // Frames are picked from the velocity after the parent flips it. A zero velocity keeps the
        // current animation.
        super.reverseDirection(p);
        if (velocityX > 0) {
            setAnimation(currentDownAnim);
        } else if (velocityX < 0) {
            setAnimation(currentAnim);
        }
    }

    @Override
    protected void onStep(Level l) {
        // While squashed, count steps until recovery and turn back
        // at ledges and at the level edges

        if (!facingForward) {
            // This block runs only while the eel is down; the ledge and edge checks below also run
            // only in this state.
            elapsed++;
            // After 800 steps, restore the swim pair, the 0.4 speed scale and an upward hop.
            if (elapsed >= 800) {
                elapsed = 0;
                currentAnim = upAnim;
                currentDownAnim = downAnim;
                facingForward = true;
                setSpeedScale(0.4f);
                velocityY = -0.2f;
            } else {
                // j is the tile row holding y + image width - 1.
                int j = LevelRenderer.pixelToTile(y + super.getImageWidth() - 1);
                if (velocityX > 0) {
                    int i = LevelRenderer.pixelToTile(x - 1);
                    // At the right level edge, move 2 px back and turn left.
                    if (i + 1 >= l.getWidth()) {
                        x -= 2f;
                        setAnimation(currentAnim);
                        velocityX = -velocityX;
                    } else if (l.getTile(i + 1, j + 1)==null) {
                        i++;
                        j+=2;
                        if (l.getTile(i, j) == null) {
                            x -= 2f;
                            setAnimation(currentAnim);
                            velocityX = -velocityX;
                        }
                    }
                } else if (velocityX < 0) {
                    // Moving left measures from x + image height - 1 and turns at column 0.
                    int i = LevelRenderer.pixelToTile(x + super.getImageHeight() - 1);
                    if (i - 1 < 0) {
                        x += 2f;
                        setAnimation(currentDownAnim);
                        velocityX = -velocityX;
                    } else if (l.getTile(i - 1, j + 1) == null) {
                        i--;
                        j+=2;
                        if (l.getTile(i, j) == null) {
                            x += 2f;
                            setAnimation(currentDownAnim);
                            velocityX = -velocityX;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setFacingLeft(boolean left) {
        super.clearFacingPending();

        if (left) {
            velocityX = -0.035f;
            setAnimation(currentAnim);
        } else {
            velocityX = 0.035f;
            setAnimation(currentDownAnim);
        }
    }

    @Override
    public void onSquashed() {
        // The first squash swaps in the turn frames and restarts the count. A second squash plays
        // biteAnim, which deactivates the eel.
        if (facingForward) {
            elapsed = 0;
            currentAnim = upTurnAnim;
            currentDownAnim = downTurnAnim;
            facingForward = false;
            setSpeedScale(0.7f);
            velocityY = 0;
            elapsed = 0;
            if (velocityX>0)setAnimation(currentDownAnim);
            else if(velocityX<0)setAnimation(currentAnim);
        } else {
            setAnimation(biteAnim);
            facingForward = false;
            setVisible(false);
            velocityX = 0;
        }
    }

    @Override
    public void onKicked() {
        // restAnim is an EelTimer, so a kicked eel is deactivated once it loops.
        setAnimation(restAnim);
        setFrozen(true);
        setVisible(false);
        setSpeedScale(0.7f);
        facingForward = false;
        velocityY = -0.2f;
        velocityX = 0;
    }

	@Override
	public void turnAround() {
		// A zero velocity takes the else branch: x moves 2 px right, the rightward pair is shown
		// and the velocity stays 0.
		if (velocityX > 0) {
			x -= 2f;
            setAnimation(currentAnim);
        } else {
        	setAnimation(currentDownAnim);
        	x += 2f;
        }
        velocityX = -velocityX;
		
	}
}
