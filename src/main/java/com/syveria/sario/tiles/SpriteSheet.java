/*
 * Cuts one bitmap into a grid of equal tiles when constructed and hands them out in row-major
 * order, each tile a new ARGB_4444 bitmap copied from its cell.
 */
package com.syveria.sario.tiles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class SpriteSheet {

    private Bitmap source;
    private Bitmap[] tiles;

    public SpriteSheet(Bitmap source, int columns, int rows) {
        load(source, columns, rows);
    }

    private void load(Bitmap source, int columns, int rows) {
        this.source = source;
        this.tiles = split(columns, rows);
    }

    private Bitmap[] split(int columns, int rows) {
        // Integer division drops leftover pixels: a 100-pixel-wide sheet with 3 columns gives
        // 33-pixel tiles and ignores the last column of pixels.
        int width = this.source.getWidth() / columns;
        int height = this.source.getHeight() / rows;

        Bitmap[] tiles = new Bitmap[columns * rows];

        int tileIndex = 0;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                tiles[tileIndex] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                // Source and destination rectangles are the same size, so the cell is copied
                // without scaling.
                new Canvas(tiles[tileIndex]).drawBitmap(this.source,
                        new Rect(width * col, height * row, width * col + width,
                                height * row + height),
                        new Rect(0, 0, width, height), null);
                tileIndex++;
            }
        }

        return tiles;
    }

    public Bitmap[] getTiles() {
        return tiles;
    }
}
