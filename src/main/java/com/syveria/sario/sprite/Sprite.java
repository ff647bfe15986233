/*
 * Base class for moving sprites. update applies gravity, probes tiles through LevelRenderer, moves
 * the sprite, snaps it against walls, floors and ceilings, and registers it on the tiles it lands
 * on. handleCollision settles sprite-to-sprite contact by type, adding score and spawning Popups
 * into the shared static level. Subclasses change behaviour through the hooks reverseDirection,
 * turnAround, onKicked, onSquashed, onStep and setFacingLeft. The frozen, ignoreCollision and
 * passive flags decide which of these paths a sprite takes.
 */
package com.syveria.sario.sprite;

import android.graphics.Point;
import android.graphics.Rect;

import com.syveria.sario.core.LevelRenderer;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.core.level.Enemy;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Obstacle;
import com.syveria.sario.entity.Bat;
import com.syveria.sario.entity.Crab;
import com.syveria.sario.entity.Eel;
import com.syveria.sario.entity.Fireball;
import com.syveria.sario.entity.Fish;
import com.syveria.sario.entity.Mushroom;
import com.syveria.sario.entity.Player;
import com.syveria.sario.entity.Popup;
import com.syveria.sario.entity.Ray;
import com.syveria.sario.entity.Turtle;
import com.syveria.sario.entity.Walker;
import com.syveria.sario.objects.CycleTile;
import com.syveria.sario.player.GameStats;

import java.util.List;

public class Sprite extends Obstacle {

    /**
     * Pixels that reverseDirection and turnAround move a sprite back before flipping its velocity.
     */
    protected static int reverseStep = 2;
    public static Level level;
    /**
     * Pixels a sprite may pass beyond the level's left, right or bottom edge before update
     * deactivates it.
     */
    protected static int edgeMargin = 15;
    /**
     * Added to velocityY per unit of elapsedTime, scaled by speedScale and cut to 30% on a region.
     */
    protected static float gravity = 0.0007f;
    public static int turnOffset = 30;
    public static int minTurnOffset = -3;
    /**
     * Gravity stops adding once velocityY reaches this value, so the last step can pass it
     * slightly.
     */
    protected float maxFallSpeed = 0.2f;
    /**
     * Multiplies gravity; a value of 0 turns falling off.
     */
    protected float speedScale = 1f;
    /**
     * Recomputed from the level regions at the start of each update.
     */
    protected boolean onGround = false;
    private boolean active;
    private boolean facingPending;
    private boolean frozen;
    private boolean ignoreCollision;
    private boolean passive;
    private boolean stunned;
    private boolean hit;
    private boolean onScreen;

    public Sprite() {
        this(0, 0);
    }

    /**
     * A new sprite starts visible, active, not solid and collidable. facingPending stays true
     * until setFacingLeft or clearFacingPending clears it.
     */
    public Sprite(int x, int y) {
        super(x, y);

        setVisible(true);
        active = true;
        facingPending = true;
        frozen = false;
        setSolid(false);
        ignoreCollision = false;
        passive = false;
        stunned = false;
    }

    /**
     * Helper function returning direction of a sprite relative to an enemy.
     */
    public static Direction horizontalDirection(Enemy enemy, com.syveria.sario.core.sprite.Sprite sprite) {
        // Returns WEST when the sprite's x is greater than the enemy's pixel x. Ties give EAST.
        return ((sprite.getX() > enemy.getPixelX()) ? Direction.WEST : Direction.EAST);
    }

    /**
     * Helper function returning direction of a sprite relative to an enemy.
     */
    public static Direction verticalDirection(Enemy enemy, com.syveria.sario.core.sprite.Sprite sprite) {
        // Returns NORTH when the sprite's y is smaller than the enemy's pixel y. Ties give SOUTH.
        return ((sprite.getY() < enemy.getPixelY()) ? Direction.NORTH : Direction.SOUTH);
    }

    /**
     * True when the gap is shrinking, meaning the left sprite's velocity exceeds the right one's.
     * With this at x 10 moving 0.05 and the other at 50 moving -0.02, the difference is 0.07 > 0.
     * Equal x uses the second branch.
     */
    private boolean isApproaching(Sprite anotherSprite) {
        if (x < anotherSprite.getX()) {
            return (velocityX - anotherSprite.velocityX > 0);
        } else {
            return (anotherSprite.velocityX - velocityX > 0);
        }
    }

