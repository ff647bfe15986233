/*
 * Loads game audio from the app's assets. Constructing an Audio sets the shared asset manager and
 * sound pool, and after that the static load methods return Music backed by a MediaPlayer or Sound
 * backed by the pool. The static fields are set only by the constructor, so an Audio must be built
 * before either load method is called.
 */
package com.syveria.audio;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.syveria.framework.Music;
import com.syveria.framework.Sound;

import java.io.IOException;

public class Audio {
    static AssetManager assets;
    static SoundPool soundPool;

    @TargetApi(21)
    public Audio(Activity activity){
        // The hardware volume keys in this activity adjust the music stream.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = activity.getAssets();
        if(Build.VERSION.SDK_INT >= 21){
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            // This one pool can play up to 25 effects at once.
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(25)
                    .setAudioAttributes(attributes)
                    .build();
        }
        else {
            soundPool = new SoundPool(25, AudioManager.STREAM_MUSIC, 0);
        }
    }

    public static Music loadMusic(String filename) {
        try {
            AssetFileDescriptor assetDescriptor = assets.openFd(filename);
            Music music = new MusicPlayer(assetDescriptor);
            // The player keeps its own copy of the descriptor.
            assetDescriptor.close();
            return music;
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + filename + "'");
        }
    }


    public static Sound loadSound(String filename) {
        try {
            AssetFileDescriptor assetDescriptor = assets.openFd(filename);
            // The pool returns an ID at once while decoding continues in the background.
            int soundId = soundPool.load(assetDescriptor, 0);
            assetDescriptor.close();

            return new SoundEffect(soundPool, soundId);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + filename + "'");
        }
    }

}
