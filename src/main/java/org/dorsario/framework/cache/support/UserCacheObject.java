/*
 * Holds a named group of cached values in a HashMap that is created on the first put. Until then,
 * get and remove return null. setMap can swap or clear the whole map at once.
 */
package org.dorsario.framework.cache.support;

import java.util.HashMap;

/**
 * 用户自定义缓存对象，实现对多个对象的缓存
 */
public class UserCacheObject {

    /**
     * 缓存Key
     */
    private String key;

    @SuppressWarnings("unchecked")
    private HashMap map = null;

    public Object get(Object key) {
        // A key that is absent and a key stored with a null value both give null here, so callers
        // cannot tell them apart.
        if (map != null && map.containsKey(key)) {
            return map.get(key);
        }
        return null;
    }

    public Object remove(Object key) {
        if (map != null && map.containsKey(key)) {
            return map.remove(key);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public void put(Object key, Object value) {
        if (map == null) {
            map = new HashMap();
        }
        map.put(key, value);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public HashMap getMap() {
        return map;
    }

    public void setMap(HashMap map) {
        this.map = map;
    }

}
