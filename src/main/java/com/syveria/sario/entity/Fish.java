package com.syveria.sario.entity;

import android.graphics.Bitmap;
import android.graphics.Point;

import static com.syveria.sario.core.GameAssets.blueFishFrames;
import static com.syveria.sario.core.GameAssets.redFishFrames;
import static com.syveria.sario.core.LevelLoader.bigCreatures;

import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.effects.Bubble;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.tiles.BitmapScaler;

public class Fish extends Sprite {

    private Animation swimLeftAnim, swimRightAnim, restAnim, splashAnim;
    /**
     * groundY is fixed at construction. fallDelay is counted in update calls, not in time.
     */
    private int groundY, fallDelay = 30;
    private boolean falling;

    public Fish(int x, int y, boolean falledFromSky) {
        super(x, y);
        this.falling = falledFromSky;
        this.groundY = y + 80;
        // The fish starts on its ground line, not at the y it was given.
        this.y = groundY;

    	Bitmap[] frames;
    	if (this.falling) {
    		frames = blueFishFrames;
    	} else {
    		frames = redFishFrames;
    	}

        if (!bigCreatures) {
	        swimLeftAnim = new Animation(200)
	                .addFrame(frames[0])
	                .addFrame(frames[1]);
	
	        swimRightAnim = new Animation(200)
	                .addFrame(frames[2])
	                .addFrame(frames[3]);
	
	        restAnim = new Animation()
	                .addFrame(frames[4])
	                .addFrame(frames[4]);
	        
	        splashAnim = new FishTimer(this)
	                .setFrameDuration(100)
	                .addFrame(frames[4])
	                .setFrameDuration(20)
	                .addFrame(frames[4]);
        } else {
	        swimLeftAnim = new Animation(200)
	                .addFrame(BitmapScaler.scale(frames[0], 2))
	                .addFrame(BitmapScaler.scale(frames[1], 2));
	
	        swimRightAnim = new Animation(200)
	                .addFrame(BitmapScaler.scale(frames[2], 2))
	                .addFrame(BitmapScaler.scale(frames[3], 2));
	
	        restAnim = new Animation()
	                .addFrame(BitmapScaler.scale(frames[4], 2))
	                .addFrame(BitmapScaler.scale(frames[4], 2));
	        
	        splashAnim = new FishTimer(this)
	                .setFrameDuration(100)
	                .addFrame(BitmapScaler.scale(frames[4], 2))
	                .setFrameDuration(20)
	                .addFrame(BitmapScaler.scale(frames[4], 2));
        }

        setAnimation(swimLeftAnim);
        
        // It starts moving left at a speed between 0.4 and 0.7, matching the initial swimLeftAnim.
        velocityX = (float) (-0.4f - Math.random() * 0.3f);
    }

    private void land() {
        // The sign flips and the magnitude becomes 0.07 to 0.10. For example, -0.5 becomes between
        // +0.07 and +0.10 and selects swimRightAnim. A velocity of 0 stays 0, because signum(0) is
        // 0.
        velocityX = (float) (-Math.signum(velocityX) *
                (0.07 + Math.random() * 0.03f));

        // The launch of -0.45 to -0.65 is applied to y only after the new 50-call delay runs out.
        velocityY = (float) (-0.45f - Math.random() * 0.2f);

        fallDelay = 50;

        if (velocityX < 0) {
			setAnimation(swimLeftAnim);
		} else {
			setAnimation(swimRightAnim);
		}
    }

    @Override
	public void reverseDirection(Point p) {
    }

    @Override
    public void update(Level l, int delta) {
        if (fallDelay > 0) {
            fallDelay--;
        }

        // While the delay runs, velocityY is neither changed nor applied. With velocityX -0.5 and
        // delta 16, each call moves x by 0.6 × -0.5 × 16 = -4.8.
        if (fallDelay == 0) {
            x += velocityX * delta;
            velocityY += gravity * delta;
            y += velocityY * delta;

            // Since the fish starts on groundY, the first free update that moves it downward lands
            // it straight away.
            if (y > groundY) {
                y = groundY;
                land();
            }
        } else {
            x += 0.6f * velocityX * delta;
        }

        super.advance(delta);

        // The random value exceeds 0.97 about 3% of the time. When it does, an effects Bubble is
        // added at the fish's current position.
        if (onGround && Math.random() > 0.97) {
            l.getSpawned().add(new Bubble((int) getX(), (int) getY()));
        }
    }

    @Override
    public void setFacingLeft(boolean left) {
        super.clearFacingPending();

        if (left) {
			setAnimation(swimLeftAnim);
		} else {
			setAnimation(swimRightAnim);
		}
    	
        // Only the sign of the speed changes. Its magnitude is kept.
        this.velocityX = left ? -Math.abs(velocityX) : Math.abs(velocityX);
    }

    @Override
    public void onSquashed() {
    	// splashAnim is a FishTimer, so the hidden, stopped fish is deactivated when the splash
    	// loops.
    	setAnimation(splashAnim);
        setVisible(false);
        velocityX = 0;
        velocityY = 0;
    }

    @Override
    public void onKicked() {
        // restAnim is a plain Animation, so a kick freezes and hides the fish without deactivating
        // it here.
        setAnimation(restAnim);
        setFrozen(true);
        setVisible(false);
        velocityY = -0.2f;
        velocityX = 0;
    }

	@Override
	public void turnAround() {}

}
