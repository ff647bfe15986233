/*
 * Keeps a bounded free list so objects can be recycled instead of newly allocated. newObject pops
 * the object freed most recently, and falls back to the factory when the list is empty.
 */
package com.syveria.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * Reuses freed objects; keeps at most maxSize of them, the factory makes the rest.
 */
public class ObjectPool {

    private final EventFactory factory;
    private final List freeObjects;
    private final int maxSize;

    public ObjectPool(EventFactory factory, int maxSize) {
        this.factory = factory;
        this.maxSize = maxSize;
        this.freeObjects = new ArrayList(maxSize);
    }

    public Object newObject() {
        if (freeObjects.isEmpty())
            return factory.create();
        return freeObjects.remove(freeObjects.size() - 1);
    }

    /**
     * Once the list holds maxSize objects, further frees are dropped. There is no duplicate check,
     * so freeing one object twice stores it twice.
     */
    public void free(Object object) {
        if (freeObjects.size() < maxSize)
            freeObjects.add(object);
    }
}
