/*
 * Runs a walking enemy that stays near the player, fires Fireballs on a timer, hops onto solid
 * tiles ahead, and takes several hits before a death animation removes it. update first turns it
 * back toward the player when hasFloorAhead allows, otherwise fires when advance has set
 * fireReady, otherwise may jump. It then calls the parent update only while the game is not
 * paused. onStep turns it at the level's side edges and at drops deeper than one tile. Hits go
 * through onKicked, which spends shotsLeft under a 40-update cooldown that advance counts down and
 * shows as a blink. Once shotsLeft is 0, a further hit plays the shoot animation, whose
 * TurtleShotAnim loop deactivates the enemy.
 */
package com.syveria.sario.entity;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.LevelLoader;
import com.syveria.sario.core.LevelRenderer;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.screens.GameScreen;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.tiles.BitmapScaler;

public class Turtle extends Sprite {
  /**
   * The walk animations are package-visible so that TurtleTurnAnim can pick one from velocityX.
   */
  Animation walkLeftAnim;
  Animation walkRightAnim;
  private Animation shootLeftAnim;
  private Animation shootRightAnim;
  private Animation fireLeftAnim;
  private Animation fireRightAnim;
  private float frameTimer;
  public boolean fireReady = false;
  /**
   * Hits still allowed before the next one kills.
   */
  private int shotsLeft;
  /**
   * Remaining updates during which further hits are ignored.
   */
  private int cooldown;
  /**
   * Static frames that every construction overwrites. With bigCreatures set, they are replaced by
   * scaled copies, and all instances share the latest set.
   */
  private static Bitmap leftFrame0, leftFrame1, leftFrame2,
                        rightFrame3,
                        leftFrame3, leftFrame4, leftFrame5,
                        rightFrame2, rightFrame1, rightFrame0,
                        rightFrame5, rightFrame4;

  public Turtle(int x, int y) {
    super(x, y);
    Turtle.leftFrame0 = GameAssets.bowserLeftFrames[0];
    Turtle.leftFrame1 = GameAssets.bowserLeftFrames[1];
    Turtle.leftFrame2 = GameAssets.bowserLeftFrames[2];
    Turtle.leftFrame3 = GameAssets.bowserLeftFrames[3];
    Turtle.leftFrame4 = GameAssets.bowserLeftFrames[4];
    Turtle.leftFrame5 = GameAssets.bowserLeftFrames[5];
    Turtle.rightFrame5 = GameAssets.bowserRightFrames[5];
    Turtle.rightFrame4 = GameAssets.bowserRightFrames[4];
    Turtle.rightFrame3 = GameAssets.bowserRightFrames[3];
    Turtle.rightFrame2 = GameAssets.bowserRightFrames[2];
    Turtle.rightFrame1 = GameAssets.bowserRightFrames[1];
    Turtle.rightFrame0 = GameAssets.bowserRightFrames[0];

    if (LevelLoader.bigCreatures){

      Turtle.leftFrame0 = BitmapScaler.scale(leftFrame0,2);
      Turtle.leftFrame1 = BitmapScaler.scale(leftFrame1,2);
      Turtle.leftFrame2 = BitmapScaler.scale(leftFrame2,2);
      Turtle.leftFrame3 = BitmapScaler.scale(leftFrame3,2);
      Turtle.leftFrame4 = BitmapScaler.scale(leftFrame4,2);
      Turtle.leftFrame5 = BitmapScaler.scale(leftFrame5,2);
      Turtle.rightFrame5 = BitmapScaler.scale(rightFrame5,2);
      Turtle.rightFrame4 = BitmapScaler.scale(rightFrame4,2);
      Turtle.rightFrame3 = BitmapScaler.scale(rightFrame3,2);
      Turtle.rightFrame2 = BitmapScaler.scale(rightFrame2,2);
      Turtle.rightFrame1 = BitmapScaler.scale(rightFrame1,2);
      Turtle.rightFrame0 = BitmapScaler.scale(rightFrame0,2);
    }
    walkLeftAnim = (new Animation(200))
        .addFrame(leftFrame1)
        .addFrame(leftFrame2);
    walkRightAnim = (new Animation(200))
        .addFrame(rightFrame4)
        .addFrame(rightFrame3);
    // Firing poses of three frames each. TurtleTurnAnim returns to the walk animation that matches
    // velocityX when they loop.
    fireLeftAnim = (new TurtleTurnAnim(this))
        .setFrameDuration(100)
        .addFrame(leftFrame3)
        .setFrameDuration(100)
        .addFrame(leftFrame4)
        .setFrameDuration(100)
        .addFrame(leftFrame5);
    fireRightAnim = (new TurtleTurnAnim(this))
        .setFrameDuration(100)
        .addFrame(rightFrame2)
        .setFrameDuration(100)
        .addFrame(rightFrame1)
        .setFrameDuration(100)
        .addFrame(rightFrame0);
    // Death animation: the same bitmap twice at 1200 each. TurtleShotAnim deactivates the enemy
    // when it loops.
    shootLeftAnim = new TurtleShotAnim(this);
    shootLeftAnim.addFrameWithDuration(leftFrame0, 1200);
    shootLeftAnim.addFrameWithDuration(leftFrame0, 1200);
    shootRightAnim = new TurtleShotAnim(this);
    shootRightAnim.addFrameWithDuration(rightFrame5, 1200);
    shootRightAnim.addFrameWithDuration(rightFrame5, 1200);

    setAnimation(walkLeftAnim);
    setShotsLeft(8);
  }

