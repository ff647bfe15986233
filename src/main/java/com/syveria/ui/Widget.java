/*
 * Base for positioned UI elements. It holds bounds, colors, text and a press state, and notifies a
 * listener when released. Positions are relative to the parent group; hitTest resolves them by
 * walking up the parent links, while draw receives the offset as arguments.
 */
package com.syveria.ui;

import android.graphics.Canvas;
import android.graphics.Color;

import com.syveria.framework.TouchEvent;

public abstract class Widget {

    protected int x = 0;
    protected int y = 0;

    protected int width = 1;
    protected int height = 1;
    protected boolean pressed = false;

    protected int color = Color.BLACK;
    protected int backgroundColor = Color.LTGRAY;
    protected int borderColor = Color.DKGRAY;
    protected int textColor = Color.BLACK;

    protected int margin = 2;

    protected WidgetListener listener = null;

    protected String text = "";

    protected int paddingX;
    protected int paddingY;

    private Widget parent = null;

    public Widget(int x, int y, int width, int height){
        // Padding is one more than the margin, which makes it 3 with the default margin of 2.
        this.paddingX = this.margin + 1;
        this.paddingY = this.margin + 1;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void press(){
        this.pressed = true;
    }

    public abstract void draw(Canvas canvas, int x, int y);

    public void setListener(WidgetListener listener){
        this.listener = listener;
    }
    public void release(){
        this.pressed = false;
        // Release clears pressed before the listener runs, so the listener sees the widget as
        // unpressed.
        if(this.listener != null)
            listener.onWidgetReleased(this);
    }
    // Tests the event position against the widget bounds, offset by every ancestor's position
    public boolean hitTest(TouchEvent event){
        int x = this.x;
        int y = this.y;
        for(Widget ancestor = parent; ancestor != null; ancestor = ancestor.parent){
            x += ancestor.x;
            y += ancestor.y;
        }
        // The bounds are exclusive on both sides: for x 10 and width 20, only x values from 11 to
        // 28 hit.
        if(event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1)
            return true;
        return false;
    }

    public void setParent(Widget parent){

        this.parent = parent;
    }
}
