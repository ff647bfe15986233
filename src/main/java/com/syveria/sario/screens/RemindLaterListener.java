/*
 * Handles the dialog's "remind me later" choice: onClick sets GameSettings.rated to true and then
 * cancels the dialog.
 */
package com.syveria.sario.screens;

import android.content.DialogInterface;

import com.syveria.sario.core.GameSettings;

class RemindLaterListener implements DialogInterface.OnClickListener {
    
    final RateDialogTask prompt;

    RemindLaterListener(RateDialogTask dialogTask) {
        prompt = dialogTask;
    }
     
            public void onClick(DialogInterface dialog, int id) {
                // remember the choice and close the dialog box
                GameSettings.rated = true;
                dialog.cancel();
            }   
}
