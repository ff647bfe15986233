package com.syveria.sario.screens;

import android.content.DialogInterface;

import com.syveria.common.UrlOpener;
import com.syveria.sario.core.GameSettings;
import com.syveria.sario.tiles.BitmapScaler;

class RateOkListener implements DialogInterface.OnClickListener {
   final RateDialogTask prompt;

    RateOkListener(RateDialogTask dialogTask) {
        prompt = dialogTask;
    }

        /**
         * Opens the Amazon store page when BitmapScaler.isAmazon() holds and the Google Play page
         * otherwise, then records the rating. The activity must implement UrlOpener, or the cast
         * throws ClassCastException.
         */
        public void onClick(DialogInterface dialog, int which) {
            if (BitmapScaler.isAmazon()) {
                // Amazon
                ((UrlOpener)prompt.prompt.activity).openUrl("amzn://apps/android?p=com.example.sario");
            } else {
                // Google Play
                ((UrlOpener)prompt.prompt.activity).openUrl("market://details?id=com.example.sario");

            }
            GameSettings.markRated(); 

            }
    }
