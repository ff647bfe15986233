/*
 * Robolectric tests of the menu, links and purchases, driven through GameDriver with native
 * graphics so drawn pixels can be compared with the source images. They cover the sound button's
 * three-state cycle and the preferences it saves, the link buttons and the rating dialog checked
 * through the Intents the Activity starts, and purchases that grant only once Billing is set to
 * pay. They also cover the ad requests the game sends, the back-press unlock, and hit-testing of a
 * button nested in two widget groups.
 */
package com.syveria.sario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.syveria.framework.TouchEvent;
import com.syveria.sario.core.GameAssets;
import com.syveria.sario.core.GameSettings;
import com.syveria.sario.core.ScreenManager;
import com.syveria.sario.player.SarioPlayer;
import com.syveria.sario.screens.GameOverScreen;
import com.syveria.sario.screens.RetryScreen;
import com.syveria.sario.screens.WorldScreen;
import com.syveria.stubs.Ads;
import com.syveria.stubs.Billing;
import com.syveria.ui.ImageWidget;
import com.syveria.ui.WidgetGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

    /**
     * Frame-buffer coordinates of the sound button and of the bottom row that the link buttons
     * share.
     */
    private static final int SOUND_X = 456, BOTTOM_Y = 302;

    private String nextUrl(GameDriver driver) {
        // Takes and removes the next Intent the Activity started. If none was started, the call
        // returns null and getAction throws, which fails the test.
        Intent intent = shadowOf(driver.game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** The sound button cycles both on, music off, both off; icon, music and saved setting follow. */
    @Test
    public void soundButtonCyclesAndSaves() {
        GameDriver driver = GameDriver.launchToMenu();
        // The menu starts with both music and sound effects on.
        assertTrue(GameDriver.musicPlaying());
        driver.tap(SOUND_X, BOTTOM_Y);
        assertFalse(GameSettings.music);
        assertTrue(GameSettings.sfx);
        assertFalse(GameDriver.musicPlaying());
        // Compares a single pixel of the drawn icon. Pixel (4, 5) of the image must show at (445,
        // 288), so the icon's top-left corner is at (441, 283) and the image is drawn unscaled.
        assertEquals(GameAssets.musicMuteButton.getPixel(4, 5), driver.pixel(445, 288));

        driver.tap(SOUND_X, BOTTOM_Y);
        assertFalse(GameSettings.sfx);
        assertEquals(GameAssets.musicSoundMuteButton.getPixel(4, 5), driver.pixel(445, 288));
        // Reading the default shared preferences shows that the change is saved right away, not
        // only held in GameSettings.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(driver.game).getBoolean("SFX", true));

        driver.tap(SOUND_X, BOTTOM_Y);
        // The third tap wraps around to both on, and the music starts playing again.
        assertTrue(GameSettings.music && GameSettings.sfx);
        assertTrue(GameDriver.musicPlaying());
        assertEquals(GameAssets.settingsButton.getPixel(4, 5), driver.pixel(445, 288));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(driver.game).getBoolean("Music", false));
    }

    /** Store, social and shop open their pages; the rating prompt's answers. */
    @Test
    public void linksOpenTheirPagesAndTheRatingPromptAnswers() {
        GameDriver driver = GameDriver.launchToMenu();
        // The three link buttons sit 40 pixels apart on the bottom row, and each tap must start
        // exactly one VIEW Intent, which nextUrl consumes.
        driver.tap(60, BOTTOM_Y);
        assertEquals("market://search?q=pub:Example+Publisher", nextUrl(driver));
        driver.tap(20, BOTTOM_Y);
        assertEquals("http://social.example/publisher", nextUrl(driver));
        driver.tap(100, BOTTOM_Y);
        assertEquals("http://shop.example", nextUrl(driver));

        driver.openWorldMap();
        WorldScreen world = (WorldScreen) driver.screen();
        world.showRateDialog();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A frame runs so that anything the click posted to the main looper has finished before
        // the checks.
        driver.frames(1);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(driver.game).getNextStartedActivity());

        world.showRateDialog();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.frames(1);
        assertEquals("market://details?id=com.example.sario", nextUrl(driver));
        // The positive answer also saves Rated as true in the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(driver.game).getBoolean("Rated", false));
    }

    private GameDriver deadInFirstLevel(int lives) {
        GameDriver driver = GameDriver.launchIntoFirstLevel();
        // Lives are set just before die. With 3 some lives are left, so the retry screen opens;
        // with 1 none are left, so the game-over screen opens.
        ScreenManager.player.setLives(lives);
        ScreenManager.player.die();
        // 120 frames, about 1.9 s, let the death play out and the next screen open.
        driver.frames(120);
        return driver;
    }

    /** Unpaid purchases grant nothing; paid ones remove ads, add a life, skip the level. */
    @Test
    public void purchasesGrantOnlyWhenPaid() {
        GameDriver driver = GameDriver.launchToMenu();
        // (395, 305) is the menu's remove-ads button. While unpaid, the request is recorded and
        // nothing is granted.
        driver.tap(395, 305);
        assertEquals("remove_ads", Billing.requests.get(0));
        assertFalse(GameSettings.initialized);
        Billing.setPaid(true);
        driver.tap(395, 305);
        assertTrue(GameSettings.initialized);
        // Cleared so that only requests made after the purchase are counted.
        Ads.requests.clear();
        driver.frames(2);
        driver.tap(395, 305);
        // The third tap adds no billing request, so the count stays at two once ads are removed.
        assertEquals(2, Billing.requests.size());
        driver.openWorldMap();
        // With ads removed, showBanner sends nothing.
        assertFalse(Ads.requests.contains("banner"));
        // Set back by hand, because the next launch leaves GameSettings as it is.
        GameSettings.initialized = false;

        driver = deadInFirstLevel(3);
        assertTrue(driver.screen() instanceof RetryScreen);
        // On the retry screen (308, 225) buys lives and (308, 198) skips the level, as the paid
        // checks further down show.
        driver.tap(308, 225);
        driver.tap(308, 198);
        // launch cleared the earlier requests and the paid state, so these two requests come from
        // the unpaid retry taps, which leave maxLives at 4 and the level at 1.
        assertEquals(2, Billing.requests.size());
        assertEquals(4, GameSettings.maxLives);
        assertEquals(1, GameSettings.level);
        assertTrue(driver.screen() instanceof RetryScreen);
        Billing.setPaid(true);
        driver.tap(308, 225);
        // The paid lives purchase raises maxLives by one through GameSettings.addMaxLife.
        assertEquals(5, GameSettings.maxLives);
        driver.tap(308, 198);
        assertEquals(2, GameSettings.level);
        // The skip raises the saved level and replaces the retry screen with the world map.
        assertEquals("WorldScreen", ScreenManager.currentScreen);

        driver = deadInFirstLevel(1);
        assertTrue(driver.screen() instanceof GameOverScreen);
        // GameSettings kept level 2 and maxLives 5 across the relaunch. selectedLevel is matched
        // to the saved level before a fresh GameOverScreen is shown.
        WorldScreen.selectedLevel = GameSettings.level;
        driver.game.setScreen(new GameOverScreen(driver.game));
        driver.tap(308, 225);
        driver.tap(308, 198);
        assertEquals(2, Billing.requests.size());
        assertEquals(5, GameSettings.maxLives);
        Billing.setPaid(true);
        driver.tap(308, 225);
        assertEquals(6, GameSettings.maxLives);
        driver.tap(308, 198);
        assertEquals(3, GameSettings.level);
        assertEquals("WorldScreen", ScreenManager.currentScreen);
    }

    /** The game's ad calls reach the ad stand-in and play goes on. */
    @Test
    public void adsReachTheStandInAndPlayGoesOn() {
        GameDriver driver = GameDriver.launchToMenu();
        // The menu asks for a banner as it opens.
        assertTrue(Ads.requests.contains("banner"));
        driver.openWorldMap();
        driver.enterFirstLevel();
        // Entering the level requests hideBanner, and the next steps check that input still moves
        // the player.
        assertTrue(Ads.requests.contains("hideBanner"));
        float x = ScreenManager.player.getX();
        driver.hold(android.view.KeyEvent.KEYCODE_DPAD_RIGHT, 20);
        assertTrue(ScreenManager.player.getX() > x);
        ScreenManager.player.die();
        driver.frames(120);
        // Back, pressed after the death, returns to the menu and requests a full-screen ad on the
        // way.
        driver.back();
        assertTrue(Ads.requests.contains("fullscreen"));
        assertEquals("MenuScreen", ScreenManager.currentScreen);
    }

    /** Back pressed 4, 5 or 10 times, then the social button, opens level 50. */
    @Test
    public void hiddenUnlockOpensLevelFifty() {
        // Each count gets a fresh launch. Count 3 is the control case, where the social button
        // only opens its page.
        int[] presses = {5, 4, 10, 3};
        for (int count : presses) {
            GameDriver driver = GameDriver.launchToMenu();
            // Each press goes to the menu's backButton and is followed by one frame.
            for (int i = 0; i < count; i++)
                driver.back();
            driver.tap(20, BOTTOM_Y);
            if (count == 3) {
                assertEquals("http://social.example/publisher", nextUrl(driver));
                assertEquals("MenuScreen", ScreenManager.currentScreen);
            } else {
                assertEquals("WorldScreen", ScreenManager.currentScreen);
                assertEquals(50, GameSettings.level);
                // Only five presses also turn on invincibility.
                assertEquals(count == 5, SarioPlayer.invincible);
            }
        }
    }

    /** A button inside a group inside another group answers a tap where it is drawn. */
    @Test
    public void aButtonInNestedGroupsAnswersWhereItIsDrawn() {
        GameDriver.launchToMenu();
        // Each position is relative to its parent: the panel at (60, 50), the row at (20, 10)
        // inside it, and the 40x20 button at (30, 40) inside the row.
        WidgetGroup panel = new WidgetGroup("panel", 60, 50, 360, 220);
        WidgetGroup row = new WidgetGroup("row", 20, 10, 200, 100);
        ImageWidget button = new ImageWidget(GameAssets.playButton, "", 30, 40, 40, 20);
        panel.addWidget(row);
        row.addWidget(button);
        boolean[] released = {false};
        button.setListener(widget -> released[0] = true);
        TouchEvent touch = new TouchEvent();
        // The absolute point is the sum of the offsets plus 10 into the button: x = 60+20+30+10 =
        // 120, and y = 50+10+40+10 = 110.
        touch.x = 60 + 20 + 30 + 10;
        touch.y = 50 + 10 + 40 + 10;
        // The first event keeps the default type 0, a press. The same object then becomes an up,
        // and that fires the listener.
        button.handleEvent(touch);
        touch.type = 1;
        button.handleEvent(touch);
        assertTrue(released[0]);
    }
}
