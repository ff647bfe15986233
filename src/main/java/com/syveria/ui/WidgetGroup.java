/*
 * Groups widgets so they move together. Child positions are relative to the group, draw passes the
 * group's absolute offset down, and addWidget links each child back to the group for hit testing.
 */
package com.syveria.ui;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

public class WidgetGroup extends Widget {

    protected int barSize = 40;
    protected int accentColor = Color.rgb(255,127,39);

    ArrayList children = new ArrayList();

    public WidgetGroup(String text,int x, int y, int width, int height) {
        super(x, y, width, height);
        this.text = text;
        this.backgroundColor = Color.rgb(153,217,234);
    }

    public void setBarSize(int size){
        // Sizes equal to or larger than the group height are ignored.
        if( size < this.height)
            this.barSize = size;
    }

    @Override
    public void draw(Canvas canvas,int parentX, int parentY) {
        int len = children.size();
        for(int i = 0;i < len;i++){
            Widget component = (Widget) children.get(i);
            // Children draw in the order they were added, so later ones paint over earlier ones.
            component.draw(canvas,x+parentX,y+parentY);
        }

    }

    public void addWidget(Widget component){
        this.children.add(component);
        // Adding sets this group as parent, so child hit tests include its offset and those of
        // the groups around it.
        component.setParent(this);
    }

    public void removeWidget(Widget component){
        this.children.remove(component);
        component.setParent(null);
    }
}
