/*
 * Draws a bitmap with centered text and shows a pressed look while a touch that began on it stays
 * over it. handleEvent checks each touch with hitTest. A down inside presses the widget, an up
 * inside releases it and notifies the listener, and moves change only the look.
 */
package com.syveria.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.syveria.framework.TouchEvent;

public class ImageWidget extends Widget{

    Bitmap normalBitmap;
    Bitmap pressedBitmap;

    int textSize = 30;

    private int right = 0;
    private int bottom = 0;
    private boolean showPressed = false;

    public ImageWidget(Bitmap bitmap, String text,int x, int y, int width, int height) {

        super(x, y, width, height);
        this.normalBitmap =  bitmap;
        this.pressedBitmap =  bitmap;
        this.text = text;
        // The text is half the widget height, for example 30 for a height of 60.
        this.textSize = height / 2;

    }

    @Override
    public void draw(Canvas canvas, int parentX, int parentY) {

        if(!showPressed) {
            // When both right and bottom are set, the bitmap is scaled into a rectangle from the
            // padded corner to them; otherwise it is drawn at its own size.
            if(right != 0 && bottom != 0) {
                canvas.drawBitmap(this.normalBitmap, null, new Rect(x + parentX + paddingX, y + parentY + paddingY, this.right, this.bottom), null);
            }
            else {
                canvas.drawBitmap(this.normalBitmap, x + parentX + paddingX, y + parentY + paddingY, null);
            }
        }else {
            if(right != 0 && bottom != 0) {
                canvas.drawBitmap(this.pressedBitmap, null, new Rect(x + parentX + paddingX, y + parentY + paddingY, right, bottom), null);
            }
            else {
                canvas.drawBitmap(this.pressedBitmap, x + parentX + paddingX, y + parentY + paddingY, null);
            }
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // The baseline sits half the leftover height above the bottom edge: for height 60 and text
        // size 30 it is 60 - 15 = 45 below the top.
        canvas.drawText(text,x + parentX + (width/2),y+parentY + (height - (height-textSize)/2),paint);
    }

    // Event types: 0 = down, 1 = up, 2 = moved
    public void handleEvent(TouchEvent event) {
        if(event.type == 1) {
            // pressed is cleared on every up, inside or not, so a later move never shows the
            // widget pressed.
            pressed = false;
            if (hitTest(event)) {
                release();
                this.showPressed = false;
            }
        }
        if(event.type == 0){
            if(hitTest(event)){
                press();
                this.showPressed = true;
            }
        }
        // Moving off shows the widget unpressed and moving back shows it pressed, without changing
        // pressed; a finger that went down elsewhere never shows it pressed.
        if(event.type == 2){
            if(pressed && hitTest(event)){
                this.showPressed = true;
            }else {
                this.showPressed = false;
            }
        }

    }
}