    /**
     * Adds points as a side effect, so call it once per popup. Any combo of 6 or more falls to the
     * default and its 2000 points.
     */
    private String comboText(int combo) {
        // The player branches of handleCollision call this only for combos above 1. A kick at
        // combo 2 scores 200 there plus 200 here.
        switch (combo) {
            case 2: {
                GameStats.addScore(200);
                return "NICE!";
            }
            case 3: {
                GameStats.addScore(300);
                return "WOW!!";
            }
            case 4: {
                GameStats.addScore(1000);
                return "GREAT !!!!";
            }
            case 5: {
                GameStats.addScore(2000);
                return "EXCELLENT !!!";
            }
            default: {
                GameStats.addScore(2000);
                return "INCREDIBLE !!!!";
            }
        }
    }

    /**
     * The base version ignores where. A sprite moving right steps back 2 px left, otherwise 2 px
     * right, so it leaves the touched tile before the flip. A zero velocity stays zero.
     */
    public void reverseDirection(Point where) {
        if (velocityX > 0) {
            x -= reverseStep;
        } else {
            x += reverseStep;
        }
        velocityX = -velocityX;
    }

    public void handleCollision(Sprite anotherSprite) {
        // Acts only when neither sprite ignores collision or is passive, the two are distinct,
        // both are visible and their bounds collide.
        if (!ignoreCollision && !anotherSprite.ignoreCollision && !passive && !anotherSprite.passive && this != anotherSprite && isVisible() && anotherSprite.isVisible() && collides(this, anotherSprite)) {

            if (this instanceof Mushroom && anotherSprite instanceof Mushroom) {
                // eğer 2 tane Mushroom varsa kavga ETMEZ LOLOLOL.
                return;
            }

            // A Ray kicks any sprite except a Bat, Walker or Fish. This check sits outside the
            // else chain, so the branches below still run.
            if (anotherSprite instanceof Ray && !(this instanceof Bat || this instanceof Walker || this instanceof Fish)) {
                onKicked();
            }

            // A Mushroom bounces off and kicks anything except a Ray. It scores 100 and spawns a
            // type 0 Popup 13 px below the kicked sprite.
            if (this instanceof Mushroom && !(anotherSprite instanceof Ray)) {
                SoundPlayer.playKick();
                reverseDirection(new Point());
                anotherSprite.onKicked();
                GameStats.addScore(100);
                if (level != null) {
                    level.getSpawned().add(new Popup(Math.round(anotherSprite.getX()), Math.round(anotherSprite.getY() + 13), 0));
                }
            } else if (anotherSprite instanceof Mushroom && !(this instanceof Ray)) {
                // Mirror of the branch above, with the roles swapped.
                SoundPlayer.playKick();
                anotherSprite.reverseDirection(new Point());
                onKicked();
                GameStats.addScore(100);
                if (level != null) {
                    level.getSpawned().add(new Popup(Math.round(anotherSprite.getX()), Math.round(anotherSprite.getY() + 13), 0));
                }
            } else if (this instanceof Player && !(anotherSprite instanceof Player)) {

                // Only a walking player kicks, and a Turtle whose cooldown is still positive is
                // spared. The combo Popup appears 30 px ahead in the direction of the player's
                // velocity.
                if (((Player) this).getWalking() && (!(anotherSprite instanceof Turtle) || ((Turtle) anotherSprite).getCooldown() <= 0)) {
                    ((Player) this).combo++;
                    anotherSprite.onKicked();
                    SoundPlayer.playKick();

                    GameStats.addScore(200);
                    if (level != null) {
                        level.getSpawned().add(new Popup(Math.round(anotherSprite.getX()), Math.round(anotherSprite.getY() + 13), 3));
                        if (((Player) this).combo > 1) {
                            level.getSpawned().add(new Popup(Math.round(anotherSprite.getX()) + ((velocityX >= 0 ? 30 : -30)), Math.round(anotherSprite.getY() + 5), comboText(((Player) this).combo)));
                        }
                    }
                }

            } else if (!(this instanceof Player) && anotherSprite instanceof Player) {

                // Mirror of the branch above, with this sprite as the one kicked.
                if (((Player) anotherSprite).getWalking() && (!(this instanceof Turtle) || ((Turtle) this).getCooldown() <= 0)) {
                    onKicked();
                    ((Player) anotherSprite).combo++;
                    SoundPlayer.playKick();
                    GameStats.addScore(200);
                    if (level != null) {
                        level.getSpawned().add(new Popup(Math.round(getX()), Math.round(getY() + 13), 3));
                        if (((Player) anotherSprite).combo > 1) {
                            level.getSpawned().add(new Popup(Math.round(getX()) + ((anotherSprite.velocityX >= 0 ? 30 : -30)), Math.round(getY() + 5), comboText(((Player) anotherSprite).combo)));
                        }

                    }
                }

            } else if (this instanceof Player && anotherSprite instanceof Player) {
                // Two players kick each other. The popup always uses combo 3, which also adds its
                // 300 points.
                onKicked();
                anotherSprite.onKicked();

                SoundPlayer.playKick();
                GameStats.addScore(200);
                if (level != null) {
                    level.getSpawned().add(new Popup(Math.round(anotherSprite.getX()), Math.round(anotherSprite.getY() + 13), 3));
                    level.getSpawned().add(new Popup(Math.round(getX()) + ((anotherSprite.velocityX >= 0 ? 30 : -30)), Math.round(getY() + 5), comboText(3)));
                }
            } else if (isApproaching(anotherSprite)) {
                // Non-player sprites that meet while closing in both turn around. Sprites moving
                // apart are left alone.
                turnAround();
                anotherSprite.turnAround();
            }
        }

    }

