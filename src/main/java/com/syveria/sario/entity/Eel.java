/*
 * An enemy that shows separate left and right frames, picked from the sign of velocityX. Every
 * direction change goes through the two references currentLeftAnim and currentRightAnim. A first
 * squash repoints those references to turn frames and sets the speed scale to 0.7. While the eel
 * is down, onStep counts 800 calls before it recovers, and it turns back at level edges and at
 * gaps two tiles deep. A second squash or a kick plays an EelTimer, which deactivates the eel when
 * it loops.
 */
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
 * Enemy with two frame sets: currentLeftAnim is shown while moving left and currentRightAnim
 * while moving right. After a squash, both switch to turn frames.
 */
public class Eel extends Sprite {

    /**
     * These frames are static, so each new eel overwrites them for the whole class.
     */
    private static Bitmap leftFrame0, leftFrame1, leftFrame2;
    private static Bitmap rightFrame2;
    private static Bitmap rightFrame1, rightFrame0;
    private static Bitmap turnFrame6, turnFrame7, turnFrame8, turnFrame9, turnFrame10,
            turnFrame11, turnFrame0, turnFrame1, turnFrame2, turnFrame3,
            turnFrame4, turnFrame5;
    private static Bitmap shellFrame5, shellFrame4;
    /**
     * Direction changes call setAnimation with these two references. Repointing them changes what
     * every later turn shows without touching the call sites.
     */
    private Animation leftAnim, rightAnim, leftTurnAnim, rightTurnAnim,
            currentLeftAnim, currentRightAnim, biteAnim, restAnim;
    public boolean upright = true;
    /**
     * This counts onStep calls made while the eel is not upright.
     */
    private float elapsed = 0;

    public Eel(int x, int y) {
        super(x, y);
        Bitmap[] leftFrames, rightFrames;

        Random random = new Random();

        if (!bigCreatures) {
        	// Each sheet is cut into 3 columns and 1 row. In big mode the sheets are scaled before
        	// they are cut.
        	leftFrames = new SpriteSheet(flyKoopaLeft, 3, 1).getTiles();
        	rightFrames = new SpriteSheet(flyKoopaRight, 3, 1).getTiles();
        	leftFrame0 = leftFrames[0];
        	leftFrame1 = leftFrames[1];
        	leftFrame2 = leftFrames[2];
        	rightFrame2 = rightFrames[2];
        	rightFrame1 = rightFrames[1];
        	rightFrame0 = rightFrames[0];
        	turnFrame6 = redKoopaFrames[6];
        	turnFrame7 = redKoopaFrames[7];
        	turnFrame8 = redKoopaFrames[8];
        	turnFrame9 = redKoopaFrames[9];
        	turnFrame10 = redKoopaFrames[10];
        	turnFrame11 = redKoopaFrames[11];
        	turnFrame0 = redKoopaFrames[0];
        	turnFrame1 = redKoopaFrames[1];
        	turnFrame2 = redKoopaFrames[2];
        	turnFrame3 = redKoopaFrames[3];
        	turnFrame4 = redKoopaFrames[4];
        	turnFrame5 = redKoopaFrames[5];
        	shellFrame4 = redShellFrames[4];
        	shellFrame5 = redShellFrames[5];
        } else {
        	leftFrames = new SpriteSheet(BitmapScaler.scale(flyKoopaLeft, 2), 3, 1).getTiles();
        	rightFrames = new SpriteSheet(BitmapScaler.scale(flyKoopaRight, 2), 3, 1).getTiles();
        	leftFrame0 = leftFrames[0];
        	leftFrame1 = leftFrames[1];
        	leftFrame2 = leftFrames[2];
        	rightFrame2 = rightFrames[2];
        	rightFrame1 = rightFrames[1];
        	rightFrame0 = rightFrames[0];
        	turnFrame6 = BitmapScaler.scale(redKoopaFrames[6], 2);
        	turnFrame7 = BitmapScaler.scale(redKoopaFrames[7], 2);
        	turnFrame8 = BitmapScaler.scale(redKoopaFrames[8], 2);
        	turnFrame9 = BitmapScaler.scale(redKoopaFrames[9], 2);
        	turnFrame10 = BitmapScaler.scale(redKoopaFrames[10], 2);
        	turnFrame11 = BitmapScaler.scale(redKoopaFrames[11], 2);
        	turnFrame0 = BitmapScaler.scale(redKoopaFrames[0], 2);
        	turnFrame1 = BitmapScaler.scale(redKoopaFrames[1], 2);
        	turnFrame2 = BitmapScaler.scale(redKoopaFrames[2], 2);
        	turnFrame3 = BitmapScaler.scale(redKoopaFrames[3], 2);
        	turnFrame4 = BitmapScaler.scale(redKoopaFrames[4], 2);
        	turnFrame5 = BitmapScaler.scale(redKoopaFrames[5], 2);
        	shellFrame4 = BitmapScaler.scale(redShellFrames[4], 2);
        	shellFrame5 = BitmapScaler.scale(redShellFrames[5], 2);
        }

        leftAnim = new Animation(300).addFrame(leftFrame0)
                .setFrameDuration(200).addFrame(leftFrame1)
                .setFrameDuration(200).addFrame(leftFrame2);

        // The right frames are added in reverse index order (2, 1, 0), while the left frames go 0,
        // 1, 2.
        rightAnim = new Animation(300).addFrame(rightFrame2)
                .setFrameDuration(200).addFrame(rightFrame1)
                .setFrameDuration(200).addFrame(rightFrame0);

        leftTurnAnim = new Animation(150).addFrame(turnFrame6)
                .addFrame(turnFrame7).addFrame(turnFrame8).addFrame(turnFrame9)
                .addFrame(turnFrame10).addFrame(turnFrame11);

        rightTurnAnim = new Animation(150).addFrame(turnFrame0)
                .addFrame(turnFrame1).addFrame(turnFrame2).addFrame(turnFrame3)
                .addFrame(turnFrame4).addFrame(turnFrame5);
        currentLeftAnim = leftAnim;
        currentRightAnim = rightAnim;

        // Both are EelTimers. biteAnim loops after 10 + 10 = 20 units of frame time, so it removes
        // the eel almost at once. restAnim takes 1200 + 1200 = 2400.
        biteAnim = new EelTimer(this);
        restAnim = new EelTimer(this);
        biteAnim.addFrameWithDuration(shellFrame4, 10);
        biteAnim.addFrameWithDuration(shellFrame4, 10);
        restAnim.addFrameWithDuration(shellFrame5, 1200);
        restAnim.addFrameWithDuration(shellFrame5, 1200);
        setAnimation(currentLeftAnim);
        setSpeedScale(0.4f);
    }

