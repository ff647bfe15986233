/*
 * Raises a sprite out of its spawn point by drawing a growing top slice of its image, then blinks
 * it and removes it. The constructor hides the image by setting offsetY to the image width. Each
 * update shrinks offsetY by velocityY and moves y up to match, and draw clips the bitmap to a
 * height of imageWidth − offsetY, so update and draw share offsetY. A frame counter, advanced only
 * while the game is not paused, later drives the blink and the deactivation.
 */
package com.syveria.sario.entity;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.screens.GameScreen;
import com.syveria.sario.sprite.Sprite;

public class Debris extends Sprite {
  private Animation anim;
  float baseY;
  /**
   * Hidden height in pixels; 0 means the whole image shows and the sprite sets done.
   */
  float offsetY = 0;
  private int frameCount;
  public boolean done = false;

  public Debris(int x, int y) {
    super(x, y);
    this.setIgnoreCollision(true);
    this.setStunned(true);

    this.anim = new Animation(500)
        .addFrame(GameAssets.fireFlowerFrames[0])
        .setFrameDuration(200)
        .addFrame(GameAssets.fireFlowerFrames[1])
        .setFrameDuration(200)
        .addFrame(GameAssets.fireFlowerFrames[2])
        .setFrameDuration(200)
        .addFrame(GameAssets.fireFlowerFrames[1])
        .setFrameDuration(200);
    this.setAnimation(anim);
    this.velocityY = 0.5f;
    this.velocityX = 0;
    this.frameCount = 0;
    this.baseY = y;
    // With velocityY 0.5 and a 16-pixel-wide image, offsetY falls from 16 to 0 in 32 updates.
    this.offsetY = this.getImageWidth();
  }

  @Override
  public void draw(Canvas g, int translateX, int translateY) {
    // The source and destination rectangles both subtract offsetY, so only the revealed slice is
    // copied and it is not stretched.
    g.drawBitmap(
        this.getAnimation().getBitmap(),
        new Rect(0, 0, this.getImageHeight(), this.getImageWidth() - (int) this.offsetY),
        new Rect(
            this.getWidth() + translateX,
            this.getHeight() + translateY,
            this.getImageHeight() + translateX + this.getWidth(),
            this.getHeight() + translateY + this.getImageWidth() - (int) this.offsetY),
        null);
  }


  @Override
  public void update(Level level, int frameDiff) {
    super.advance(frameDiff);


    if (this.offsetY > 0.0f) {
      this.offsetY -= this.velocityY;
      if (this.offsetY < 0.0f) {
        this.offsetY = 0.0f;
      }
      // When offsetY equals the image width, y sits at baseY; when offsetY is 0, y sits one full
      // image width above baseY.
      this.y = this.baseY - this.getImageWidth() + this.offsetY;
    } else {
      this.done = true;
    }


    // For counts 501 to 599, hit is on for three of every six counts and off for the other three,
    // which makes the sprite blink. Above 600 it deactivates. A count of exactly 600 matches
    // neither branch.
    if (this.frameCount > 500 && this.frameCount < 600) {
      if (this.frameCount % 6 == 0 || this.frameCount % 6 == 1 || this.frameCount % 6 == 2) {
        this.setHit(true);
      } else {
        this.setHit(false);
      }
    } else if (this.frameCount > 600) {
      this.deactivate();
    }
    // offsetY keeps shrinking while paused, but the blink timing stops.
    if (!GameScreen.paused) {
      ++this.frameCount;
    }
  }
}