    protected void onStep(Level level) {
    }

    public void update(Level level, int elapsedTime) {

        // The probe point is x + getImageHeight()/2, y + getImageWidth() - 2, in 16 px tiles. With
        // x 40, y 30 and both sizes 16, it falls in cell (3, 2).
        onGround = false;
        for (int i = 0; i < level.getRegions().size(); i++) {

            Rect region = level.getRegions().get(i);
            if (region.contains((int) (x + getImageHeight() / 2) / 16, (int) (y + getImageWidth() - 2) / 16)) {
                onGround = true;
                break;
            }
        }

        // With speedScale 1 and elapsedTime 16, a sprite in the air gains 0.0112 per update and a
        // sprite on a region 0.00336.
        if (velocityY < maxFallSpeed) {
            velocityY += speedScale * (onGround ? 0.3f : 1.0f) * gravity * elapsedTime;
        }

        // velocities are read once here, before collision handlers change them
        float oldVelocityX = velocityX;
        float newX = x + elapsedTime * velocityX;
        float oldX = x;
        float oldVelocityY = velocityY;
        float oldY = y;
        float newY = y + elapsedTime * velocityY;

        if (!frozen) {
            // Two separate probes, one moving only along x and one only along y, tell walls apart
            // from floors and ceilings.
            Point collisionHorizontal = LevelRenderer.findCollidingTile(level, this, x, y, newX, y);
            Point collisionVertical = LevelRenderer.findCollidingTile(level, this, x, y, x, newY);

            this.advance(elapsedTime);

            // Deactivation here does not end the update; the vertical step below still runs.
            if ((oldX < -edgeMargin) || (oldX > LevelRenderer.tileToPixel(level.getWidth()) + edgeMargin)) {
                deactivate();
            } else if (collisionHorizontal == null) {
                x = newX;

            } else if (!collisionHorizontal.equals(collisionVertical)) {
                // Wall hit: flip and snap flush against the tile. If tileToPixel(5) is 80 and
                // getImageHeight() is 16, a sprite moving right ends at x 63. A sprite moving left
                // ends at tileToPixel(6).
                reverseDirection(collisionHorizontal);

                if (oldVelocityX > 0) {
                    x = LevelRenderer.tileToPixel(collisionHorizontal.x) - getImageHeight() - 1;
                } else if (oldVelocityX < 0) {
                    x = LevelRenderer.tileToPixel(collisionHorizontal.x + 1);
                }
            } else if ((collisionHorizontal.y * 16) < (y + 8)) {
                // Both probes hit the same tile, and its top is above y + 8. A falling sprite is
                // still registered on that tile. If the tile lies ahead in the direction of
                // travel, the sprite flips, snaps and returns, skipping the vertical step and
                // onStep. Otherwise x does not change this update.
                if (oldVelocityY > 0 && collisionVertical != null) {
                    if (level.getTile(collisionVertical.x, collisionVertical.y) instanceof CycleTile) {
                        this.onKicked();
                    }
                    level.getTile(collisionVertical.x, collisionVertical.y).getChildren().add(this);
                    Enemy halfBrick = level.getTile(collisionVertical.x + 1, collisionVertical.y);
                    if (halfBrick != null) {
                        halfBrick.getChildren().add(this);
                    }
                }
                if ((((collisionHorizontal.x * 16) > x) && (oldVelocityX > 0))
                        || (((collisionHorizontal.x * 16) < x) && (oldVelocityX < 0))) {
                    reverseDirection(collisionHorizontal);

                    if (oldVelocityX > 0) {
                        x = LevelRenderer.tileToPixel(collisionHorizontal.x) - getImageHeight() - 1;
                    } else if (oldVelocityX < 0) {
                        x = LevelRenderer.tileToPixel(collisionHorizontal.x + 1);
                    }
                    return;
                }
            }
            if (oldY > LevelRenderer.tileToPixel(level.getHeight()) + edgeMargin) {
                deactivate();
            } else {
                if (collisionVertical == null) {
                    y = newY;

                } else if (oldVelocityY > 0) {
                    // Landing: a CycleTile kicks the sprite. The sprite then joins the children of
                    // the tile and of its right-hand neighbour, if there is one, and rests on the
                    // tile's top.
                    if (level.getTile(collisionVertical.x, collisionVertical.y) instanceof CycleTile) {
                        this.onKicked();
                    }
                    level.getTile(collisionVertical.x, collisionVertical.y).getChildren().add(this);
                    Enemy halfBrick = level.getTile(collisionVertical.x + 1, collisionVertical.y);
                    if (halfBrick != null) {
                        halfBrick.getChildren().add(this);
                    }
                    
                    y = LevelRenderer.tileToPixel(collisionVertical.y) - getImageWidth();
                    // A Mushroom or Fireball bounces back at 70% of its landing speed, so 0.2
                    // becomes -0.14. A landing slower than 0.1 also flips it horizontally.
                    if (this instanceof Mushroom || this instanceof Fireball) {
                        velocityY = -0.7f * oldVelocityY;
                        if (oldVelocityY < 0.1) {
                            this.reverseDirection(new Point(0, 0));
                        }
                    } else if (this instanceof Eel) {
                        // Eels and Crabs hop at a fixed speed only when upright. Otherwise
                        // their vertical speed is left unchanged.
                        if (((Eel) this).upright) {
                            velocityY = -0.12f;
                        }
                    } else if (this instanceof Crab) {
                        if (((Crab) this).upright) {
                            velocityY = -0.12f;
                        }
                    }

                } else if (oldVelocityY < 0) {
                    // Hitting a ceiling sends a sprite down at a quarter of its rising speed, so
                    // -0.2 becomes 0.05. An Eel or Crab keeps its velocity.
                    if (collisionVertical != collisionHorizontal) {
                        y = LevelRenderer.tileToPixel(collisionVertical.y + 1);
                    }
                    if (!(this instanceof Eel) && !(this instanceof Crab)) {
                        velocityY = -oldVelocityY / 4;
                    }
                }
                // onStep runs only after a vertical tile contact, and only in levels wider than 50
                // tiles.
                if ((collisionVertical != null) && (level.getWidth() > 50)) {
                    onStep(level);
                }
            }

        } else {
            // A frozen sprite ignores tiles but still gains gravity, which is how kicked sprites
            // fall off the level.
            x = newX;
            y = newY;
            this.advance(elapsedTime);
        }
    }

