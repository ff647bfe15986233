package com.syveria.sario;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: the README's start command. Launches the game, runs the splash and menu frames
 * (-Dframes=N, 60 by default) and writes the frame buffer to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

    @Test
    public void start() throws Exception {
        GameDriver driver = GameDriver.launch();
        driver.frames(Integer.getInteger("frames", 60));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            driver.game.getFrameBuffer().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + driver.screen().getClass().getSimpleName() + " written to target/screen.png");
    }
}
