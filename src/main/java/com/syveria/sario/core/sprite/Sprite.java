package com.syveria.sario.core.sprite;

import android.graphics.Canvas;

import com.syveria.framework.KeyInputEvent;

/***
 * Sprite
 * <p/>
 * Base class for all sprites
 */
public class Sprite extends Actor {

    /**
     * x and velocityY are protected, while y and velocityX are public, so outside code can write
     * the latter two directly, bypassing the setters.
     */
    protected float x, velocityY;
    public float y, velocityX;

    /**
     * Construct a sprite at the position xy with zero velocity
     *
     * @param x
     * @param y
     */
    public Sprite(int x, int y) {
        this.x = x;
        this.y = y;
        this.velocityX = 0;
        this.velocityY = 0;
    }

    /**
     * Check collision with other objects
     *
     * @param s1
     * @param s2
     * @return true if the two sprites overlap
     */
    public static boolean collides(Sprite s1, Sprite s2) {
        // A sprite never collides with itself.
        if (s1 == s2) {
            return false;
        }
        int s1x, s1y, s2x, s2y;

        // Positions are rounded to the nearest int before the overlap test.
        s1x = Math.round(s1.getX());
        s1y = Math.round(s1.getY());

        s2x = Math.round(s2.getX());
        s2y = Math.round(s2.getY());

        // The strict comparisons mean touching edges do not count. s1 at x 0 with width 16 and s2
        // at x 16 do not collide, since 16 < 16 is false. Both sprites need at least one frame.
        return s1x < (s2x + s2.getImageWidth())
                && s2x < (s1x + s1.getImageWidth())
                && s1y < (s2y + s2.getImageHeight())
                && s2y < (s1y + s1.getImageHeight());
    }

    /**
     * Set X position
     *
     * @param x
     */
    public void setX(float x) {
        this.x = x;
    }

    /**
     * Draw the Sprite
     *
     * @param canvas
     */
    public void draw(Canvas canvas, int xPos, int yPos) {
        // This draws at the given screen position, not at x and y.
        canvas.drawBitmap(getAnimation().getBitmap(), xPos, yPos, null);
    }

    /**
     * Draw actor at custom position
     */
    public void drawAt(Canvas canvas, int xPos, int yPos, int offsetX, int offsetY) {
        draw(canvas, xPos + offsetX, yPos + offsetY);
    }

    /**
     * A key was released
     *
     * @param keyEvent
     */
    public void onKeyReleased(KeyInputEvent keyEvent) {
    }

    /**
     * Set Y Position
     *
     * @param y
     */
    public void setY(float y) {
        this.y = y;
    }

    /**
     * A key was pressed
     *
     * @param keyEvent
     */
    public void onKeyPressed(KeyInputEvent keyEvent) {
    }

    /**
     * Set the current velocity of the sprite in x direction
     *
     * @param dx
     */
    public void setVelocityX(float dx) {
        this.velocityX = dx;
    }

    /**
     * Set velocity Y
     *
     * @param dy
     */
    public void setVelocityY(float dy) {
        this.velocityY = dy;
    }

    /**
     * Get the current Position of the sprite in x direction
     *
     * @return sprite X Value
     */
    public float getX() {
        return x;
    }

    /**
     * Get the y position of the sprite
     *
     * @return sprite y value
     */
    public float getY() {
        return y;
    }

    /**
     * Get current velocity x of the sprite
     *
     * @return sprite velocity
     */
    public float getVelocityX() {
        return velocityX;
    }

    /**
     * Get the current velocity in y direction of the Sprite
     *
     * @return the sprite.dy value
     */
    public float getVelocityY() {
        return velocityY;
    }

    /**
     * Get the current Image width
     *
     * @return width of sprite
     */
    public int getImageWidth() {
        return getAnimation().getWidth();
    }

    /**
     * Get the current Image height
     *
     * @return height of sprite
     */
    public int getImageHeight() {
        return getAnimation().getHeight();
    }
}
