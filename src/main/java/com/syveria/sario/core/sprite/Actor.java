package com.syveria.sario.core.sprite;

/***
 * Actor
 * <p/>
 * Class for all sprites
 */
public abstract class Actor {
	/**
	 * This is null until setAnimation is called, so advance() throws before then. Block may also
	 * pass null here.
	 */
	private Animation animation;
	private int width;
	private int height;

	/**
	 * Animation
	 * 
	 * @return animation
	 */
	public Animation getAnimation() {
		return animation;
	}

	/**
	 * Update the animation
	 * 
	 * @param duration
	 */
	public void advance(int duration) {
		// The int duration is widened to long for Animation.update.
		animation.update(duration);
	}

	/**
	 * Set the Animation
	 * 
	 * @param animation
	 */
	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	/**
	 * Get the width
	 * 
	 * @return width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Set the width
	 * 
	 * @param width
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Get the height
	 * 
	 * @return height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Set the height
	 * 
	 * @param height
	 */
	public void setHeight(int height) {
		this.height = height;
	}
}
