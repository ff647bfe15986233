/*
 * Test helper that launches SarioGame under Robolectric and plays it through time and input.
 * frames(n) advances the main looper's clock, which fires RenderView's posted frames. touch
 * converts frame-buffer coordinates into view pixels before dispatching, and keys are dispatched
 * to the content view. Steps such as openWorldMap and enterFirstLevel chain these into fixed input
 * sequences that rely on the menu layout and on level 1. Because the game keeps its state in
 * statics, launch resets them before building each Activity.
 */
package com.syveria.sario;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.syveria.audio.MusicPlayer;
import com.syveria.framework.Screen;
import com.syveria.sario.core.SarioGame;
import com.syveria.sario.core.ScreenManager;
import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.player.SarioPlayer;
import com.syveria.sario.screens.GameScreen;
import com.syveria.sario.screens.MenuScreen;
import com.syveria.sario.screens.WorldScreen;
import com.syveria.stubs.Ads;
import com.syveria.stubs.Billing;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Launches SarioGame in Robolectric and plays it as a user: frames run on the main looper's clock,
 * touches go to the game's view in screen pixels, keys and back go through the Activity.
 */
public class GameDriver {

    public final ActivityController<SarioGame> controller;
    public final SarioGame game;

    private GameDriver(ActivityController<SarioGame> controller) {
        this.controller = controller;
        this.game = controller.get();
    }

    /**
     * Starts the game as a fresh process would: the game's statics are back at their first values
     * (Robolectric keeps classes loaded between tests), the saved settings stay.
     */
    public static GameDriver launch() {
        // The host plays every media file it is handed: a few seconds, ready at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Without these resets a test would inherit the previous test's screen, level, pause and
        // payment state.
        ScreenManager.player = null;
        ScreenManager.game = null;
        ScreenManager.initialized = false;
        GameScreen.paused = false;
        WorldScreen.selectedLevel = 0;
        WorldScreen.introActive = true;
        MenuScreen.needsInit = true;
        SarioPlayer.invincible = false;
        Billing.setPaid(false);
        // Cleared so that a test's assertions on requests count only the calls that test made.
        Ads.requests.clear();
        Billing.requests.clear();
        // setup drives the Activity through create, start and resume, so the frame loop is already
        // posted when this returns.
        return new GameDriver(Robolectric.buildActivity(SarioGame.class).setup());
    }

    public static GameDriver launchToMenu() {
        GameDriver driver = launch();
        // Ten frames, 160 ms of clock, are what the tests allow for the splash to hand over to the
        // menu.
        driver.frames(10);
        return driver;
    }

    /** Launches, opens the world map and enters level 1. */
    public static GameDriver launchIntoFirstLevel() {
        GameDriver driver = launchToMenu();
        driver.openWorldMap();
        driver.enterFirstLevel();
        return driver;
    }

    /** Runs n frames of 16 ms. */
    public void frames(int n) {
        // For example, frames(10) advances 160 ms, so RenderView's 16 ms posts run about ten
        // times, each with a deltaTime near 0.016.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * n));
    }

    public Screen screen() {
        return game.getCurrentScreen();
    }

    private View view() {
        // setContentView made the RenderView the only child of the content frame.
        return ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A touch down or up at frame-buffer pixels (x, y). */
    public void touch(int action, int x, int y) {
        View view = view();
        // This is the inverse of the game's scale: view pixels per frame-buffer pixel, taken from
        // the same display metrics.
        float scaleX = (float) view.getResources().getDisplayMetrics().widthPixels / 480;
        float scaleY = (float) view.getResources().getDisplayMetrics().heightPixels / 320;
        long now = SystemClock.uptimeMillis();
        // Adding half a step aims at the middle of the block of view pixels that covers
        // frame-buffer pixel (x, y). For example, at 1920 view pixels wide scaleX is 4, so x 10
        // becomes 42, inside the block from 40 to 43.
        MotionEvent event = MotionEvent.obtain(now, now, action, x * scaleX + scaleX / 2, y * scaleY + scaleY / 2, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps (x, y) and runs a frame to read it. */
    public void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    public void key(int action, int keyCode) {
        View view = view();
        view.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    /** Holds a key down for n frames, then lets it go. */
    public void hold(int keyCode, int n) {
        key(KeyEvent.ACTION_DOWN, keyCode);
        frames(n);
        key(KeyEvent.ACTION_UP, keyCode);
        // The closing frame lets the game read the release before the next step.
        frames(1);
    }

    /** From the menu onto the world map, with the player landed on its ground. */
    public void openWorldMap() {
        // The tap lands near the middle of the 480x320 buffer. The 60 frames that follow are 960
        // ms of clock.
        tap(240, 170);
        frames(60);
    }

    /** From the world map at level 1 into level 1: right to the first star and a jump. */
    public void enterFirstLevel() {
        // These frame counts fit the world map's layout: 192 ms of walking, 480 ms of held jump,
        // then 3.2 s for the level to open.
        hold(KeyEvent.KEYCODE_DPAD_RIGHT, 12);
        hold(KeyEvent.KEYCODE_SPACE, 30);
        frames(200);
    }

    /** Runs right through a level, jumping all the way, until another screen opens. */
    public void runRight() {
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The loop stops as soon as ScreenManager.currentScreen names another screen. Each round
        // is 36 frames, so 60 rounds cap the run at about 34.5 s of game time.
        for (int i = 0; i < 60 && "GameScreen".equals(ScreenManager.currentScreen); i++) {
            hold(KeyEvent.KEYCODE_SPACE, 25);
            frames(10);
        }
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        frames(1);
    }

    /** Whether the game's current track plays. */
    public static boolean musicPlaying() {
        // Reads the media player behind SoundPlayer.music, so it reports actual playback rather
        // than the game's settings.
        return ((MusicPlayer) SoundPlayer.music).player.isPlaying();
    }

    public int pixel(int x, int y) {
        return game.getFrameBuffer().getPixel(x, y);
    }

    public void back() {
        // Calls the Activity directly, and the Activity forwards it to the current screen's
        // backButton.
        game.onBackPressed();
        frames(1);
    }
}
