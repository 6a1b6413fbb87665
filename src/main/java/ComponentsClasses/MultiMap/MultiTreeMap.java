package ComponentsClasses.MultiMap;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

/**
 * Sorted map holding several values for each key, in the order they were put.
 */
public class MultiTreeMap<K, V> {

    private final TreeMap<K, ArrayList<V>> map = new TreeMap<K, ArrayList<V>>();

    public void put(K key, V value) {
        ArrayList<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<V>();
            map.put(key, values);
        }
        values.add(value);
    }

    public Set<K> keySet() {
        return map.keySet();
    }

    /**
     * The value number index of the key.
     */
    public V get(K key, int index) {
        return map.get(key).get(index);
    }
}
