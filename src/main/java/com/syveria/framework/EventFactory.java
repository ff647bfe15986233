/*
 * Supplies a fresh instance whenever ObjectPool.newObject finds its free list empty.
 */
package com.syveria.framework;

/**
 * Makes the objects that an ObjectPool hands out when it has none free.
 */
public interface EventFactory {

    public Object create();
}