    public void setPassive(boolean passive) {
        this.passive = passive;
    }

    public void setIgnoreCollision(boolean ignoreCollision) {
        this.ignoreCollision = ignoreCollision;
    }

    public void setSpeedScale(float speedScale) {
        this.speedScale = speedScale;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    /**
     * Ignores the argument and only clears facingPending. Subclasses set the actual direction.
     */
    public void setFacingLeft(boolean facingLeft) {
        this.facingPending = false;
    }

    public void setStunned(boolean stunned) {
        this.stunned = stunned;
    }

    public void setOnScreen(boolean onScreen) {
        this.onScreen = onScreen;
    }

    public void setHit(boolean hit) {
        this.hit = hit;
    }

    public boolean isPassive() {
        return this.passive;
    }

    public boolean isIgnoreCollision() {
        return ignoreCollision;
    }

    public boolean isFrozen() {
        return this.frozen;
    }

    public boolean isFacingPending() {

        return this.facingPending;
    }

    /**
     * LevelRenderer turns a sprite toward the player while facingPending holds; this clears it
     * and does not call setVisible.
     */
    public void clearFacingPending() {
        this.facingPending = false;
    }

    public boolean isActive() {
        return active;
    }

    public void deactivate() {
        active = false;
    }

    public boolean isStunned() {
        return stunned;
    }

    public boolean getHit() {
        return this.hit;
    }

    public void onSquashed() {
    }

    /**
     * Empty hook. handleCollision calls it on a kicked sprite, and update calls it when a sprite
     * lands on a CycleTile.
     */
    public void onKicked() {
    }

    /**
     * Does the same nudge and flip as reverseDirection, without a tile point. handleCollision
     * calls it on both sprites when they approach each other.
     */
    public void turnAround() {
        if (velocityX > 0) {
            x -= reverseStep;
        } else {
            x += reverseStep;
        }
        velocityX = -velocityX;
    }

    public float getSpeedScale() {
        return this.speedScale;
    }
}
