package com.syveria.sario.effects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.syveria.sario.core.level.Level;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.screens.GameScreen;

public class Bubble extends Sprite {

    @SuppressWarnings("WeakerAccess")
    private float radius = 1.5f;
    private Paint paint;
    private int color = Color.argb(190, 250, 250, 250);
    private int targetIndex = -1;

    public Bubble(int x, int y) {
        super(x, y);
        this.x = x;
        this.y = y;
        // Negative y is upward, so the bubble starts rising.
        velocityY = -0.1f;
        setIgnoreCollision(true);
        setStunned(true);
        setVisible(false);
        // A scale of -1 turns gravity in advance() into an upward pull.
        setSpeedScale((float) -1.0);
        paint = new Paint(color);
        paint.setAntiAlias(true);

        // Regions are stored in tile units (16 px per tile)
        for (int i = 0; i < level.getRegions().size(); i++) {
            // Checks the bubble centre in tile units, e.g. x = 100 gives (4 + 100) / 16 = 6. The
            // last region that contains it becomes targetIndex.
            if (new Rect(level.getRegions().get(i).left, level.getRegions().get(i).top, level.getRegions().get(i).right, level.getRegions().get(i).bottom).contains((getImageHeight() / 2 + x) / 16,
                    (getImageWidth() / 2 + y) / 16)) {
                targetIndex = i;
            }
        }
        // In a level with regions, a bubble that starts outside all of them is removed.
        if (targetIndex == -1 && !level.getRegions().isEmpty()) {
            deactivate();
        }
    }

    @Override
    public void turnAround() {

    }

    @Override
    public void advance(int deltaTime) {
        // -1 means no region held the spawn point, which a live bubble has only in a level without
        // regions, so no bounds check is made.
        if (targetIndex != -1) {
            if (!new Rect(level.getRegions().get(targetIndex).left, level.getRegions().get(targetIndex).top, level.getRegions().get(targetIndex).right, level.getRegions().get(targetIndex).bottom).contains((int) (x / 16), (int) y / 16)) {
                deactivate();
            }
        }
        // New random sideways jitter in [-1, 1) every tick.
        velocityX = (float) (-1.0 + 2.0 * Math.random());
        // Scale the radius
        radius += (float) deltaTime / 1800;
        // Upward speed is capped at 3 px per tick.
        if (velocityY > -3) {
            velocityY += getSpeedScale() * gravity * deltaTime;
        }

        // Update position
        x += velocityX;
        y += velocityY;
    }

    @Override
    public void update(Level level, int deltaTime) {

        // The bubble freezes in place while the game screen is paused.
        if (!GameScreen.paused) {
            advance(deltaTime);
        }

    }

    @Override
    public int getImageWidth() {
        return 8;
    }

    @Override
    public int getImageHeight() {
        return 8;
    }

    @Override
    public void draw(Canvas canvas, int xOffset, int yOffset) {

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // The stroke style set last is the one used, so the bubble draws as a ring.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(xOffset, yOffset, radius, paint);
    }

    @Override
    public void reverseDirection(Point p) {}

}
