package com.syveria.sario.objects;

import android.graphics.Bitmap;

import com.syveria.sario.core.SoundPlayer;
import com.syveria.sario.core.level.Enemy;
import static com.syveria.sario.core.ScreenManager.player;
import com.syveria.sario.effects.ParticleEmitter;
import com.syveria.sario.entity.Flyer;
import com.syveria.sario.entity.Popup;
import com.syveria.sario.entity.Shell;
import com.syveria.sario.player.GameStats;
import com.syveria.sario.screens.GameScreen;

/**
 * Each landing releases one coin while bonusCount lasts. After that the block releases its flyer
 * once, then bumps or breaks, and a hit releases all remaining coins at once.
 */
public class QuestionBlock extends Enemy {
    private int bonusCount;
    private boolean flying;

    public QuestionBlock(int x, int y, Bitmap t, int spawnCount,
            boolean flyMode) {
        super(x, y, null, t);
        this.setDead(false);

        bonusCount = spawnCount;
        flying = flyMode;
    }

    /**
     * Height is 0 at rest. A bump sets it to -10, and adding 2 per advance returns it to 0 after
     * five steps: -8, -6, -4, -2, 0.
     */
    @Override
    public void advance(int gametime) {
        // Do nothing until we are hit, then keep bouncing with the bumps
        if (getHeight() != 0)
            setHeight(getHeight() + 2);
    }

    @Override
    public void onLanded() {
        // If the block has coins to bounce up, bounce normally
        if (bonusCount > 0) {
            // One coin per landing, and the block stays whole until bonusCount reaches 0.
            bonusCount--;
            setHeight(-10);

            SoundPlayer.playCoin();
            Shell shell = new Shell(getTileX(), getTileY());
            Popup popup = new Popup(getTileX(), getTileY(), 0);
            GameScreen.levelMap.getSpawned().add(shell);
            GameScreen.levelMap.getSpawned().add(popup);
            GameStats.addScore(100);
            GameStats.addCoins(1);
            shell.reset();

            // Otherwise release the flyer if the block carries one
        } else if (flying) {
            setHeight(-10);
            SoundPlayer.playItemSprout();
            // The flyer spawns 26 pixels above the block's tile Y.
            Flyer flyer = new Flyer(getTileX(), getTileY() - 26, player.isFire());
            GameScreen.levelMap.getSpawned().add(flyer);
            GameStats.addScore(100);
            flying = false;
            // A powered-up player only bumps the block
        } else if (GameScreen.levelMap.getPlayer().isPoweredUp()) {
            setHeight(-10);
            SoundPlayer.playKick();

            // Else break the block
        } else {
            SoundPlayer.playCrack();
            GameScreen.levelMap.backdrop = new ParticleEmitter(getTileX(), getTileY(), 6);
            // Tile coordinates are in pixels, and shifting by 4 divides by 16 to index the tile
            // grid, so 48 gives column 3.
            GameScreen.levelMap.getTiles()[getTileX() >> 4][getTileY() >> 4] = null;
            GameStats.addScore(100);
        }
    }

    /**
     * Unlike onLanded, a hit releases every remaining coin at once and then breaks the block.
     */
    @Override
    public void onHit() {
        // A block carrying a flyer releases it on the first hit; later hits shake out the coins
        if (flying) {
            setHeight(-10);
            SoundPlayer.playItemSprout();
            Flyer flyer = new Flyer(getTileX(), getTileY() - 26, player.isFire());
            GameScreen.levelMap.getSpawned().add(flyer);
            GameStats.addScore(100);
            flying = false;
        } else {
            // If the block has a multiple hit element, shake all the hit bonuses out of it, then break it
            if (bonusCount > 0) {
                while (bonusCount > 0) {
                    SoundPlayer.playCoin();
                    Shell shell = new Shell(getTileX(), getTileY());
                    Popup popup = new Popup(getTileX(), getTileY(), 0);
                    GameScreen.levelMap.getSpawned().add(shell);
                    GameScreen.levelMap.getSpawned().add(popup);
                    GameStats.addScore(100);
                    GameStats.addCoins(1);
                    shell.reset();
                    bonusCount--;
                }

                SoundPlayer.playCrack();
                GameScreen.levelMap.backdrop = new ParticleEmitter(getTileX(), getTileY(), 6);
                GameScreen.levelMap.getTiles()[getTileX() >> 4][getTileY() >> 4] = null;
                // The break adds another 100 points on top of the 100 given for each released
                // bonus.
                GameStats.addScore(100);

                // Otherwise break the block
            } else {
                SoundPlayer.playCrack();
                GameScreen.levelMap.backdrop = new ParticleEmitter(getTileX(), getTileY(), 6);
                GameScreen.levelMap.getTiles()[getTileX() >> 4][getTileY() >> 4] = null;
                GameStats.addScore(100);
            }
        }
    }
}