    @Override
    public void reverseDirection(Point p) {
        // The animation is chosen from the sign of the new velocity. A velocity of 0 leaves the
        // current animation unchanged.
        super.reverseDirection(p);
        if (velocityX > 0) {
            setAnimation(currentRightAnim);
        } else if (velocityX < 0) {
            setAnimation(currentLeftAnim);
        }
    }

    @Override
    protected void onStep(Level l) {
        // While squashed, count steps until recovery and turn back
        // at ledges and at the level edges

        if (!upright) {
            elapsed++;
            // Recovery only repoints the references. The turn frames now playing stay on screen
            // until the next setAnimation call on a direction change.
            if (elapsed >= 800) {
                elapsed = 0;
                currentLeftAnim = leftAnim;
                currentRightAnim = rightAnim;
                upright = true;
                setSpeedScale(0.4f);
                velocityY = -0.2f;
            } else {
                // The tile row is taken from y plus the image width minus one.
                int j = LevelRenderer.pixelToTile(y + super.getImageWidth() - 1);
                if (velocityX > 0) {
                    // Moving right, with for example i = 5 and j = 7: if column 6 reaches the
                    // level width, the eel turns. Otherwise, if tile (6,8) is empty it also checks
                    // (6,9), and it turns back only when both are empty.
                    int i = LevelRenderer.pixelToTile(x - 1);
                    if (i + 1 >= l.getWidth()) {
                        // The 2-unit nudge away from the edge is made before the velocity flips.
                        x -= 2f;
                        setAnimation(currentLeftAnim);
                        velocityX = -velocityX;
                    } else if (l.getTile(i + 1, j + 1)==null) {
                        i++;
                        j+=2;
                        if (l.getTile(i, j) == null) {
                            x -= 2f;
                            setAnimation(currentLeftAnim);
                            velocityX = -velocityX;
                        }
                    }
                } else if (velocityX < 0) {
                    // Moving left, the column is taken from x plus the image height minus one, and
                    // the column to its left is checked.
                    int i = LevelRenderer.pixelToTile(x + super.getImageHeight() - 1);
                    if (i - 1 < 0) {
                        x += 2f;
                        setAnimation(currentRightAnim);
                        velocityX = -velocityX;
                    } else if (l.getTile(i - 1, j + 1) == null) {
                        i--;
                        j+=2;
                        if (l.getTile(i, j) == null) {
                            x += 2f;
                            setAnimation(currentRightAnim);
                            velocityX = -velocityX;
                        }
                    }
                }
            }
        }
    }

    /**
     * The animation is chosen through the current references, so a flipped eel keeps its turn
     * frames while walking at ±0.035.
     */
    @Override
    public void setFacingLeft(boolean left) {
        super.clearFacingPending();

        if (left) {
            velocityX = -0.035f;
            setAnimation(currentLeftAnim);
        } else {
            velocityX = 0.035f;
            setAnimation(currentRightAnim);
        }
    }

    @Override
    public void onSquashed() {
        if (upright) {
            elapsed = 0;
            currentLeftAnim = leftTurnAnim;
            currentRightAnim = rightTurnAnim;
            upright = false;
            setSpeedScale(0.7f);
            velocityY = 0;
            elapsed = 0;
            // With a velocity of 0, neither turn animation is set, and the walk frame stays until
            // the next direction change.
            if (velocityX>0)setAnimation(currentRightAnim);
            else if(velocityX<0)setAnimation(currentLeftAnim);
        } else {
            // This second squash hides the eel and stops it. biteAnim then deactivates it after
            // about 20 units of frame time.
            setAnimation(biteAnim);
            upright = false;
            setVisible(false);
            velocityX = 0;
        }
    }

    @Override
    public void onKicked() {
        // restAnim is also an EelTimer, so a kicked eel is removed when its 2400-long cycle loops.
        setAnimation(restAnim);
        setFrozen(true);
        setVisible(false);
        setSpeedScale(0.7f);
        upright = false;
        velocityY = -0.2f;
        velocityX = 0;
    }

	@Override
	public void turnAround() {
		// A velocity of 0 falls to the else branch: it shows the right frames, moves +2 and stays
		// at 0 after the flip.
		if (velocityX > 0) {
			x -= 2f;
            setAnimation(currentLeftAnim);
        } else {
        	setAnimation(currentRightAnim);
        	x += 2f;
        }
        velocityX = -velocityX;
		
	}
}
