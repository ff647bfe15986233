/*
 * Runs a game as an Android Activity. onCreate builds a fixed 480x320 ARGB bitmap, a RenderView
 * that stretches it over the window, and an InputSource that maps touches into bitmap pixels, then
 * asks the subclass for the first screen. The lifecycle calls fan out to the current screen and
 * the frame loop. setScreen swaps the single Screen that both the loop and the back button
 * address. A subclass must supply the first screen and the ad and purchase hooks.
 */
package com.syveria.framework;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.syveria.input.InputSource;

/**
 * The Activity that runs a game: a 480x320 frame buffer that the screens draw into, shown scaled
 * over a full-screen view that runs the frames, and the screen that is shown now. The ads and
 * purchases are the game's own.
 */
public abstract class AndroidGame extends Activity implements Game {

    public static final int WIDTH = 480;
    public static final int HEIGHT = 320;

    private Bitmap frameBuffer;
    private RenderView renderView;
    private InputProvider input;
    private Screen screen;
    /**
     * Starts true because no frame runs before onResume; onPause sets it back.
     */
    private boolean paused = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        frameBuffer = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        // Touches arrive in view pixels; the scale turns them into frame-buffer pixels.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Each scale is the frame-buffer size over the display size, for example 480/1920 = 0.25
        // on a display 1920 pixels wide. Width and height get separate factors, so they need not
        // match.
        float scaleX = (float) WIDTH / metrics.widthPixels;
        float scaleY = (float) HEIGHT / metrics.heightPixels;

        renderView = new RenderView(this, frameBuffer);
        input = new InputSource(this, renderView, scaleX, scaleY);
        setContentView(renderView);
        // screen stays null until this returns, so onResume, onBackPressed and setScreen all
        // depend on onCreate having finished first.
        screen = getInitScreen();
    }

    /**
     * The first screen, built once the frame buffer and input exist.
     */
    public abstract Screen getInitScreen();

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // The screen resumes before the frame loop restarts, so its first update runs on a resumed
        // screen; onPause reverses the order and stops frames before it pauses the screen.
        screen.resume();
        renderView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        renderView.pause();
        screen.pause();
    }

    @Override
    public void onBackPressed() {
        screen.backButton();
    }

    @Override
    public InputProvider getInput() {
        return input;
    }

    /**
     * Pauses and disposes the shown screen, then resumes and shows the new one.
     */
    @Override
    public void setScreen(Screen screen) {
        // The check comes first, so the current screen is never paused and disposed when there is
        // nothing to replace it.
        if (screen == null)
            throw new IllegalArgumentException("Screen must not be null");
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        // update(0) lets the new screen set itself up with no time passed. Only after that does it
        // become the screen that the loop and the back button call.
        screen.update(0);
        this.screen = screen;
    }

    public Screen getCurrentScreen() {
        return screen;
    }

    @Override
    public int getWidth() {
        return frameBuffer.getWidth();
    }

    @Override
    public int getHeight() {
        return frameBuffer.getHeight();
    }

    public Bitmap getFrameBuffer() {
        return frameBuffer;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Opens the address with whatever handles it; nothing happens where nothing does.
     */
    public void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            System.out.println("No app opens " + url);
        }
    }

    public abstract void showAd();

    public abstract void showBanner();

    public abstract void hideBanner();

    public abstract void showFullscreenAd();

    public abstract boolean isAdShowing();

    public abstract void buyRemoveAds();

    public abstract void buyMoreLives();

    public abstract void buySkipLevel();
}
