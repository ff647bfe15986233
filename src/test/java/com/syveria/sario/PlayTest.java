/*
 * Robolectric tests of play in level 1, driven only through GameDriver's touches, keys and frames.
 * They cover the touch zones and keys, pausing with back, and the retry and game-over paths after
 * a death. Each check reads position, lives or the current screen from ScreenManager and the
 * screens' statics after enough frames for the action to take effect.
 */
package com.syveria.sario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.syveria.sario.core.LevelRenderer;
import com.syveria.sario.core.ScreenManager;
import com.syveria.sario.entity.Mushroom;
import com.syveria.sario.player.SarioPlayer;
import com.syveria.sario.screens.GameOverScreen;
import com.syveria.sario.screens.GameScreen;
import com.syveria.sario.screens.RetryScreen;
import com.syveria.sario.sprite.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {

    /**
     * Every test starts by walking the world map into level 1, and fails at once if that does not
     * end in GameScreen.
     */
    private GameDriver inFirstLevel() {
        GameDriver driver = GameDriver.launchIntoFirstLevel();
        assertEquals("GameScreen", ScreenManager.currentScreen);
        return driver;
    }

    /** The HUD shows; the zones and keys run, jump, crouch and throw fireballs. */
    @Test
    public void zonesAndKeysControlThePlayer() {
        GameDriver driver = inFirstLevel();
        SarioPlayer player = ScreenManager.player;
        // A HUD pixel near the top-left corner must be pure red.
        assertEquals(Color.RED, driver.pixel(8, 7));

        float x = player.getX();
        // A touch held in the lower left, at (100, 280), runs right: the player must move more
        // than 20 pixels over 50 frames.
        driver.touch(MotionEvent.ACTION_DOWN, 100, 280);
        driver.frames(20);
        driver.touch(MotionEvent.ACTION_UP, 100, 280);
        driver.frames(30);
        assertTrue(player.getX() > x + 20);

        x = player.getX();
        driver.hold(KeyEvent.KEYCODE_DPAD_LEFT, 20);
        assertTrue(player.getX() < x);
        driver.frames(30);

        float y = player.getY();
        // The lower right, at (450, 280), jumps. Since y grows downward, after 15 frames y must be
        // more than 20 pixels smaller.
        driver.touch(MotionEvent.ACTION_DOWN, 450, 280);
        driver.frames(15);
        assertTrue(player.getY() < y - 20);
        driver.touch(MotionEvent.ACTION_UP, 450, 280);
        driver.frames(60);

        // Left shift crouches only while it is held.
        driver.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT);
        driver.frames(1);
        assertTrue(player.crouching);
        driver.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT);
        driver.frames(1);
        assertFalse(player.crouching);

        // setFire grants the fire form and S throws. A thrown shot shows up as a Mushroom in the
        // level's enemy list.
        player.setFire();
        driver.hold(KeyEvent.KEYCODE_S, 2);
        boolean thrown = false;
        for (Sprite sprite : GameScreen.levelMap.getEnemies())
            thrown |= sprite instanceof Mushroom;
        assertTrue(thrown);
    }

    /** Back pauses with the music, a tap resumes, back while paused opens the world map. */
    @Test
    public void backPausesATapResumes() {
        GameDriver driver = inFirstLevel();
        GameScreen screen = (GameScreen) driver.screen();
        driver.back();
        assertTrue(GameScreen.paused);
        assertFalse(GameDriver.musicPlaying());
        float x = ScreenManager.player.getX();
        driver.frames(30);
        // With a delta of 0, the paused player must not move at all in 30 frames.
        assertEquals(x, ScreenManager.player.getX(), 0);

        driver.tap(240, 100);
        assertFalse(GameScreen.paused);
        assertTrue(GameDriver.musicPlaying());
        assertEquals("Running", String.valueOf(screen.state));

        // The first back pauses again. The second, while paused, leaves for the world map and
        // clears the static paused flag.
        driver.back();
        driver.back();
        assertEquals("WorldScreen", ScreenManager.currentScreen);
        assertFalse(GameScreen.paused);
    }

    /** Dying with lives left offers a replay from the last checkpoint passed. */
    @Test
    public void dyingWithLivesLeftReplaysFromTheCheckpoint() {
        GameDriver driver = inFirstLevel();
        SarioPlayer player = ScreenManager.player;
        // Tile 45 lies beyond the checkpoint at tile 40 that replay must return to. Two frames run
        // at the new position before the death.
        player.setX(LevelRenderer.tileToPixel(45));
        driver.frames(2);
        player.die();
        driver.frames(120);
        assertTrue(driver.screen() instanceof RetryScreen);
        assertEquals(3, player.getLives());

        // (226, 192) is where the replay button is tapped.
        driver.tap(226, 192);
        assertEquals("GameScreen", ScreenManager.currentScreen);
        // Replay puts the player on the left edge of tile 40, the checkpoint, with a delta of 0.
        assertEquals(LevelRenderer.tileToPixel(40), player.getX(), 0);
        assertTrue(player.isAlive());
        // The level waits paused for a tap, then the short invulnerability runs.
        assertTrue(GameScreen.paused);
        driver.tap(240, 100);
        driver.frames(10);
        assertTrue(player.invulnerableTicks > 100);

        player.die();
        driver.frames(120);
        assertTrue(driver.screen() instanceof RetryScreen);
        // Back on the retry screen leaves for the menu.
        driver.back();
        assertEquals("MenuScreen", ScreenManager.currentScreen);
    }

    /** The last life lost opens the game-over screen, which refills lives and restarts. */
    @Test
    public void losingTheLastLifeEndsTheGame() {
        GameDriver driver = inFirstLevel();
        SarioPlayer player = ScreenManager.player;
        // With one life, die leads to GameOverScreen, which refills lives to 4, the same maxLives
        // that MenuTest starts from.
        player.setLives(1);
        player.die();
        driver.frames(120);
        assertTrue(driver.screen() instanceof GameOverScreen);
        assertEquals(4, player.getLives());

        // The same button position restarts play from game over.
        driver.tap(226, 192);
        assertTrue(driver.screen() instanceof GameScreen);
        assertTrue(player.isAlive());
        driver.frames(60);

        player.setLives(1);
        player.die();
        driver.frames(120);
        // Back from game over also leads to the menu.
        driver.back();
        assertEquals("MenuScreen", ScreenManager.currentScreen);
    }
}
