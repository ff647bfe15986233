package com.syveria.sario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.preference.PreferenceManager;

import com.syveria.framework.AndroidGame;
import com.syveria.sario.core.GameSettings;
import com.syveria.sario.core.LevelLoader;
import com.syveria.sario.core.ScreenManager;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.entity.Pickup;
import com.syveria.sario.screens.GameScreen;
import com.syveria.sario.screens.LevelClearedScreen;
import com.syveria.sario.screens.WorldScreen;
import com.syveria.sario.sprite.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldMapTest {

    /** The player walks to the first star, jumps onto it and warps into level 1. */
    @Test
    public void jumpingOntoAStarEntersItsLevel() {
        GameDriver driver = GameDriver.launchToMenu();
        driver.openWorldMap();
        assertEquals("WorldScreen", ScreenManager.currentScreen);
        driver.enterFirstLevel();
        assertEquals("GameScreen", ScreenManager.currentScreen);
        assertEquals(1, WorldScreen.selectedLevel);
        assertEquals("Overworld.mp3", GameScreen.levelMap.name);
    }

    /** Back returns to the menu only while the player stands still. */
    @Test
    public void backWhileStandingStillOpensTheMenu() {
        GameDriver driver = GameDriver.launchToMenu();
        driver.openWorldMap();
        driver.key(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT);
        driver.frames(5);
        driver.back();
        assertEquals("WorldScreen", ScreenManager.currentScreen);
        driver.key(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DPAD_RIGHT);
        driver.frames(60);
        driver.back();
        assertEquals("MenuScreen", ScreenManager.currentScreen);
    }

    /** The cleared level turns time into points; its button saves progress and plays on. */
    @Test
    public void clearingALevelUnlocksAndStartsTheNext() {
        GameDriver driver = GameDriver.launchIntoFirstLevel();
        driver.runRight();
        assertTrue(driver.screen() instanceof LevelClearedScreen);
        assertTrue(com.syveria.sario.player.GameStats.getScore() > 0);
        driver.tap(226, 202);
        assertEquals(2, GameSettings.level);
        assertEquals(2, WorldScreen.selectedLevel);
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(driver.game).getInt("Levelstand", 0));
        assertEquals("GameScreen", ScreenManager.currentScreen);
        assertEquals(64, GameScreen.levelMap.getWidth());
    }

    /** After the last level the cleared screen's button returns to the world map. */
    @Test
    public void theLastLevelReturnsToTheWorldMap() {
        GameDriver driver = GameDriver.launchToMenu();
        WorldScreen.selectedLevel = 50;
        GameSettings.level = 50;
        driver.game.setScreen(new LevelClearedScreen(driver.game));
        driver.frames(2);
        driver.tap(226, 202);
        assertEquals("WorldScreen", ScreenManager.currentScreen);
        assertEquals(50, GameSettings.level);
    }

    /** Progress and settings are read back at the next start; the map shows the levels. */
    @Test
    public void progressAndSettingsSurviveARestart() {
        GameDriver.launchToMenu();
        GameSettings.levelUp();
        GameSettings.saveSound(false, true);
        GameSettings.markRated();
        GameSettings.addMaxLife();
        GameSettings.level = 1;
        GameSettings.music = true;

        GameDriver driver = GameDriver.launchToMenu();
        assertEquals(2, GameSettings.level);
        assertFalse(GameSettings.music);
        assertTrue(GameSettings.sfx);
        assertTrue(GameSettings.rated);
        assertEquals(5, GameSettings.maxLives);
        driver.openWorldMap();
        // The second star stands at (176, 176), where one level unlocked shows the lock.
        assertEquals(Color.YELLOW, driver.pixel(183, 183));
    }

    /** Every shipped map loads, with its goal stars. */
    @Test
    public void everyMapLoads() throws Exception {
        GameDriver driver = GameDriver.launch();
        LevelLoader loader = new LevelLoader((AndroidGame) driver.game);
        for (int n = 1; n <= 50; n++) {
            Level world = loader.loadLevel("maps/levelauswahlmaps/levelauswahlmap" + n + ".txt");
            assertEquals("stars on world map " + n, n, world.getEnemies().size());
            Level level = loader.loadLevel("maps/level" + n + "/map.txt");
            int stars = 0;
            for (Sprite sprite : level.getEnemies())
                if (sprite instanceof Pickup)
                    stars++;
            assertEquals("stars in level " + n, 1, stars);
            assertTrue(level.name != null && level.backgroundImage != null);
            loader.loadLevelWithLabels("maps/level" + n + "/back.txt");
            loader.loadLevelWithLabels("maps/level" + n + "/fore.txt");
        }
        loader.loadLevelWithLabels("maps/levelauswahlmaps/levelauswahlmapBack.txt");
        loader.loadLevelWithLabels("maps/levelauswahlmaps/levelauswahlmapFore.txt");
        // "#noWave" stills the wave and leaves the backdrop's parallax on.
        Level noWave = loader.loadLevel("maps/level9/map.txt");
        assertTrue(noWave.noWave && noWave.parallax);
    }
}
