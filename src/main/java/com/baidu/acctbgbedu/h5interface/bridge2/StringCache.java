/*
 * Wraps a HashMap from String to String that supports get, remove and clear; clear drops the map
 * entirely, and the next get recreates an empty one.
 */
package com.baidu.acctbgbedu.h5interface.bridge2;

import java.util.HashMap;

public class StringCache {
    private HashMap<String, String> cache = new HashMap<String, String>();

    public String get(String key) {
        // Only reached after clear; the lookup returns null, since the new map cannot hold the key
        // yet.
        if (cache == null) {
            cache = new HashMap<String, String>();
            return null;
        }
        return cache.get(key);
    }

    public synchronized void clear() {

        if (cache != null) {
            cache.clear();
            // After this, remove does nothing until a get creates a new map.
            cache = null;
        }
    }

    public synchronized void remove(String key) {

        if (cache != null) {
            cache.remove(key);
        }
    }
}
