/*
 * Runs a launched projectile sprite under a static limit on how many are alive and on how soon the
 * next may launch. canSpawn reads liveCount and spawnDelay. The constructor increments liveCount
 * and zeroes spawnDelay, update adds frameDiff to spawnDelay until it reaches 10, and deactivate
 * decrements liveCount and sets spawnDelay to 10. On contact, reverseDirection switches to
 * deathAnim, and MushroomAnim calls deactivate when that animation loops.
 */
package com.syveria.sario.entity;

import android.graphics.Point;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.LevelRenderer;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.sprite.Sprite;

public class Mushroom extends Sprite {
  public static int liveCount = 0;
  public static int maxLive = 3;
  public static int spawnDelay = 10;
  private Animation deathAnim;
  private Animation idleAnim;
  private boolean inWater;

  public Mushroom(int x, int y, float velX, boolean inWater) {
    super(x, y);
    ++liveCount;
    // Zeroing the shared delay makes canSpawn refuse further launches while any are live, until
    // updates add at least 10 frames.
    Mushroom.spawnDelay = 0;
    this.inWater = inWater;
    this.idleAnim = new Animation(150)
        .addFrame(GameAssets.fireballFrames[0])
        .addFrame(GameAssets.fireballFrames[1])
        .addFrame(GameAssets.fireballFrames[2])
        .addFrame(GameAssets.fireballFrames[3]);
    this.deathAnim = new MushroomAnim(this)
        .setFrameDuration(50)
        .addFrame(GameAssets.fireballExplodeFrames[0])
        .setFrameDuration(100)
        .addFrame(GameAssets.fireballExplodeFrames[1])
        .setFrameDuration(100)
        .addFrame(GameAssets.fireballExplodeFrames[2]);
    this.setAnimation(this.idleAnim);
    this.velocityX = velX * 0.09f;
    this.setStunned(true);
    // Two launch arcs: up at -0.12 with velX × 0.09, or, when inWater, up at -0.065 with velX ×
    // 0.1.
    if (!this.inWater) {
      this.velocityY = -0.12f;
    } else {
      this.velocityX = velX * 0.1f;
      this.velocityY = -0.065f;
    }
  }

  public static boolean canSpawn() {
    // && binds tighter than ||, so a launch is allowed when none are live, or when spawnDelay ≥ 10
    // and fewer than maxLive exist. For example, liveCount 2 with delay 10 gives true, while
    // liveCount 3 gives false.
    return Mushroom.liveCount == 0 || Mushroom.spawnDelay >= 10 && Mushroom.liveCount < Mushroom.maxLive;
  }


  @Override
  public void reverseDirection(Point offset) {
    this.velocityX = 0.0f;
    this.velocityY = 0.0f;
    this.setVisible(false);
    this.setAnimation(this.deathAnim);
    SoundPlayer.playKick();
  }

  @Override
  public void update(Level level, int frameDiff) {
    super.update(level, frameDiff);
    // Every live instance adds its frameDiff, so two live projectiles raise the delay twice as
    // fast.
    if (Mushroom.spawnDelay < 10) {
      Mushroom.spawnDelay += frameDiff;
    }
    // The sprite is removed once y passes the level's height converted from tiles to pixels.
    if (this.y > (float)LevelRenderer.tileToPixel(level.getHeight())) {
      this.deactivate();
    }
  }

  @Override
  public void deactivate() {
    super.deactivate();
    // Setting the delay to 10 lets canSpawn allow the next launch at once.
    Mushroom.spawnDelay = 10;
    --Mushroom.liveCount;
  }

}
