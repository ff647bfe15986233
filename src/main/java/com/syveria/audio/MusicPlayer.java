/*
 * Wraps one MediaPlayer per music asset and tracks whether it is prepared, because a MediaPlayer
 * that has stopped or finished must be prepared again before it can start. The constructor
 * prepares synchronously. Stop and the completion callback clear the flag, and play prepares again
 * when the flag is clear. Updates of the flag are synchronized on this object.
 */
package com.syveria.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.syveria.framework.Music;

import java.io.IOException;

    public class MusicPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, Music {

        public MediaPlayer player;
        public boolean prepared = false;

        public MusicPlayer(AssetFileDescriptor assetDescriptor){
            this.player = new MediaPlayer();
            try {
                // The offset and length pick out this asset's bytes inside the app package file.
                this.player.setDataSource(assetDescriptor.getFileDescriptor(),
                        assetDescriptor.getStartOffset(), assetDescriptor.getLength());
                this.player.prepare();
                this.prepared = true;
                this.player.setOnCompletionListener(this);
                this.player.setOnSeekCompleteListener(this);
                this.player.setOnPreparedListener(this);
            }catch (Exception e){
                throw new RuntimeException("Couldn't load music");
            }
        }

        public void play(){
            // A track that is already playing is left as it is, and a paused or stopped one goes
            // on to the code below.
            if(this.player.isPlaying())
                return;
            try{
                synchronized (this) {
                    if (!this.prepared)
                        this.player.prepare();
                    this.player.start();
                }
            }catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * While looping is on, the track repeats instead of reaching completion.
         */
        public void setLooping(boolean looping){
            this.player.setLooping(looping);
        }

        public void stop(){
            // Only a playing player is stopped. A paused one stays prepared, so the next play
            // resumes it from where it paused.
            if(this.player.isPlaying()) {
                this.player.stop();
                synchronized (this){
                    this.prepared = false;
                }
            }

        }
        public void pause(){
            if(this.player.isPlaying())
                this.player.pause();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            synchronized (this){
                // Completion stops the player, so it needs prepare before the next start.
                mp.stop();
                this.prepared = false;
            }
        }


        @Override
        public void onSeekComplete(MediaPlayer mp) {

        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            synchronized (this){
                this.prepared = true;
            }
        }
    }
