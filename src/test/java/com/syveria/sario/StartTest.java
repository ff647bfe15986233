package com.syveria.sario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.syveria.audio.Audio;
import com.syveria.audio.MusicPlayer;
import com.syveria.sario.core.ScreenManager;
import com.syveria.sario.screens.MenuScreen;
import com.syveria.sario.screens.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /** The splash shows for its frames, then the menu opens with its music. */
    @Test
    public void splashLeadsToMenuWithMusic() {
        GameDriver driver = GameDriver.launch();
        assertTrue(driver.screen() instanceof SplashScreen);
        driver.frames(8);
        assertEquals("MenuScreen", ScreenManager.currentScreen);
        assertTrue(driver.screen() instanceof MenuScreen);
        assertTrue(GameDriver.musicPlaying());
    }

    /** Each loaded track plays and stops on its own, and plays again after it has ended. */
    @Test
    public void eachTrackPlaysOnItsOwnAndAgainAfterItEnds() {
        GameDriver driver = GameDriver.launchToMenu();
        MusicPlayer first = (MusicPlayer) Audio.loadMusic("music/Overworld.mp3");
        MusicPlayer second = (MusicPlayer) Audio.loadMusic("music/Water.mp3");
        first.play();
        assertTrue(first.player.isPlaying());
        assertFalse(second.player.isPlaying());
        second.play();
        first.stop();
        assertTrue(second.player.isPlaying());

        // As on a device, a call in a state that does not allow it throws.
        shadowOf(second.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        driver.frames(200);
        assertFalse(second.player.isPlaying());
        second.play();
        assertTrue(second.player.isPlaying());
    }
}
