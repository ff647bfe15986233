/*
 * A callback that Widget.release fires after clearing the widget's pressed state.
 */
package com.syveria.ui;

public interface WidgetListener {
    public void onWidgetReleased(Widget widget);
}
