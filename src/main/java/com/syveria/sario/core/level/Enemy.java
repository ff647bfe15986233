package com.syveria.sario.core.level;

import android.graphics.Bitmap;

import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.sprite.Sprite;

import java.util.LinkedList;
import java.util.List;

/***
 * Enemy
 * <p/>
 * Base class for all enemies
 */
public class Enemy extends Block {

    private boolean active;
    private boolean dead;

    private List<Sprite> children;

    /**
     * The animation is null here, so getBitmap() returns the static image.
     */
    public Enemy(int tileX, int tileY, Bitmap image) {
        this(tileX, tileY, null, image);
    }

    public Enemy(int tileX, int tileY, Animation animation, Bitmap image) {
        super(tileX, tileY, animation, image);
        // getChildren returns this same list, so changes made by callers alter the enemy's own
        // children.
        children = new LinkedList();
        // New enemies start active and not dead.
        active = true;
        dead = false;
    }

    /**
     * Set if the actor is active
     *
     * @param isActive
     */
    public void setActive(boolean isActive) {
        active = isActive;
    }

    /**
     * Set actor dead
     */
    public void setDead(boolean isDead) {
        dead = isDead;
    }

    /**
     * Called when actor has landed
     */
    public void onLanded() {
    }

    /**
     * Called when Actor has been hit
     */
    public void onHit() {
    }

    /**
     * Returns if the actor is active
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Return children actors
     */
    public List<Sprite> getChildren() {
        return children;
    }

}
