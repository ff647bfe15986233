/*
 * When run, builds a rating dialog on SarioGame.activity and shows it. Both button listeners hold
 * this task: RateOkListener reaches the game through prompt, the WorldScreen passed in, and
 * RemindLaterListener handles the other choice.
 */
package com.syveria.sario.screens;

import android.app.AlertDialog;

import com.syveria.sario.core.SarioGame;
import com.syveria.sario.tiles.BitmapScaler;

class RateDialogTask implements Runnable {
    
    final WorldScreen prompt;
    
     RateDialogTask(WorldScreen worldScreen) {
        prompt = worldScreen;
    }     
    
    public void run() {
        // ask for rating
        
        AlertDialog.Builder alert = new AlertDialog.Builder(SarioGame.activity);
    alert.setTitle("Rate us   " +  "" +"\u2605"+"" + "" +"\u2605"+"" + "" +"\u2605"+""+ "" +"\u2605"+"" +""+"\u2605"+"");
    // With setCancelable(false) the back key does not dismiss the dialog, so one of the two
    // buttons has to be chosen.
    alert.setMessage("If you enjoy Super Sario Rate us on the " + BitmapScaler.storeName() +" Good Ratings help us and make new Levels and Features possible :)")
    .setCancelable(false)
    .setPositiveButton("Okay :)", new RateOkListener(this))
        .setNegativeButton("Remind me later", new RemindLaterListener(this));

    AlertDialog alertDialog = alert.create();
    alertDialog.show();
    }

}
