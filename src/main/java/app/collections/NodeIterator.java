/*
 * Iterates nodes between two bounds, and subclasses set the direction through getNext and getPrev.
 * next holds the node to hand out and current the last node to hand out; after current is
 * returned, next becomes null. As a ModificationListener it moves current back and next forward
 * past a removed node before the list unlinks it.
 */
package app.collections;

import java.util.Iterator;

public abstract class NodeIterator extends EntryList.ModificationListener implements Iterator {

    public LinkedEntry next;
    public LinkedEntry current;

    @Override
    public final void onEntryRemoved(LinkedEntry node) {

        // The removed node is both the pending node and the end bound, so nothing remains;
        // clearing both makes the two checks below do nothing.
        if (current == node && node == next) {
            next = null;
            current = null;
        }

        if (current == node) {
            current = getPrev(current);
        }

        if (next == node) {
            // Stepping past the removed node relies on its links being intact, which removeEntry
            // ensures by notifying first.
            next = next != current && current != null ? getNext(next) : null;
        }
    }

    @Override
    public final boolean hasNext() {
        return next != null;
    }

    @Override
    public final Object next() {
        LinkedEntry rlt = next;
        // With nodes A, B, C and bounds A to C this returns A, then B, then C; when it returns C,
        // next equals current, so the cursor becomes null.
        next = next != current && current != null ? getNext(next) : null;

        return rlt;
    }

    public abstract LinkedEntry getPrev(LinkedEntry node);

    public abstract LinkedEntry getNext(LinkedEntry node);
}
