/*
 * Compass directions plus NONE. Sprite's helpers return only EAST/WEST or NORTH/SOUTH.
 */
package com.syveria.sario.sprite;

public enum Direction {

    NORTH,
    SOUTH,
    EAST,
    WEST,
    NONE
    
}
