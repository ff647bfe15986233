/*
 * Plays one sound, loaded into a shared SoundPool, by its ID.
 */
package com.syveria.audio;

import android.media.SoundPool;

import com.syveria.framework.Sound;

public class SoundEffect implements Sound{
    int soundId;
    SoundPool pool;
    public SoundEffect(SoundPool pool,int soundId){
        this.soundId = soundId;
        this.pool = pool;
    }

    @Override
    public void play(float volume) {
        // Plays at the same volume on both channels, with priority 0, no loop and normal rate.
        this.pool.play(this.soundId,volume,volume,0,0,1);
    }
}
