/*
 * Robolectric tests of level rules that call game objects directly instead of playing through
 * input. They cover stomping and contact, power-up steps and damage, block contents, checkpoints,
 * crab recovery, water zones for bubbles, the level timer and big-creature scaling. inFirstLevel
 * builds a level-1 GameScreen by hand and keeps its player and level in fields for the tests to
 * change.
 */
package com.syveria.sario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;

import com.syveria.sario.core.LevelLoader;
import com.syveria.sario.core.LevelRenderer;
import com.syveria.sario.core.ScreenManager;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.core.sprite.Animation;
import com.syveria.sario.effects.Bubble;
import com.syveria.sario.entity.Crab;
import com.syveria.sario.entity.Debris;
import com.syveria.sario.entity.Fish;
import com.syveria.sario.entity.Flyer;
import com.syveria.sario.entity.Hunter;
import com.syveria.sario.entity.Jelly;
import com.syveria.sario.entity.Shell;
import com.syveria.sario.objects.ItemBlock;
import com.syveria.sario.objects.QuestionBlock;
import com.syveria.sario.player.GameStats;
import com.syveria.sario.player.SarioPlayer;
import com.syveria.sario.screens.GameScreen;
import com.syveria.sario.screens.WorldScreen;
import com.syveria.sario.sprite.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The rules that playing a level rests on, in level 1 as WorldScreen opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

    private GameDriver driver;
    private SarioPlayer player;
    private Level map;

    private void inFirstLevel() {
        driver = GameDriver.launchToMenu();
        // Level 1 is chosen before the GameScreen is made, and the screen is stored in
        // ScreenManager.game as well as shown. 30 frames let it load and let the player settle.
        WorldScreen.selectedLevel = 1;
        ScreenManager.game = new GameScreen(driver.game);
        driver.game.setScreen(ScreenManager.game);
        driver.frames(30);
        player = ScreenManager.player;
        map = GameScreen.levelMap;
    }

    private void fallOnto(Sprite enemy) {
        enemy.setX(player.getX());
        // Puts the enemy's top 2 pixels above the player's bottom edge, using the image width as
        // the player's height. The player is then marked airborne and falling.
        enemy.setY(player.getY() + player.getImageWidth() - 2);
        player.airborne = true;
        player.setVelocityY(0.1f);
        player.handleEntityCollision(map, enemy);
    }

    /**
     * Counts spawned sprites of a type, subclasses included, because isInstance accepts them.
     */
    private <T> int count(Class<T> type) {
        int n = 0;
        for (Sprite sprite : map.getSpawned())
            if (type.isInstance(sprite))
                n++;
        return n;
    }

    @Test
    public void stompingSquashesWalkingIntoHurts() {
        inFirstLevel();
        Jelly jelly = new Jelly(0, 0);
        fallOnto(jelly);
        assertFalse(jelly.isVisible());
        // The stomp bounces the player upward, giving a negative y velocity, and costs nothing.
        assertTrue(player.getVelocityY() < 0);
        assertFalse(player.isPoweredUp());

        // A fish is stomped the same way.
        Fish fish = new Fish(0, 0, false);
        fallOnto(fish);
        assertFalse(fish.isVisible());

        Jelly other = new Jelly((int) player.getX(), (int) player.getY());
        // Standing still on the ground, the contact is not a stomp, and the jelly stays visible.
        player.airborne = false;
        player.setVelocityY(0);
        player.handleEntityCollision(map, other);
        assertTrue(player.isPoweredUp());
        assertTrue(other.isVisible());
    }

    @Test
    public void powerUpsStepUpAndDamageStepsDown() {
        inFirstLevel();
        Debris flower = new Debris((int) player.getX(), (int) player.getY());
        // With done set, touching this Debris grants the fire form.
        flower.done = true;
        player.handleEntityCollision(map, flower);
        assertTrue(player.isFire());

        player.invulnerableTicks = 0;
        // Here useItem drops straight from fire to the unpowered form and starts 120 ticks of
        // invulnerability.
        player.useItem();
        assertFalse(player.isFire());
        assertFalse(player.isPoweredUp());
        assertEquals(120, player.invulnerableTicks);
        player.useItem();
        assertFalse(player.isPoweredUp());

        player.invulnerableTicks = 0;
        player.useItem();
        assertTrue(player.isPoweredUp());

        player.invulnerableTicks = 0;
        Flyer mushroom = new Flyer((int) player.getX(), (int) player.getY(), false);
        mushroom.finished = true;
        player.handleEntityCollision(map, mushroom);
        assertFalse(player.isPoweredUp());

        // A small player with no invulnerability dies from one more hit and loses a life.
        player.setSmall();
        player.invulnerableTicks = 0;
        int lives = player.getLives();
        player.useItem();
        assertFalse(player.isAlive());
        assertEquals(lives - 1, player.getLives());
    }

    @Test
    public void blocksGiveACoinOnceOrAPowerUpForTheForm() {
        inFirstLevel();
        // Jumping from below into level 1's coin block: a coin, and the player stays below it.
        player.setX(LevelRenderer.tileToPixel(20));
        // 20 frames let the player settle under the block before the jump.
        driver.frames(20);
        int coins = GameStats.getCoins();
        driver.hold(KeyEvent.KEYCODE_SPACE, 20);
        assertEquals(coins + 1, GameStats.getCoins());
        assertTrue(player.getY() > LevelRenderer.tileToPixel(15) - player.getImageWidth());
        driver.frames(60);
        // A second jump, 60 frames later, hits the emptied block and adds no coin.
        driver.hold(KeyEvent.KEYCODE_SPACE, 20);
        assertEquals(coins + 1, GameStats.getCoins());

        // Cleared so that count sees only what the blocks below spawn.
        map.getSpawned().clear();
        // The two flags choose the contents. A hit on the first kind spawns one Shell. Landing on
        // the second kind spawns Debris, or a Flyer once the player is small.
        new ItemBlock(0, 0, true, false).onHit();
        assertEquals(1, count(Shell.class));
        new ItemBlock(0, 0, false, true).onLanded();
        assertEquals(1, count(Debris.class));
        player.setSmall();
        new ItemBlock(0, 0, false, true).onLanded();
        assertEquals(1, count(Flyer.class));

        // A block carrying a flyer releases it once; a hit then shakes out its coins and breaks it.
        map.getSpawned().clear();
        QuestionBlock flyerBlock = new QuestionBlock(0, 0, null, 0, true);
        // Two landings release one Flyer. The carrier's first hit releases its Flyer and the
        // second its three Shells, which makes two Flyers and three Shells in all.
        flyerBlock.onLanded();
        flyerBlock.onLanded();
        QuestionBlock carrier = new QuestionBlock(LevelRenderer.tileToPixel(30), LevelRenderer.tileToPixel(10), null, 3, true);
        // Registered on the map at tile (30, 10), so breaking it can empty that tile.
        map.setTileActor(30, 10, carrier);
        carrier.onHit();
        carrier.onHit();
        assertEquals(2, count(Flyer.class));
        assertEquals(3, count(Shell.class));
        assertNull(map.getTile(30, 10));
    }

    @Test
    public void theCheckpointIsTheFurthestOneLeftOfThePlayer() {
        inFirstLevel();
        // A fresh 30x20 Level keeps the lookup apart from level 1's own spawn points.
        Level level = new Level(30, 20);
        level.setPlayer(player);
        level.addSpawnPoint(new Point(8, 17));
        level.addSpawnPoint(new Point(15, 17));
        level.addSpawnPoint(new Point(25, 17));
        player.setX(LevelRenderer.tileToPixel(20));
        // At tile 20, the spawn points at 8 and 15 lie to the left and 15 is the furthest. The one
        // at 25 lies ahead and is ignored.
        assertEquals(new Point(15, 17), level.getCheckpoint());
        level.setStartTile(4, 12);
        player.setX(LevelRenderer.tileToPixel(5));
        // At tile 5 no spawn point lies to the left, but the start tile at column 4 does, so it is
        // returned.
        assertEquals(new Point(4, 12), level.getCheckpoint());
    }

    @Test
    public void aSquashedCrabGetsUpWalking() {
        inFirstLevel();
        Crab crab = new Crab(LevelRenderer.tileToPixel(5), LevelRenderer.tileToPixel(17));
        Animation walking = crab.getAnimation();
        crab.onSquashed();
        // Each step passes 16 to update, and 900 steps give the crab up to 14400 of those units to
        // get up.
        for (int i = 0; i < 900 && !crab.upright; i++)
            crab.update(map, 16);
        assertTrue(crab.upright);
        // The same Animation object comes back, not a new one.
        assertSame(walking, crab.getAnimation());
    }

    @Test
    public void bubblesLastInEveryWaterZone() {
        inFirstLevel();
        // Two water rectangles in tile units, columns 2 to 6 and 10 to 14. Tile 8 lies in neither.
        map.addRegion(new Rect(2, 2, 6, 6));
        map.addRegion(new Rect(10, 2, 14, 6));
        // The second zone is checked first, so the result cannot rest on the first zone alone.
        assertTrue(new Bubble(LevelRenderer.tileToPixel(11), LevelRenderer.tileToPixel(3)).isActive());
        assertTrue(new Bubble(LevelRenderer.tileToPixel(3), LevelRenderer.tileToPixel(3)).isActive());
        assertFalse(new Bubble(LevelRenderer.tileToPixel(8), LevelRenderer.tileToPixel(3)).isActive());
    }

    @Test
    public void theTimerCountsDownAndTimeOverKills() {
        inFirstLevel();
        GameScreen screen = (GameScreen) driver.screen();
        // Level 1 starts with half its width plus 5 seconds, within one: a map 200 wide would give
        // 105.
        assertEquals(map.getWidth() / 2 + 5, GameStats.getTime(), 1);
        int time = GameStats.getTime();
        driver.frames(130);
        // 130 frames are about 2.1 s, so at least two whole seconds must come off.
        assertTrue(GameStats.getTime() <= time - 2);

        // A timer started at width + 8 runs out within 130 frames, which ends in TIME OVER and the
        // player's death.
        screen.initTimer(map.getWidth() + 8);
        driver.frames(130);
        assertEquals("TIME OVER", GameScreen.statusText);
        assertFalse(player.isAlive());
    }

    @Test
    public void bigCreaturesAreTwiceTheirSize() {
        inFirstLevel();
        // The static flag is read when a creature is built, and it is reset afterward so later
        // tests keep normal sizes.
        LevelLoader.bigCreatures = true;
        assertEquals(32, new Hunter(0, 0).getImageWidth());
        LevelLoader.bigCreatures = false;
    }
}
