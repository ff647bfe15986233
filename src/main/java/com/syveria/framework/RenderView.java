/*
 * Runs the game loop without a thread of its own. resume posts this Runnable to a main-looper
 * Handler. Each run advances the current screen by the elapsed time, requests a redraw, and posts
 * itself again 16 ms later until pause removes it. onDraw then stretches the whole frame buffer
 * over the view's current size.
 */
package com.syveria.framework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/**
 * Shows the frame buffer scaled over the whole view and runs the frames on the main looper: each
 * frame updates and paints the shown screen with the seconds since the last frame, then redraws.
 */
public class RenderView extends View implements Runnable {

    /**
     * The 16 ms delay counts from the end of each frame's work, so the real spacing between frames
     * can be longer.
     */
    static final long FRAME_MILLIS = 16;

    private final AndroidGame game;
    private final Bitmap frameBuffer;
    private final Rect dstRect = new Rect();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running = false;
    private long lastFrame;

    public RenderView(AndroidGame game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
    }

    public void resume() {
        // Without this guard a second resume would start a second chain of posted frames.
        if (running)
            return;
        running = true;
        // Resetting lastFrame keeps the time spent paused out of the first deltaTime.
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(this, FRAME_MILLIS);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running)
            return;
        long now = SystemClock.uptimeMillis();
        // For example, 32 ms since the last frame gives a deltaTime of 0.032 seconds.
        float deltaTime = (now - lastFrame) / 1000.0f;
        lastFrame = now;

        game.getCurrentScreen().update(deltaTime);
        game.getCurrentScreen().paint(deltaTime);
        invalidate();
        // running is checked again after the screen's work, so a pause requested during that work
        // posts no further frame.
        if (running)
            handler.postDelayed(this, FRAME_MILLIS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dstRect.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(frameBuffer, null, dstRect, null);
    }
}
