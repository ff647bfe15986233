/*
 * A walking enemy that checks for ledges and level edges on every step and reverses there,
 * swapping between left and right frame sets. The faceLeft argument is stored once and picks the
 * green sheets when true and the red ones otherwise. Nothing shown changes it afterwards, so
 * isFacingLeft reports the constructor's choice, not the current direction. A squash deactivates
 * the ray at once, and a kick plays restAnim, a ShellResetTimer, while frozen and hidden.
 */
package com.syveria.sario.entity;

import android.graphics.Bitmap;
import android.graphics.Point;

import static com.syveria.sario.core.GameAssets.greenKoopaFrames;
import static com.syveria.sario.core.GameAssets.greenShellFrames;
import static com.syveria.sario.core.GameAssets.redKoopaFrames;
import static com.syveria.sario.core.GameAssets.redShellFrames;
import static com.syveria.sario.core.LevelLoader.bigCreatures;

import com.syveria.sario.core.LevelRenderer;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.tiles.BitmapScaler;

import java.util.Random;

public class Ray extends Sprite {

	/**
	 * This is set only by the constructor and selects the source sheets for frames and altFrames.
	 */
	private boolean facingLeft = true;
    private Animation leftAnim, rightAnim, restAnim;
    private Bitmap sprite6, sprite7, sprite8, sprite9, sprite10, sprite11;
	private Bitmap sprite0, sprite1, sprite2, sprite3, sprite4, sprite5;
	private Bitmap tailSprite;

	public Ray(int x, int y, boolean faceLeft) {
        super(x, y);
        // This must be set before the frame reads below, because frames and altFrames depend on
        // it.
        facingLeft = faceLeft;
        
        Random random = new Random();

        if (!bigCreatures) {
        	sprite6 = frames()[6];
        	sprite7 = frames()[7];
        	sprite8 = frames()[8];
        	sprite9 = frames()[9];
        	sprite10 = frames()[10];
        	sprite11 = frames()[11];
        	sprite0 = frames()[0];
        	sprite1 = frames()[1];
        	sprite2 = frames()[2];
        	sprite3 = frames()[3];
        	sprite4 = frames()[4];
        	sprite5 = frames()[5];
        	// The rest frame comes from index 5 of the shell sheet.
        	tailSprite = altFrames()[5];
        } else {
        	sprite6 = BitmapScaler.scale(frames()[6], 2);
        	sprite7 = BitmapScaler.scale(frames()[7], 2);
        	sprite8 = BitmapScaler.scale(frames()[8], 2);
        	sprite9 = BitmapScaler.scale(frames()[9], 2);
        	sprite10 = BitmapScaler.scale(frames()[10], 2);
        	sprite11 = BitmapScaler.scale(frames()[11], 2);
        	sprite0 = BitmapScaler.scale(frames()[0], 2);
        	sprite1 = BitmapScaler.scale(frames()[1], 2);
        	sprite2 = BitmapScaler.scale(frames()[2], 2);
        	sprite3 = BitmapScaler.scale(frames()[3], 2);
        	sprite4 = BitmapScaler.scale(frames()[4], 2);
        	sprite5 = BitmapScaler.scale(frames()[5], 2);
        	tailSprite = BitmapScaler.scale(altFrames()[5], 2);
        }

        leftAnim = new Animation(150)
                .addFrame(sprite6)
                .addFrame(sprite7)
                .addFrame(sprite8)
                .addFrame(sprite9)
                .addFrame(sprite10)
                .addFrame(sprite11);

        rightAnim = new Animation(150)
                .addFrame(sprite0)
                .addFrame(sprite1)
                .addFrame(sprite2)
                .addFrame(sprite3)
                .addFrame(sprite4)
                .addFrame(sprite5);

        restAnim = new ShellResetTimer(this);
        restAnim.addFrameWithDuration(tailSprite, 1200);

        setAnimation(leftAnim);
        
        // The ray is raised by its image width minus 16. For example, a width of 32 gives y - 16,
        // and a doubled width of 64 gives y - 48.
        this.y = y - getImageWidth() + 16;
    }

	/**
	 * This returns green shell frames when facingLeft is set, red ones otherwise.
	 */
	public Bitmap[] altFrames() {
    	return (facingLeft)?greenShellFrames:redShellFrames;
	}

	/**
	 * This returns green walker frames when facingLeft is set, red ones otherwise.
	 */
	public Bitmap[] frames() {
    	return (facingLeft)?greenKoopaFrames:redKoopaFrames;
	}

	@Override
    public void reverseDirection(Point p) {
        super.reverseDirection(p);
        // A velocity of 0 leaves the current animation unchanged.
        if (velocityX > 0) {
            setAnimation(rightAnim);
        } else if (velocityX < 0) {
            setAnimation(leftAnim);
        }
    }

    @Override
    protected void onStep(Level l) {
        // Turn back at ledges and at the level edges
        int j = LevelRenderer.pixelToTile(y + super.getImageWidth() - 1);
        if (velocityX > 0) {
            // Moving right, with for example i = 5 and j = 7: it turns at the level's last column,
            // or when both (6,8) and (6,9) are empty.
            int i = LevelRenderer.pixelToTile(x - 1);
            if (i + 1 >= l.getWidth()) {
                // The nudge is a fifth of the image height. For example, a height of 32 gives a
                // nudge of 6.4, or 6 if the height is an integer.
                x -= (getImageHeight()/5);
                setAnimation(leftAnim);
                velocityX = -velocityX;
            } else if (l.getTile(i + 1, j + 1)==null) {
                i++;
                j+=2;
                if (l.getTile(i, j) == null) {
                    x -= (getImageHeight()/5);
                    setAnimation(leftAnim);
                    velocityX = -velocityX;
                }
            }
        } else if (velocityX < 0) {
            // Moving left, the column is taken from x plus the image height minus one, and the
            // column to its left is checked.
            int i = LevelRenderer.pixelToTile(x + super.getImageHeight() - 1);
            if (i - 1 < 0) {
                x += (getImageHeight()/5);
                setAnimation(rightAnim);
                velocityX = -velocityX;
            } else if (l.getTile(i - 1, j + 1) == null) {
                i--;
                j+=2;
                if (l.getTile(i, j) == null) {
                    x += (getImageHeight()/5);
                    setAnimation(rightAnim);
                    velocityX = -velocityX;
                }
            }
        }
    }

    @Override
    public void setFacingLeft(boolean left) {
        super.clearFacingPending();

        if (left) {
            // The speed is the same 0.03 for both directions.
            velocityX = -0.03f;
            setAnimation(leftAnim);
        } else {
            velocityX = 0.03f;
            setAnimation(rightAnim);
        }
    }

    @Override
    public void onSquashed() {
        // The ray is removed immediately, with no death animation.
        setVisible(false);
        velocityX = 0;
        this.deactivate();
    }

    @Override
    public void onKicked() {
        setAnimation(restAnim);
        setFrozen(true);
        setVisible(false);
        velocityY = -0.2f;
        velocityX = 0;
    }

	@Override
	public void turnAround() {
		// A velocity of 0 falls to the else branch: it moves +3, shows the right frames and stays
		// at 0.
		if (velocityX > 0) {
            x -= 3f;
            setAnimation(leftAnim);
        } else {
            setAnimation(rightAnim);
            x += 3f;
        }
        velocityX = -velocityX;
	}

	public boolean isFacingLeft() {
		return facingLeft;
	}

}