  /**
   * Returns true only if each of three columns has a tile under row y and empty tiles at rows y,
   * y−1 and y−2, which means floor with three clear rows above it. Walking right checks x+1..x+3,
   * and walking left checks x, x−1 and x−2. It returns false at the first column that fails.
   */
  private boolean hasFloorAhead(Level level, int x, int y, boolean walkingRight) {
    boolean result = false;
    if (walkingRight) {
      for (int i = 1; i <= 3; ++i) {
        if (level.getTile(x + i, y + 1) == null || level.getTile(x + i, y + 0) != null || level.getTile(x + i, y - 1) != null || level.getTile(x + i, y - 2) != null) {
          return result;
        }
      }
    } else {
      for (int i = 0; i <= 2; ++i) {
        if (level.getTile(x - i, y + 1) == null || level.getTile(x - i, y + 0) != null || level.getTile(x - i, y - 1) != null || level.getTile(x - i, y - 2) != null) {
          return result;
        }
      }
    }
    return true;
  }

  @Override
  public void advance(int frameDiff) {
    super.advance(frameDiff);
    // frameTimer counts calls; fireReady is set on the 101st call and the count restarts, so
    // update's jump check at exactly 50 falls midway through each cycle.
    this.frameTimer += 1.0f;
    if (this.frameTimer > 100.0f) {
      this.fireReady = true;
      this.frameTimer = 0.0f;
    }
    // blink while the hit cooldown runs
    this.setHit(this.cooldown % 8 == 7 || this.cooldown % 8 == 6 || this.cooldown % 8 == 5 || this.cooldown % 8 == 4);
    if (this.cooldown != 0) {
      --this.cooldown;
    }
  }

  @Override
  public void reverseDirection(Point offset) {
    // Whichever walk animation is not current is chosen; if a firing animation is current,
    // walkLeftAnim is chosen.
    super.reverseDirection(offset);
    if (this.getAnimation() == this.walkLeftAnim) {
      this.setAnimation(this.walkRightAnim);
    } else {
      this.setAnimation(this.walkLeftAnim);
    }

  }

  @Override
  protected void onStep(Level level) {
    // The tile row that holds the sprite's bottom pixel.
    int targetY = LevelRenderer.pixelToTile(this.y + (float)this.getImageWidth() - 1.0f);
    if (this.velocityX > 0.0f) {
      int targetX = LevelRenderer.pixelToTile(this.x - 1.0f);
      // At the right edge of the level, the enemy moves back 2 pixels, faces left and reverses its
      // velocity.
      if (targetX + 1 >= level.getWidth()) {
        this.x -= 2.0f;
        this.setAnimation(this.walkLeftAnim);
        this.velocityX = -this.velocityX;
        return;
      }
      // The enemy turns only when the tiles both one and two rows below the next column are empty,
      // so it walks down a one-tile step but not a deeper drop.
      if (level.getTile(targetX + 1, targetY + 1) == null && level.getTile(targetX + 1, targetY + 2) == null) {
        this.x -= 2.0f;
        this.setAnimation(this.walkLeftAnim);
        this.velocityX = -this.velocityX;
        return;
      }
    } else if (this.velocityX < 0.0f) {
      int targetX = LevelRenderer.pixelToTile(this.x + (float)this.getImageHeight() - 1.0f);
      // Mirrors the right-moving case at column 0 and at drops to the left.
      if (targetX - 1 < 0) {
        this.x += 2.0f;
        this.setAnimation(this.walkRightAnim);
        this.velocityX = -this.velocityX;
        return;
      }
      if (level.getTile(targetX - 1, targetY + 1) == null && level.getTile(targetX - 1, targetY + 2) == null) {
        this.x += 2.0f;
        this.setAnimation(this.walkRightAnim);
        this.velocityX = -this.velocityX;
        return;
      }
    }
  }

