/*
 * Walks an EntryList from head along next links, reading head only on the first next() call. If
 * the node removed is its current one, it steps back to the previous node, or returns to the start
 * state if there is none. The following next() then yields the removed node's successor. Past the
 * end, next() returns null instead of throwing.
 */
package app.collections;

import java.util.Iterator;

public final class ForwardIterator extends EntryList.ModificationListener implements Iterator {

    public LinkedEntry current;
    /**
     * True until the first next(), and again after the current node is removed while it was the
     * head.
     */
    public boolean first;
    public final EntryList owner;

    public ForwardIterator(EntryList v) {
        first = true;
        owner = v;
    }

    @Override
    public final void onEntryRemoved(LinkedEntry node) {
        if (node == current) {
            current = current.prev;
            first = current == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (first) {
            return owner.head != null;
        } else {
            return current != null && current.next != null;
        }
    }

    @Override
    public final Object next() {
        if (first) {
            first = false;
            current = owner.head;
        } else {
            current = current != null ? current.next : null;
        }

        return current;
    }
}
