/*
 * Runs a coin-framed sprite in one of three modes: sitting still, flying a launched arc under a
 * quarter of gravity, or, after reset, rising while playing its frames in reverse until ShellTimer
 * deactivates it. update does nothing while the game is paused, and otherwise picks the mode by
 * whether hitAnim is current.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.screens.GameScreen;
import com.syveria.sario.sprite.Sprite;

public class Shell extends Sprite {
  private Animation hitAnim;
  /**
   * Static, so every Shell shares this one Animation instance and its current frame.
   */
  public static Animation shellAnim = new Animation(150)
      .addFrame(GameAssets.coinFrames[0])
      .addFrame(GameAssets.coinFrames[1])
      .addFrame(GameAssets.coinFrames[2])
      .addFrame(GameAssets.coinFrames[3]);

  public Shell(int x, int y) {
    super(x, y);
    setIgnoreCollision(true);
    this.velocityX = 0.0f;
    this.velocityY = 0.0f;
    this.hitAnim = new ShellTimer(this)
        .setFrameDuration(120)
        .addFrame(GameAssets.coinFrames[3])
        .addFrame(GameAssets.coinFrames[2])
        .addFrame(GameAssets.coinFrames[1])
        .addFrame(GameAssets.coinFrames[0]);
    setAnimation(shellAnim);
  }

  public Shell(int x, int y, float velX, float velY) {
    this(x, y);
    this.velocityX = velX;
    this.velocityY = velY;
  }

  @Override
  public void update(Level level, int frameDiff) {
    if (!GameScreen.paused) {
      // The hitAnim path advances the animation; the other paths do not call advance here.
      if (this.getAnimation() == this.hitAnim) {
        super.advance(frameDiff);
        this.y += this.velocityY * (float)frameDiff;
        if (this.velocityY < 0.0f) {
          // Starting from reset's -0.3, velocityY stops being negative after 17 updates (-0.3 + 17
          // × 0.018 = 0.006) and then stays there.
          this.velocityY += 0.018f;
        }
      } else if (this.velocityX != 0.0f || this.velocityY != 0.0f) {
        // gravity × frameDiff × 0.25 is added before moving, so arcs from SpikeSpawner curve back
        // down. A shell with both velocities at 0 stays where it is.
        this.velocityY += this.gravity * (float)frameDiff * 0.25f;
        this.y += this.velocityY * (float)frameDiff;
        this.x += this.velocityX * (float)frameDiff;
      }
    }
  }

  /**
   * Switches to the reversed frames and launches the shell upward at -0.3; ShellTimer deactivates
   * it after one loop.
   */
  public void reset() {
    this.setVisible(false);
    this.setAnimation(this.hitAnim);
    this.velocityY = -0.3f;
    this.velocityX = 0.0f;
  }
}
