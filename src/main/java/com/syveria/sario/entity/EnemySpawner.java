/*
 * Keeps a sprite off-screen above the level that periodically drops a random enemy near the middle
 * of the level's width. advance counts calls and raises spawnReady. update then switches to
 * chaseAnim, and when that animation shows spawnFrame0, spawnEnemy adds a stunned enemy to
 * level.getSpawned(). EnemySpawnerAnim puts idleAnim back when chaseAnim loops. A separate path,
 * entered while hitAnim is current, drops the sprite to the floor, waits 400 updates, then resets
 * it to idle above the level.
 */
package com.syveria.sario.entity;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.sprite.Sprite;

import java.util.Random;

public class EnemySpawner extends Sprite {
  private float timer;
  public boolean spawnReady = false;
  Animation idleAnim;


  private Animation chaseAnim;
  private Animation hitAnim;

  private int spawnCount;
  private Random random;
  private static Bitmap enemyFrame0;
  private static Bitmap enemyFrame1;
  private static Bitmap enemyFrame2;
  private static Bitmap spawnFrame0;
  private static Bitmap spawnFrame1;
  /**
   * The frame bitmaps are static and are read from GameAssets only on the first construction;
   * later instances reuse them.
   */
  private static boolean spritesLoaded = false;
  private int startY;
  private int range;
  /**
   * -1 means the normal chase path. A positive value counts down after a hit, and 0 triggers the
   * reset branch in update.
   */
  private int countdown;

  public EnemySpawner(int x, int y) {
    super(x, y);

    range = 120;
    countdown = -1;
    spawnCount = 0;
    if (!spritesLoaded) {
      Bitmap[] fireFrames = GameAssets.latikuFireFrames;
      spawnFrame0 = fireFrames[0];
      spawnFrame1 = fireFrames[1];
      Bitmap[] frames = GameAssets.latikuFrames;
      enemyFrame0 = frames[0];
      enemyFrame1 = frames[1];
      enemyFrame2 = frames[2];
      spritesLoaded = true;
    }
    // idleAnim is package-visible so that EnemySpawnerAnim can switch back to it.
    idleAnim = new Animation(250)
          .addFrame(enemyFrame0)
          .addFrame(enemyFrame1);
    chaseAnim = new EnemySpawnerAnim(this)
        .setFrameDuration(250)
        .addFrame(enemyFrame0)
        .addFrame(spawnFrame1)
        .addFrame(spawnFrame0)
        .addFrame(spawnFrame1)
        .addFrame(enemyFrame1);
    hitAnim = new Animation()
        .addFrame(enemyFrame2)
        .addFrame(enemyFrame2);
    setAnimation(idleAnim);
    setIgnoreCollision(true);
    setSpeedScale(0f);
    setStunned(true);
    setIgnoreCollision(true);

    // It puts the spawner three image widths above the top.
    this.startY = -2 * getImageWidth();
    this.y = this.startY - getImageWidth();
    random = new Random();

  }

  private void spawnEnemy(Level level){
    Sprite enemy;
    spawnCount++;
    int posX, posY;
    // rand lies in 0..18. posX picks a tile column within 10 of the level's middle and multiplies
    // it by 16. For example, a width of 200 gives columns 90..109, which is pixels 1440..1744.
    int rand = random.nextInt(19);
    posX = (int)(level.getWidth() / 2 - 10 + Math.random() * 20) * 16;
    posY = (int) getY();
    // Of the 19 values, Jelly takes 0–5 and the default 14–18 (11 in all), Ray(true) takes 3,
    // Ray(false) 2, and Spinner and each Flyer variant take 1.
    switch (rand){
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:    enemy = new Jelly(posX, posY); break;
      case 6:
      case 7:
      case 8:    enemy = new Ray(posX, posY,true); break;
      case 9:
      case 10:   enemy = new Ray(posX, posY,false); break;
      case 11:   enemy = new Spinner(posX, posY); break;
      case 12:   enemy = new Flyer(posX, posY,true); break;
      case 13:   enemy = new Flyer(posX, posY,false); break;
      default:   enemy = new Jelly(posX, posY); break;
    }

    enemy.setStunned(true);
    level.getSpawned().add(enemy);
  }

  @Override
  public void advance(int frameDiff) {
    super.advance(frameDiff);
    this.timer += 1.0f;
    // Integer division lowers the threshold by one for every 50 spawns. The first 50 spawns become
    // ready on the 71st call, and spawns 50–99 on the 70th. timer counts calls, not frameDiff.
    if (this.timer > 70 - spawnCount/50) {
      this.spawnReady = true;
      this.timer = 0.0f;
    }
  }

  /**
   * Empty override, so a collision reversal does not move or turn this sprite.
   */
  @Override
  public void reverseDirection(Point offset) {
  }

  @Override
  public void update(Level level, int frameDiff) {
    this.advance(frameDiff);
    double distance;

    // Hit path: the sprite falls until it reaches one tile above the level's bottom edge in pixels
    // (height × 16 − 16). Then it shows hit and starts a 400-update countdown.
    if (this.getAnimation() == this.hitAnim && this.countdown < 0){
      if (this.y >= level.getHeight() * 16 - 16){
        this.countdown = 400;
        this.setHit(true);
      } else {
        // The fall step grows with frameDiff squared: 10 × gravity × frameDiff².
        this.y += 10.0f * gravity * (float)frameDiff * (float)frameDiff;
      }
    } else if (this.countdown > 0){
      this.countdown--;
    } else if (this.countdown == 0){
      this.setAnimation(idleAnim);
      SoundPlayer.playItemSprout();
      this.setVisible(true);
      this.setFrozen(false);
      this.setHit(false);
      this.x = level.getPlayer().getX() + range;
      this.y = this.startY - getImageWidth();
      this.velocityX = -2.0f;
      this.clearFacingPending();
      this.countdown = -1;
      this.spawnReady = false;
    } else {
      distance = this.x - level.getPlayer().getX();

      // Within range, velocityX jumps to ±100 and keeps its sign; a velocity of exactly 0 stays 0.
      // Beyond range, velocity changes by a tenth of the overshoot, so a distance of 220 with
      // range 120 subtracts 10.
      if (Math.abs(distance) < range){
        this.velocityX = Math.signum(this.velocityX) * 100.0f;
      } else if (distance > range){
        this.velocityX -= (distance - range)/10.0;
      } else if (distance < -range){
        this.velocityX += (-distance - range)/10.0;
      }

      x += this.velocityX * (float)frameDiff/600.0;
      x = level.getWidth() * 8;
      y = this.startY - getImageWidth();

      // A pending spawn first switches to chaseAnim.
      if (this.spawnReady && this.getAnimation() != chaseAnim){
        this.setAnimation(chaseAnim);
      }

      // The bitmap is compared by reference, so the enemy appears when chaseAnim reaches its third
      // frame. Clearing spawnReady limits each chase cycle to one spawn.
      if (this.spawnReady && this.getAnimation() == this.chaseAnim
          && this.getAnimation().getBitmap() == spawnFrame0){
          this.spawnEnemy(level);
          this.spawnReady = false;
      }
    }
  }

  @Override
  public void setFacingLeft(boolean left) {
    super.clearFacingPending();
    if (this.x < level.getWidth() * 12){
      this.x = level.getPlayer().getX() + range/2;
    }
    this.y = this.startY - getImageWidth();
    this.velocityX = -2.0f;
  }

  @Override
  public void onSquashed() {
  }

  @Override
  public void turnAround() {
  }
}
