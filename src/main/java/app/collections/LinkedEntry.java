/*
 * A list node with a fixed key and value plus mutable prev and next links. equals and hashCode use
 * only key and value, never the links, so equal pairs compare equal in any list or position. The
 * hash is the key hash XOR the value hash. setValue always throws. A null key or value makes
 * hashCode throw and can make equals throw.
 */
package app.collections;

import java.util.Map;

public final class LinkedEntry implements Map.Entry {
    public LinkedEntry prev;
    public LinkedEntry next;

    public final Object key;
    public final Object value;

    public LinkedEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof LinkedEntry == false) {
            return false;
        }

        LinkedEntry otherNode = (LinkedEntry)obj;
        return key.equals(otherNode.key) &&
               value.equals(otherNode.value);
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        return key.hashCode() ^ value.hashCode();
    }

    @Override
    public final Object setValue(Object object) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return key + "=" + value;
    }
}
