package com.syveria.sario.screens;

import android.content.DialogInterface;

import com.syveria.framework.AndroidGame;
import com.syveria.sario.core.GameSettings;
import com.syveria.sario.tiles.BitmapScaler;

class RateOkListener implements DialogInterface.OnClickListener {
   final RateDialogTask prompt;

    RateOkListener(RateDialogTask dialogTask) {
        prompt = dialogTask;
    }

        /**
         * Opens the Amazon store page when BitmapScaler.isAmazon() holds and the Google Play page
         * otherwise, then records the rating.
         */
        public void onClick(DialogInterface dialog, int which) {
            if (BitmapScaler.isAmazon()) {
                // Amazon
                ((AndroidGame) prompt.prompt.game).openUrl("amzn://apps/android?p=com.example.sario");
            } else {
                // Google Play
                ((AndroidGame) prompt.prompt.game).openUrl("market://details?id=com.example.sario");

            }
            GameSettings.markRated(); 

            }
    }
