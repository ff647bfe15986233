package com.syveria.sario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syveria.audio.MusicPlayer;
import com.syveria.sario.core.ScreenManager;
import com.syveria.sario.screens.MenuScreen;
import com.syveria.sario.screens.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /** Job 1: the splash shows for its frames, then the menu opens with its music. */
    @Test
    public void splashLeadsToMenuWithMusic() {
        GameDriver driver = GameDriver.launch();
        assertTrue(driver.screen() instanceof SplashScreen);
        driver.frames(8);
        assertEquals("MenuScreen", ScreenManager.currentScreen);
        assertTrue(driver.screen() instanceof MenuScreen);
        assertTrue(MusicPlayer.player.isPlaying());
    }
}
