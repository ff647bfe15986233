/*
 * Animation for a Shell after reset: each time it loops, it deactivates that shell.
 */
package com.syveria.sario.entity;

import com.syveria.sario.core.sprite.Animation;

final class ShellTimer
extends Animation {
    final Shell shell;

    ShellTimer(Shell shell) {
        this.shell = shell;
    }

    @Override
    public void onLoop() {
        this.shell.deactivate();
    }
}
