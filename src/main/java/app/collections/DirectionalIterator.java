package app.collections;

/**
 * Node iterator that provides an ability to iterate in the
 * linked node list either forwards or backwards
 *
 */
public final class DirectionalIterator extends NodeIterator {

    public final int direction;

    /**
     * next is where the walk starts and current is the node it stops after; for a reverse walk
     * pass tail as first and head as last.
     */
    public DirectionalIterator(LinkedEntry first, LinkedEntry last, int direction) {
        this.direction = direction;
        this.next = first;
        this.current = last;
    }

    @Override
    public final LinkedEntry getPrev(LinkedEntry node) {
        // Direction 0 follows the list from head to tail. Any other value swaps both steps and
        // walks it backwards.
        switch (direction) {
        case 0:
            return node.prev;
        default:
            return node.next;
        }
    }

    @Override
    public final LinkedEntry getNext(LinkedEntry node) {
        switch (direction) {
        case 0:
            return node.next;
        default:
            return node.prev;
        }
    }
}
