package com.syveria.audio;

import android.media.SoundPool;

import com.syveria.framework.Sound;

public class SoundEffect implements Sound{
    int streamId;
    SoundPool pool;
    public SoundEffect(SoundPool pool,int id){
        this.streamId = id;
        this.pool = pool;
    }

    @Override
    public void play(float volume) {
        // Equal left and right volume, priority 0, no loop, normal rate 1.
        this.pool.play(this.streamId,volume,volume,0,0,1);
    }
}
