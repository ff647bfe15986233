package com.syveria.sario.core;

import android.app.Activity;

import com.syveria.framework.Music;
import com.syveria.framework.Sound;
import com.syveria.audio.Audio;

/***
 * Handles the sound functions of the game
 */
public class SoundPlayer extends Audio {

    /**
     * This only passes the activity to Audio. All sound state in this class is static, so every
     * instance shares it.
     */
    public SoundPlayer(Activity activity) {
        super(activity);
    }

    //All the sounds
    private static Sound bump, kick, coin, jump, pause, sprout, bonusLife, powerUp, powerDown, crack, fireball, die, powerUpAlt, powerDownAlt, stomp, explosion, warp, gameOver,
            countdown, rise, switchSound, stageClear;
    //the level music
    public static Music music;
    //the global volume
    private static float volume = 0.9f;
    //has the files been loaded
    private static boolean loaded = false;

    /**
     * Load the SoundEffects
     */
    public static void load() {
        // The loaded flag makes repeated calls do nothing, including the menu music setup. Every
        // play method uses its Sound without a null check, so load() must run before the first
        // effect is played.
        if (!loaded) {
            bump = loadSound("sounds/bump.wav");
            kick = loadSound("sounds/kick.wav");
            coin = loadSound("sounds/coin.wav");
            jump = loadSound("sounds/jump.wav");
            pause = loadSound("sounds/pause.wav");
            gameOver = loadSound("sounds/gameover.wav");
            sprout = loadSound("sounds/item_sprout.wav");
            bonusLife = loadSound("sounds/bonuslife.wav");
            powerUp = loadSound("sounds/power_up.wav");
            powerDown = loadSound("sounds/power_down.wav");
            explosion = loadSound("sounds/explosion.wav");
            warp = loadSound("sounds/warp.wav");
            crack = loadSound("sounds/crack.wav");
            fireball = loadSound("sounds/fireball.wav");
            die = loadSound("sounds/die.wav");
            // The Alt effects load the same files as powerUp and powerDown, but as separate Sound
            // objects.
            powerUpAlt = loadSound("sounds/power_up.wav");
            powerDownAlt = loadSound("sounds/power_down.wav");
            stageClear = loadSound("sounds/stage_clear.wav");
            stomp = loadSound("sounds/stomp.wav");
            rise = loadSound("sounds/rise.wav");
            switchSound = loadSound("sounds/switch.wav");
            countdown = loadSound("sounds/countdown.wav");
            // This only loads the menu track and sets it looping. Playback starts later in
            // playMusic().
            playMenuMusic();
        }
        loaded = true;
    }

    /**
     * Used for loading & playing Music when in Menu
     */
    public static void playMenuMusic() {
        // The previous track is paused, not stopped, before its reference is replaced.
        if (music != null) {
            music.pause();
        }
        music = loadMusic("music/Menu.mp3");
        music.setLooping(true);
    }

    /**
     * Start the Music
     */
    public static void playMusic() {
        // The music setting is checked only when starting playback. Switching it off through
        // saveSound does not halt a track that is already playing.
        if (music != null && GameSettings.music)
            music.play();
    }

    /**
     * Used for loading & playing Music when in Level
     *
     * @param name file name of the music
     */
    public static void playLevelMusic(String name) {
        // A null name only logs a message and plays the game-over sound if sfx is on. Loading
        // still goes on below, and Java string concatenation turns the path into "music/null".
        if (name == null) {
            System.out.println("ACHTUNG: Im Level wurde keine Musik angegeben!!!");
            playGameOver();
        }
        // The previous track is paused first, as in playMenuMusic, so two tracks never overlap.
        pauseMusic();
        music = loadMusic("music/" + name);
        music.setLooping(true);
    }

    /**
     * Stop the Music
     */
    public static void stopMusic() {
        if (music != null)
            music.stop();
    }

    /**
     * Pause the Music
     */
    public static void pauseMusic() {
        if (music != null)
            music.pause();
    }

    /**
     * Play the power up sound
     */
    public static void playPowerUp() {
        // Every effect plays at the shared volume of 0.9, and only while GameSettings.sfx is true.
        if (GameSettings.sfx)
            powerUp.play(volume);
    }

    /**
     * Play the power down sound
     */
    public static void playPowerDown() {
        if (GameSettings.sfx)
            powerDown.play(volume);
    }

    /**
     * Play the bonus life sound
     */
    public static void playBonusLife() {
        if (GameSettings.sfx)
            bonusLife.play(volume);
    }

    /**
     * Play the item sprout sound
     */
    public static void playItemSprout() {
        if (GameSettings.sfx)
            sprout.play(volume);
    }

    /**
     * Play the Coin item
     */
    public static void playCoin() {
        if (GameSettings.sfx)
            coin.play(volume);
    }

    /**
     * Play the brick kick sound
     */
    public static void playKick() {
        if (GameSettings.sfx)
            kick.play(volume);
    }

    /**
     * Play the tile rise sound
     */
    public static void playRise() {
        if (GameSettings.sfx)
            rise.play(volume);
    }

    /**
     * Play the stomp sound
     */
    public static void playStomp() {
        if (GameSettings.sfx)
            stomp.play(volume);
    }

    /**
     * Play the gameover sound
     */
    public static void playGameOver() {
        if (GameSettings.sfx) {
            gameOver.play(volume);
        }
    }

    /**
     * Play the bumping on a tile sound
     */
    public static void playBump() {
        if (GameSettings.sfx) {
            bump.play(volume);
        }
    }

    /**
     * Play the jumping sound
     */
    public static void playJump() {
        if (GameSettings.sfx) {
            jump.play(volume);
        }
    }

    /**
     * Play the pause sound
     */
    public static void playPause() {
        if (GameSettings.sfx) {
            pause.play(volume);
        }
    }

    /**
     * Play the brick crack sound
     */
    public static void playCrack() {
        if (GameSettings.sfx) {
            crack.play(volume);
        }
    }

    /**
     * Play the shooting fireball sound
     */
    public static void playFireball() {
        if (GameSettings.sfx) {
            fireball.play(volume);
        }
    }

    /**
     * Play the death sound
     */
    public static void playDie() {
        if (GameSettings.sfx) {
            die.play(volume);
        }
    }

    /**
     * Play the sario power up sound
     */
    public static void playSarioPowerUp() {
        if (GameSettings.sfx) {
            powerUpAlt.play(volume);
        }
    }

    /**
     * Sario power down sound hook, plays nothing
     */
    public static void playSarioPowerDown() {
    }

    /**
     * Rise effect hook, plays nothing
     */
    public static void playRiseStub() {
    }

    /**
     * Pause effect hook, plays nothing
     */
    public static void playPauseEffect() {
    }

    /**
     * Play the stage clear sound
     */
    public static void playStageClear() {
        if (GameSettings.sfx) {
            stageClear.play(volume);
        }
    }

    /**
     * Play the switch on sound
     */
    public static void playSwitch() {
        if (GameSettings.sfx) {
            switchSound.play(volume);
        }
    }

    /**
     * Play the explosion sound
     */
    public static void playExplosion() {
        if (GameSettings.sfx) {
            explosion.play(volume);
        }
    }

    /**
     * Play Warp sound
     */
    public static void playWarp() {
        if (GameSettings.sfx) {
            warp.play(volume);
        }
    }

    /**
     * Play Countdown sound
     */
    public static void playCountdown() {
        if (GameSettings.sfx) {
            countdown.play(volume);
        }
    }
}
