package com.syveria.sario.core.level;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.syveria.sario.core.sprite.Actor;
import com.syveria.sario.core.sprite.Animation;

/***
 * Block
 * <p/>
 * Base class for all level sprites
 */
public class Block extends Actor {

    /***
     * Position in pixel
     */
    private int pixelX, pixelY;
    /***
     * Position in tiles
     */
    private int tileX, tileY;
    /***
     * Image(s) for the map
     */
    protected Bitmap image;

    /**
     * Construct a actor at the position xy with a img
     *
     * @param tileX
     * @param tileY
     * @param animation
     * @param image
     */
    public Block(int tileX, int tileY, Animation animation, Bitmap image) {
        // LevelLoader passes the cell's pixel position (its left and top edge) as tileX and tileY.
        // Later setPixelX or setPixelY calls do not change tileX or tileY.
        this.setPixelX(tileX);
        this.setPixelY(tileY);
        this.tileX = tileX;
        this.tileY = tileY;
        this.image = image;
        this.setAnimation(animation);
    }

    /**
     * Draw the actor
     *
     * @param canvas
     */
    public void draw(Canvas canvas, int xPos, int yPos) {
        // getBitmap() is used, so the current animation frame is drawn when an animation is set.
        canvas.drawBitmap(getBitmap(), xPos, yPos, null);
    }

    /**
     * Draw actor at custom position
     */
    public void drawAt(Canvas canvas, int xPos, int yPos, int offsetX, int offsetY) {
        draw(canvas, xPos + offsetX, yPos + offsetY);
    }

    /**
     * Set X pixel position
     *
     * @param x
     */
    public void setPixelX(int x) {
        this.pixelX = x;
    }

    /**
     * Set Y pixel position
     *
     * @param y
     */
    public void setPixelY(int y) {
        this.pixelY = y;
    }

    /**
     * Get the current image of the actor or
     * if set current image of the
     * animation of the actor
     *
     * @return bitmap
     */
    public Bitmap getBitmap() {
        // An animation takes precedence over the static image. The image is used only when the
        // animation is null.
        return getAnimation() == null ? image : getAnimation().getBitmap();
    }

    /**
     * Get X pixel position
     */
    public int getPixelX() {
        return pixelX;
    }

    /**
     * Get Y pixel position
     */
    public int getPixelY() {
        return pixelY;
    }

    /**
     * Get X tile position
     */
    public int getTileX() {
        return tileX;
    }

    /**
     * Get Y tile position
     */
    public int getTileY() {
        return tileY;
    }
}
