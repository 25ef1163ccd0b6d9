/*
 * Insertion-ordered map kept as a doubly linked list of nodes, with linear key lookup and no
 * replacement of existing values. Iterators from iterator() are remembered in a weak-keyed map and
 * told of each removal before the node is unlinked, so they can move past it and keep going. Such
 * an iterator stops at the tail captured when it was made, so entries added later are not visited
 * by it.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class IterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * First node in insertion order; null, along with tail, when the map is empty.
     */
    public Node<K, V> head;
    /**
     * Last node; addEntry appends after it, and iterator() captures it as the stopping point.
     */
    public Node<K, V> tail;
    /**
     * Open iterators to notify on removal; weak keys let an iterator that is no longer referenced
     * drop out after garbage collection.
     */
    public WeakHashMap<EntryRemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();
    /**
     * Entry count, raised in addEntry and lowered in remove; equals compares it before walking the
     * entries.
     */
    public int size = 0;

    /**
     * Walks from head calling each stored key's equals with the given key; returns the first match
     * or null, so lookup cost grows with the number of entries.
     */
    protected Node<K, V> findEntry(K key) {
        Node<K, V> entry = head;
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }
    /**
     * Only adds absent keys: an existing key keeps its value, which is returned while the new
     * value is dropped; otherwise the pair is appended and null returned. Example: put(a,1) then
     * put(a,2) returns 1, and a still maps to 1.
     */
    public V put(K key, V value) {
        IterableLinkedMap.Node<K, V> entry = findEntry(key);
        if (entry != null) {
            return entry.value;
        } else {
            addEntry(key, value);
            return null;
        }
    }
    /**
     * Appends after tail and bumps size without looking for duplicates, so callers such as put
     * must look the key up first.
     */
    protected  final IterableLinkedMap.Node<K, V> addEntry(K key, V value) {
        IterableLinkedMap.Node<K, V> newEntry = new IterableLinkedMap.Node<>(key, value);
        size++;
        // Empty list: the new node becomes both head and tail.
        if (tail == null) {
            head = newEntry;
            tail = head;
            return newEntry;
        }

        tail.next = newEntry;
        newEntry.prev = tail;
        tail = newEntry;
        return newEntry;
    }

    /**
     * Returns the removed value, or null when the key is absent, in which case nothing changes.
     */
    public V remove(K key) {
        IterableLinkedMap.Node<K, V> toRemove = findEntry(key);
        if (toRemove == null)
            return null;
        size--;
        // Iterators hear of the removal while the node's links are still intact, so they can still
        // follow its prev and next to a neighbour.
        if (!iterators.isEmpty()) {
            for (IterableLinkedMap.EntryRemovalListener<K, V> iter : iterators.keySet()) {
                iter.onEntryRemoved(toRemove);
            }
        }

        // With no prev the node was head, with no next it was tail, so removing the only node
        // empties both ends.
        if (toRemove.prev != null) {
            toRemove.prev.next = toRemove.next;
        } else {
            head = toRemove.next;
        }

        if (toRemove.next != null) {
            toRemove.next.prev = toRemove.prev;
        } else {
            tail = toRemove.prev;
        }

        // Clearing the links fully detaches the removed node from the list.
        toRemove.next = null;
        toRemove.prev = null;

        return toRemove.value;
    }
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // The new iterator runs from the current head to the current tail and is registered so
        // later removals can shift its position.
        IterableLinkedMap.ForwardIterator<K, V> wrapper = new IterableLinkedMap.ForwardIterator<>(head, tail);
        iterators.put(wrapper, false);
        return wrapper;
    }
    /**
     * Equal when sizes match and the entries match pairwise in insertion order under Node.equals,
     * so a=1,b=2 and b=2,a=1 differ. Each call opens two iterators, which join both maps'
     * registries.
     */
    @Override
    public boolean equals(Object target) {
        if(target == this) {
            return  true;
        }

        if(!(target instanceof  IterableLinkedMap)) {
            return false;
        }
        IterableLinkedMap<K, V> other = (IterableLinkedMap<K, V>) target;

        if(size != other.size) {
            return false;
        } else {
            Iterator<Map.Entry<K, V>> iter1 = this.iterator();
            Iterator<Map.Entry<K, V>> iter2 = other.iterator();

            while(iter1.hasNext() && iter2.hasNext()) {
                Map.Entry<K, V> entry1 = iter1.next();
                Map.Entry<K, V> entry2 = iter2.next();
                if ((entry1 == null && entry2 != null) || entry1 != null && !entry1.equals(entry2))
                    return false;
            }

            // Now assume all elements are equal, so return whether we reached the end or not.
            return !iter1.hasNext() && !iter2.hasNext();
        }
    }
    /**
     * Example: entries a=1 then b=2 give [a=1, b=2]; an empty map gives [].
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("[");
        Iterator<Map.Entry<K, V>> iter = this. iterator();
        while(iter.hasNext()) {
            Map.Entry<K, V> entry = iter.next();
            result.append(entry.toString());
            if (iter.hasNext()) {
                result.append(", ");
            }
        }
        result.append("]");
        return result.toString();
    }

    /**
     * This listener is used to handle state in opened iterators when an entry is removed
     */
    public interface EntryRemovalListener<K, V> {
        void onEntryRemoved(IterableLinkedMap.Node<K, V> entry);
    }

    /**
     * Linked entry whose key and value are final, which is why setValue throws and put cannot
     * replace a value.
     */
    public static final class Node<K, V> implements Map.Entry<K, V> {
        final K key;
        final V value;

        Node<K, V> next;
        public Node<K, V> prev;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final K getKey() {
            return key;
        }

        @Override
        public final V getValue() {
            return value;
        }

        @Override
        public final V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return key + "=" + value;
        }

        /**
         * Compares key and value with equals; the links are not compared.
         */
        @Override
        public final boolean equals(Object target) {
            if(target == this) {
                return  true;
            }

            if(!(target instanceof  Node)) {
                return false;
            }
            IterableLinkedMap.Node<K, V> entry = (Node<K, V>) target;

            return this.key.equals(entry.key) && this.value.equals(entry.value);
        }
    }

    /**
     * Iterator bound to this map that follows the live next links from head rather than stopping
     * at a captured tail.
     */
    public final class ForwardEntryIterator implements EntryRemovalListener<K ,V>, Iterator<Map.Entry<K, V>> {
        private boolean first = true;
        private IterableLinkedMap.Node<K, V> current;
        private IterableLinkedMap owner = IterableLinkedMap.this;

        @Override
        public Map.Entry<K, V> next() {
            // The first call starts at head; later calls follow next, and past the end the result
            // is null rather than an exception.
            if (first) {
                first = false;
                current = owner.head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }

        @Override
        public void onEntryRemoved(IterableLinkedMap.Node<K, V> entry) {
            // Only removal of the node last returned matters here; removals elsewhere are picked
            // up through the live links.
            if (entry == current) {
                // step back so that the following next() continues after the removed entry
                current = current.prev;

                // If the removed node was the head there is nothing to step back to, so the next
                // call starts over from the new head.
                first = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            // Before the first call there is an entry exactly when the map has a head.
            if (first) {
                return owner.head != null;
            }
            return current != null && current.next != null;
        }
    }

    // Using link structure, inverse traversal is possible.
    static abstract class NodeIterator<K, V>
            implements EntryRemovalListener<K,V>, Iterator<Map.Entry<K,V>> {
        /**
         * Last node this iterator will return; removals move it so iteration stops at a node still
         * in the list.
         */
        private IterableLinkedMap.Node<K, V> end;
        private IterableLinkedMap.Node<K, V> current;

        NodeIterator(IterableLinkedMap.Node<K, V> start, IterableLinkedMap.Node<K, V> end) {
            this.end = end;
            this.current = start;
        }

        /**
         * Returns the current node and advances, stopping after end; callers check hasNext first.
         * Example: nodes A,B,C with end C yield A, B, then C, after which hasNext is false.
         */
        @Override
        public Map.Entry<K, V> next() {
            IterableLinkedMap.Node<K, V> result = current;
            current = current != end && end != null ? previousOf(current) : null;
            return result;
        }

        @Override
        public boolean hasNext() {
            return current != null;
        }

        @Override
        public final void onEntryRemoved(IterableLinkedMap.Node<K, V> entry) {
            // Removing the node that is both current and end finishes the iteration.
            if (end == entry && entry == current) {
                current = null;
                end = null;
            }

            // A removed end moves one step back, so iteration stops at the node before it.
            // Example: with A,B,C and end C, removing C makes B the end.
            if (end == entry) {
                end = nextOf(end);
            }

            // A removed current node advances as next() would, unless it is the end. Example:
            // after A was returned with B current, removing B makes C current, since B.next is
            // still intact when listeners run.
            if (current == entry) {
                current = current != end && end != null ? previousOf(current) : null;
            }
        }

        /**
         * Step in the direction of travel: ForwardIterator follows next, BackwardIterator follows
         * prev.
         */
        abstract IterableLinkedMap.Node<K, V> previousOf(IterableLinkedMap.Node<K, V> entry);

        /**
         * Step against the direction of travel, used to pull end back when the end node is
         * removed.
         */
        abstract IterableLinkedMap.Node<K, V> nextOf(IterableLinkedMap.Node<K, V> entry);

    }

    /**
     * Traversal from start toward end along next, pulling end back along prev on removal.
     */
    static final class ForwardIterator<K, V> extends IterableLinkedMap.NodeIterator<K, V> {

        ForwardIterator(IterableLinkedMap.Node<K, V> start, IterableLinkedMap.Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        final IterableLinkedMap.Node<K, V> previousOf(IterableLinkedMap.Node<K, V> entry) {
            return entry.next;
        }

        @Override
        final IterableLinkedMap.Node<K, V> nextOf(IterableLinkedMap.Node<K, V> entry) {
            return entry.prev;
        }
    }

    /**
     * Traversal from start toward end along prev, pulling end back along next on removal.
     */
    public static final class BackwardIterator<K, V> extends IterableLinkedMap.NodeIterator<K, V> {
        public BackwardIterator(IterableLinkedMap.Node<K, V> start, IterableLinkedMap.Node<K, V> end) {
            super(start, end);
        }

        @Override
        final IterableLinkedMap.Node<K, V> previousOf(IterableLinkedMap.Node<K, V> entry) {
            return entry.prev;
        }

        @Override
        final IterableLinkedMap.Node<K, V> nextOf(IterableLinkedMap.Node<K, V> entry) {
            return entry.next;
        }
    }
}
