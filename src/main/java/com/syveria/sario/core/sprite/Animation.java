package com.syveria.sario.core.sprite;

import android.graphics.Bitmap;

import java.util.ArrayList;

/***
 * Animation
 * <p/>
 * Base class for all animations
 */
public class Animation {

    /**
     * This raw list holds Frame objects in order. Each endTime is cumulative from the start of the
     * loop.
     */
    private ArrayList frames;
    private int frameIndex;
    /**
     * This applies to frames added later with addFrame. addFrameWithDuration overwrites it, so
     * addFrameWithDuration(a, 100) followed by addFrame(b) gives end times 100 and 200.
     */
    private long frameDuration;
    private long totalDuration;
    private long elapsed;

    /***
     * Construct the animation and set the time to default
     */
    public Animation() {
        //list of frames
        frames = new ArrayList();
        //reset the total time
        totalDuration = 0;
        //default simply keep the time
        frameDuration = 0;
        //reset the animation
        reset();
    }

    /***
     * Constructor for custom time insertion
     *
     * @param duration
     */
    public Animation(long duration) {
        //list of frames
        frames = new ArrayList();
        //duration between the frames
        frameDuration = duration;
        //reset the animation
        reset();
    }

    /***
     * Return a frame with a specific indexed number from the frames arraylist
     *
     * @param index
     * @return an index from frames
     */
    private Frame getFrame(int index) {
        return (Frame) frames.get(index);
    }

    /***
     * Set the duration between the frames
     *
     * @param frameDuration
     * @return animation
     */
    public Animation setFrameDuration(long frameDuration) {
        // Only frames added after this call are affected. Existing end times stay as they were.
        this.frameDuration = frameDuration;
        return this;
    }

    /**
     * Add a frame to the animation
     *
     * @param bitmap
     * @return animation with bitmap
     */
    public Animation addFrame(Bitmap bitmap) {
        //count the complet duration before the new frame is drawn
        totalDuration += frameDuration;
        //add the bitmap
        frames.add(new Frame(this, bitmap, totalDuration));
        return this;
    }

    /**
     * Add a frame with duration to the animation
     *
     * @param bitmap
     * @param duration
     * @return animation with bitmap
     */
    public Animation addFrameWithDuration(Bitmap bitmap, long duration) {
        //count the complet duration before the new frame is drawn
        totalDuration += duration;
        //add the bitmap
        frames.add(new Frame(this, bitmap, totalDuration));
        //set the duration
        frameDuration = duration;
        return this;
    }

    /**
     * Reset the frameIndex and Elapsed time
     */
    public void reset() {
        //reset elapsed time
        elapsed = 0;
        //set index 0
        frameIndex = 0;
    }

    /**
     * Get Height of the current Frame
     */
    public int getHeight() {
        // Unlike getBitmap, there is no empty check here, so an animation with no frames throws an
        // IndexOutOfBoundsException.
        return getFrame(frameIndex).bitmap.getHeight();
    }

    /**
     * Update the animation (keep looping on frames)
     *
     * @param duration
     */
    public void update(long duration) {
        //are there more than one frame
        if (frames.size() > 1) {
            //count up the duration
            elapsed += duration;

            // Time past the end of the loop is dropped, not carried over. With a total of 200 and
            // elapsed at 190, an update of 30 makes 220, which resets to 0 and frame 0.
            if (elapsed >= totalDuration) {
                //reset the elapsed time
                elapsed = 0;
                //set the index on 0
                frameIndex = 0;
                //send callback that its a loop
                onLoop();
            }
            // The index advances at most one frame per update. With frames ending at 100, 200 and
            // 300, update(250) moves to index 1, and a following update(10) moves to index 2.
            if (elapsed > getFrame(frameIndex).endTime) {
                //go through the frames
                frameIndex++;
            }
        }
    }

    /**
     * Return Width of the current frame
     */
    public int getWidth() {
        return getFrame(frameIndex).bitmap.getWidth();
    }

    /**
     * Callback if an animation has looped
     */
    public void onLoop() {
    }

    /**
     * Get the bitmap at the current frameIndex
     *
     * @return bitmap
     */
    public Bitmap getBitmap() {
        // An empty animation yields a null bitmap. With a single frame, update never changes the
        // index, so it stays 0.
        if (frames.size() == 0) {
            return null;
        } else {
            return getFrame(frameIndex).bitmap;
        }
    }
}
