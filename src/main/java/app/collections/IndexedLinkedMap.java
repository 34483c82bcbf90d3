/*
 * An EntryList whose key lookup reads the entries HashMap instead of scanning the list.
 */
package app.collections;

import java.util.HashMap;

public class IndexedLinkedMap extends EntryList {

    public final HashMap entries;

    public IndexedLinkedMap() {
        entries = new HashMap();
    }

    @Override
    public final LinkedEntry findEntry(Object key) {
        return (LinkedEntry)entries.get(key);
    }

    @Override
    public final Object removeEntry(Object key) {
        Object removed = super.removeEntry(key);
        // The key leaves the index only after super.removeEntry, because that method finds the
        // node through the overridden findEntry, which reads this map.
        entries.remove(key);

        return removed;
    }
}
