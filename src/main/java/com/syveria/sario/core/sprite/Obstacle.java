package com.syveria.sario.core.sprite;

/***
 * Obstacle
 * <p/>
 * Sprite that can be hidden and can be solid
 */
public class Obstacle extends Sprite {

    /**
     * New obstacles start visible and non-solid. These flags are independent of whether the sprite
     * is drawn or collides.
     */
    private boolean visible = true;
    private boolean solid;

    /**
     * Constructor for x y position of the obstacle
     *
     * @param x
     * @param y
     */
    public Obstacle(int x, int y) {
        super(x, y);
        setSolid(false);
    }

    /**
     * Set if it is visible
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Set if it is solid
     */
    public void setSolid(boolean solid) {
        this.solid = solid;
    }

    /**
     * Is it visible or not
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Is it solid or not
     */
    public boolean isSolid() {
        return solid;
    }
}
