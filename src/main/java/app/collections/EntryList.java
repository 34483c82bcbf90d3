/*
 * Keeps LinkedEntry nodes in a doubly linked list from head to tail, with lookup by key, removal
 * and iteration. iterator() returns a forward DirectionalIterator and records it as a weak key in
 * listeners. removeEntry can then notify each iterator that is still referenced before unlinking a
 * node, so those iterators keep working across removals. equals compares entries pairwise in list
 * order and hashCode sums entry hashes. equals, hashCode and toString each register an iterator of
 * their own.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class EntryList implements Iterable {

    /**
     * head and tail are both null when the list is empty; removeEntry keeps them on the first and
     * last remaining nodes.
     */
    public LinkedEntry head;
    public LinkedEntry tail;
    public final WeakHashMap listeners;
    /**
     * Here only removeEntry changes size, lowering it by one for each node it unlinks.
     */
    public int size;

    public EntryList() {
        listeners = new WeakHashMap();
        size = 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof EntryList == false) {
            return false;
        }

        EntryList v = (EntryList)o;
        // Different sizes end the comparison without walking either list.
        if (size != v.size) {
            return false;
        }

        Iterator thisIterator = this.iterator();
        Iterator vIterator = v.iterator();
        while (thisIterator.hasNext() && vIterator.hasNext()) {

            Map.Entry thisEntry = (Map.Entry)thisIterator.next();
            Object vEntry = vIterator.next();

            if (thisEntry == null && vEntry != null ||
                thisEntry != null && !thisEntry.equals(vEntry)) {
                return false;
            }
        }

        // Both iterators must be used up, so a list that is only a prefix of the other is unequal.
        return !thisIterator.hasNext() &&
                !vIterator.hasNext();
    }

    /**
     * Scans from head and returns the first node whose key equals the argument, or null once the
     * loop passes tail. The stored key is the receiver of equals, so a node with a null key throws
     * NullPointerException.
     */
    public LinkedEntry findEntry(Object key) {
        LinkedEntry entry;
        for (entry = head; entry != null; entry = entry.next) {
            if (entry.key.equals(key)) {
                break;
            }
        }

        return entry;
    }

    @Override
    public final int hashCode() {
        int result = 0;
        for (Iterator iterator = iterator(); iterator.hasNext();) {
            result += ((Map.Entry)iterator.next()).hashCode();
        }

        return result;
    }

    @Override
    public final Iterator iterator() {
        DirectionalIterator iterator = new DirectionalIterator(head, tail, 0);
        // The Boolean value is never read; the map acts as a weakly held set of iterators.
        listeners.put(iterator, false);

        return iterator;
    }

    public Object removeEntry(Object key) {
        LinkedEntry node = findEntry(key);
        if (node == null) {
            return null;
        }

        --size;

        // Listeners run before the node is unlinked, so an iterator can still follow node.prev and
        // node.next to step past it.
        if (!listeners.isEmpty()) {
            Iterator keys = listeners.keySet().iterator();

            while (keys.hasNext()) {
                ModificationListener h = (ModificationListener)keys.next();
                h.onEntryRemoved(node);
            }
        }

        // A node with no prev is the head, so head moves to its successor; the matching case below
        // moves tail.
        if (node.prev != null) {
            node.prev.next = node.next;
        } else {
            head = node.next;
        }

        if (node.next != null) {
            node.next.prev = node.prev;
        } else {
            tail = node.prev;
        }

        // Clearing the links detaches the removed node from the list.
        node.prev = node.next = null;

        return node.value;
    }

    @Override
    public final String toString() {
        StringBuilder builder = (new StringBuilder()).append("[");

        for (Iterator iterator = iterator(); iterator.hasNext();) {
            builder.append(((Map.Entry)iterator.next()).toString());

            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }

        builder.append("]");

        return builder.toString();
    }

    /**
     * Base for objects that react when removeEntry drops a node; the node passed in is still
     * linked at that moment.
     */
    public abstract static class ModificationListener {

        public abstract void onEntryRemoved(LinkedEntry entry);

    }
}