  @Override
  public void update(Level level, int frameDiff) {
    if (!this.isFrozen()) {
      // The leading tile column and the feet row, computed as in onStep.
      int targetX = LevelRenderer.pixelToTile(this.velocityX > 0.0f ? this.x - 1.0f : this.x + (float)this.getImageHeight() - 1.0f);
      int targetY = LevelRenderer.pixelToTile(this.y + (float)this.getImageWidth() - 1.0f);
      // The enemy turns back when it is more than 60 pixels left of the player while moving left,
      // or more than 80 pixels right while moving right, and only if hasFloorAhead finds walkable
      // floor that way.
      if (this.x < level.getPlayer().getX() - 60.0f && this.velocityX < 0.0f) {
        if (this.hasFloorAhead(level, targetX, targetY, true)) {
          this.velocityX = -this.velocityX;
          this.setAnimation(this.walkRightAnim);
        }
      } else if (this.x > level.getPlayer().getX() + 80.0f && this.velocityX > 0.0f) {
        if (this.hasFloorAhead(level, targetX, targetY, false)) {
          this.velocityX = -this.velocityX;
          this.setAnimation(this.walkLeftAnim);
        }
      } else if (this.fireReady) {
        Fireball fireball;
        if (this.velocityX < 0.0f) {
          // The fireball starts 19 pixels behind x when facing left, or at x + imageHeight − 7
          // when facing right, and 25 pixels below y.
          fireball = new Fireball((int) this.x - 19, (int) (this.y + 25.0f), -2.0f);
          this.setAnimation(this.fireLeftAnim);
        } else {
          fireball = new Fireball((int) this.x + this.getImageHeight() - 7, (int) (this.y + 25.0f), 2.0f);
          this.setAnimation(this.fireRightAnim);
        }
        // The fireball rises at -0.02 unless the player is more than 240 pixels below this sprite,
        // in which case it sinks at 0.015.
        fireball.setVelocityY(level.getPlayer().getY() - 240.0f < this.y ? -0.02f : 0.015f);
        // Added to the level's spawned sprites so the level updates it.
        level.getSpawned().add(fireball);
        this.fireReady = false;
      } else if (level.getPlayer().getY() < this.y + this.getImageWidth() / 3 && this.frameTimer == 50.0f) {
        if (this.velocityX > 0.0f) {
          // Looks at the tile one column ahead and one row below the feet row; if it is solid, the
          // enemy jumps with velocityY between -0.17 and -0.27.
          ++targetX;
          ++targetY;
          if (level.getTile(targetX, targetY) != null) {
            this.velocityY = -0.17f - (float)(Math.random() * (double)0.1f);
          }
        } else {
          --targetX;
          ++targetY;
          if (level.getTile(targetX, targetY) != null) {
            this.velocityY = -0.17f - (float)(Math.random() * (double)0.1f);
          }
        }
      }
    }
    // The turning, firing and jump checks above run even while paused; only super.update is
    // skipped.
    if (!GameScreen.paused) {
      super.update(level, frameDiff);
    }
  }

  public void setShotsLeft(int value) {
    this.shotsLeft = value;
  }

  @Override
  public void setFacingLeft(boolean facingLeft) {
    super.clearFacingPending();
    if (facingLeft) {
      // Walking speed is ±0.03, and the walk animation is chosen to match.
      this.velocityX = -0.03f;
      this.setAnimation(this.walkLeftAnim);
    } else {
      this.velocityX = 0.03f;
      this.setAnimation(this.walkRightAnim);
    }
  }

  @Override
  public void onSquashed() {
    // Being squashed counts as a hit, the same as a kick.
    this.onKicked();
  }

  @Override
  public void onKicked() {
    // Hits during cooldown are ignored. Starting from 8, eight accepted hits bring shotsLeft to 0,
    // and the next hit freezes the enemy and starts its death animation regardless of cooldown.
    if (this.shotsLeft == 0) {
      this.setAnimation(this.velocityX > 0.0f ? this.shootRightAnim : this.shootLeftAnim);
      this.setFrozen(true);
      this.setVisible(false);
      this.velocityY = -0.2f;
      this.velocityX = 0.0f;
    } else if (this.cooldown == 0) {
      --this.shotsLeft;
      this.cooldown = 40;
    }
  }

  @Override
  public void turnAround() {
    // Moves 2 pixels away from the direction it was heading, then flips velocityX and the walk
    // animation.
    if (this.velocityX > 0.0f) {
      this.x -= 2.0f;
      this.setAnimation(this.walkLeftAnim);
    } else {
      this.setAnimation(this.walkRightAnim);
      this.x += 2.0f;
    }
    this.velocityX = -this.velocityX;
  }

  public int getCooldown() {
    return this.cooldown;
  }

}
