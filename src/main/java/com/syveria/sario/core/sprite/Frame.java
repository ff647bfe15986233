package com.syveria.sario.core.sprite;

import android.graphics.Bitmap;

/***
 * Frame
 * <p/>
 * Base class for all frames
 */
class Frame {
    final Animation owner;

    Bitmap bitmap;
    /**
     * This is the cumulative time at which this frame ends, measured from the loop start, not the
     * frame's own length.
     */
    long endTime;

    /**
     * Construct a Frame
     *
     * @param owner
     * @param bitmap
     * @param endTime
     */
    public Frame(Animation owner, Bitmap bitmap, long endTime) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.endTime = endTime;

    }
}
