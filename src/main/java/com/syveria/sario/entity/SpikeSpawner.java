/*
 * Parks a sprite below the level that now and then bursts a fan of Shells upward near the middle
 * of the level's width. Each update has a 1-in-700 chance of calling spawnShells, which adds 13 to
 * 17 stunned shells across an arc. advance runs a separate 200-call timer that raises spawnReady.
 * SpikeSpawnerAnim restores fallAnim when its animation loops.
 */
package com.syveria.sario.entity;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.screens.GameScreen;
import com.syveria.sario.sprite.Sprite;

import java.util.Random;

public class SpikeSpawner extends Sprite {
  private float timer;
  public boolean spawnReady = false;
  Animation fallAnim;
  
  private Random random;
  private static Bitmap spikeFrame0;
  private static Bitmap spikeFrame1;
  private static Bitmap spikeFrame2;
  private static Bitmap spawnFrame0;
  private static Bitmap spawnFrame1;
  /**
   * The frame bitmaps are static and are read from GameAssets only on the first construction.
   */
  private static boolean spritesLoaded = false;
  public int startY;

  public SpikeSpawner(int x, int y) {
    super(x, y);
    if (!spritesLoaded) {
      Bitmap[] fireFrames = GameAssets.latikuFireFrames;
      spawnFrame0 = fireFrames[0];
      spawnFrame1 = fireFrames[1];
      Bitmap[] frames = GameAssets.latikuFrames;
      spikeFrame0 = frames[0];
      spikeFrame1 = frames[1];
      spikeFrame2 = frames[2];
      spritesLoaded = true;
    }

    fallAnim = new Animation(250)
        .addFrame(spikeFrame0)
        .addFrame(spikeFrame1);
    Animation chaseAnim = new SpikeSpawnerAnim(this)
        .setFrameDuration(250)
        .addFrame(spikeFrame0)
        .addFrame(spawnFrame1)
        .addFrame(spawnFrame0)
        .addFrame(spawnFrame1)
        .addFrame(spikeFrame1);
    Animation hitAnim = new Animation()
        .addFrame(spikeFrame2)
        .addFrame(spikeFrame2);

    setAnimation(fallAnim);

    setIgnoreCollision(true);
    setSpeedScale(0f);
    setStunned(true);
    setIgnoreCollision(true);

    startY = -2 * getImageWidth();
    random = new Random();
    // The sprite is placed three image widths below the level's bottom edge in pixels.
    y = level.getHeight() * 16 + getImageWidth() * 3;
  }

  private void spawnShells(Level level){
    int shellNumber = random.nextInt(5) + 12;
    // The x position is a tile column within 8 of the middle, times 16. For example, a width of
    // 200 gives columns 92..107, which is pixels 1472..1712.
    int xPos = (int)(level.getWidth() / 2 - 8 + Math.random() * 16) * 16;
    // The loop runs from 0 through shellNumber inclusive, so nextInt(5) + 12 yields 13 to 17
    // shells.
    for (int i = 0; i <= shellNumber; ++i) {
      float speed = (float)(0.32f + (double)0.025f * Math.random());
      // Angles spread evenly from 0.3π to 0.7π; the shell at i = shellNumber / 2 goes straight up.
      float angle = (float)(Math.PI * (0.3 + 0.4 * (double)i / (double)shellNumber));
      // Horizontal speed is cut to 30%. With i = 0 and speed 0.32, velX ≈ 0.056 and velY ≈ -0.259.
      float velX = (float)(0.3f * speed * Math.cos(angle));
      float velY = (float)(-speed * Math.sin(angle));
      Shell shell = new Shell(xPos, (int)getY(), velX, velY);
      shell.setStunned(true);
      level.getSpawned().add(shell);
    }
  }

  @Override
  public void advance(int frameDiff) {
    super.advance(frameDiff);
    this.timer += 1.0f;
    if (this.timer > 200.0f) {
      this.spawnReady = true;
      this.timer = 0.0f;
    }
  }

  @Override
  public void reverseDirection(Point offset) {
  }

  @Override
  public void update(Level level, int frameDiff) {

    // A 1-in-700 chance per update while the game runs. timer and spawnReady do not gate it.
    int rand = random.nextInt(700);
    if (rand == 300 && !GameScreen.paused){
      spawnShells(level);
      this.spawnReady = false;
    }
  }

  @Override
  public void setFacingLeft(boolean left) {
    super.clearFacingPending();
    // Clears facingPending, then returns below the level.
    this.y = level.getHeight() * 16 + getImageWidth() * 3;
  }

  @Override
  public void onSquashed() {
  }

  @Override
  public void turnAround() {
  }
}
