/*
 * HashMap whose put returns the map itself, so entries can be chained, as in newMap(a, 1).put(b,
 * 2).
 */
package xdn.mingtu.com.util;

import java.util.HashMap;

public class Mapper extends HashMap {
    public Mapper put(Object key, Object val) {
        super.put(key, val);
        return this;
    }
    public static Mapper newMap(Object key, Object val) {
        Mapper tmp =  new Mapper();
        // A null key gives an empty map, and val is dropped.
        if (key != null) tmp.put(key, val);
        return tmp;
    }
}
