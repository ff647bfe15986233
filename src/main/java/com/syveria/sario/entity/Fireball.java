/*
 * Runs a projectile that flies with left- or right-facing frames, switches to a burst animation on
 * contact, and keeps a static count of live instances. The constructor builds the frames at normal
 * or double scale according to LevelLoader.bigCreatures, scales the given speed, and starts
 * hidden. reverseDirection stops the projectile and plays the burst, whose FireballTimer loop
 * deactivates it. onSquashed deactivates it directly.
 */
package com.syveria.sario.entity;

import android.graphics.Point;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.LevelLoader;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.tiles.BitmapScaler;

/**
 * Projectile fired by Turtle. liveFireballs goes up here, and goes down when the fireball is
 * squashed or FireballTimer sees the bounce animation finish a loop.
 */
public class Fireball extends Sprite {
  /**
   * Static counter shared by every instance. The constructor adds 1, and both onSquashed and
   * FireballTimer.onLoop subtract 1.
   */
  public static int liveFireballs = 0;

  private Animation leftAnim;
  private Animation rightAnim;
  private Animation bounceAnim;

  public Fireball(int x, int y, float velX) {
    super(x, y);
    liveFireballs++;
    // When bigCreatures is set, each frame is a BitmapScaler.scale(…, 2) copy, and these copies
    // are made again on every construction.
    if (!LevelLoader.bigCreatures) {
      leftAnim = new Animation(100)
          .addFrame(GameAssets.bombLeftFrames[0])
          .addFrame(GameAssets.bombLeftFrames[1])
          .addFrame(GameAssets.bombLeftFrames[2]);
      rightAnim = new Animation(100)
          .addFrame(GameAssets.bombRightFrames[0])
          .addFrame(GameAssets.bombRightFrames[1])
          .addFrame(GameAssets.bombRightFrames[2]);
      // The burst lists five frames; the first is given 50 and each of the other four is given
      // 100.
      bounceAnim = new FireballTimer(this)
          .setFrameDuration(50)
          .addFrame(GameAssets.bombEffectFrames[0])
          .setFrameDuration(100)
          .addFrame(GameAssets.bombEffectFrames[1])
          .setFrameDuration(100)
          .addFrame(GameAssets.bombEffectFrames[2])
          .setFrameDuration(100)
          .addFrame(GameAssets.bombEffectFrames[3])
          .setFrameDuration(100)
          .addFrame(GameAssets.bombEffectFrames[4]);
    } else {

      leftAnim = new Animation(100)
              .addFrame(BitmapScaler.scale(GameAssets.bombLeftFrames[0], 2))
              .addFrame(BitmapScaler.scale(GameAssets.bombLeftFrames[1], 2))
              .addFrame(BitmapScaler.scale(GameAssets.bombLeftFrames[2], 2));
      rightAnim = new Animation(100)
              .addFrame(BitmapScaler.scale(GameAssets.bombRightFrames[0], 2))
              .addFrame(BitmapScaler.scale(GameAssets.bombRightFrames[1], 2))
              .addFrame(BitmapScaler.scale(GameAssets.bombRightFrames[2], 2));
      bounceAnim = new FireballTimer(this)
              .setFrameDuration(50)
              .addFrame(BitmapScaler.scale(GameAssets.bombEffectFrames[0], 2))
              .setFrameDuration(100)
              .addFrame(BitmapScaler.scale(GameAssets.bombEffectFrames[1], 2))
              .setFrameDuration(100)
              .addFrame(BitmapScaler.scale(GameAssets.bombEffectFrames[2], 2))
              .setFrameDuration(100)
              .addFrame(BitmapScaler.scale(GameAssets.bombEffectFrames[3], 2))
              .setFrameDuration(100)
              .addFrame(BitmapScaler.scale(GameAssets.bombEffectFrames[4], 2));
    }
    // The given speed is scaled by 0.09, so Turtle's ±2 becomes ±0.18. Turtle replaces the 0.03
    // velocityY through setVelocityY right after construction.
    velocityX = velX * 0.09f;
    velocityY = 0.03f;

    // A negative velocityX selects the left frames; zero or positive selects the right frames.
    setAnimation(velocityX < 0.0f ? leftAnim : rightAnim);
    setSpeedScale(0.001f);
    setVisible(false);
  }


  @Override
  public void reverseDirection(Point offset) {
    // Contact stops the projectile in place and starts the burst; FireballTimer ends it once the
    // burst loops.
    velocityX = 0.0f;
    velocityY = 0.0f;
    setAnimation(bounceAnim);
    SoundPlayer.playExplosion();
  }

  @Override
  public void onSquashed() {
    deactivate();
    liveFireballs--;
    setVisible(false);
    velocityX = 0.0f;
  }

  /**
   * Empty override, so turning has no effect on a projectile.
   */
  @Override
  public void turnAround() {
  }
}
