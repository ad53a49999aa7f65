/*
 * Implements an immutable singly linked list whose nodes each hold an element, the rest of the
 * list, and their own length. Every chain ends at a size-0 node, because the two-argument
 * constructor reads its tail's size. Removal builds new nodes only up to the removed element and
 * shares the remaining tail. Iteration walks tails until it reaches a size-0 node.
 */
package util.persistent;

import java.util.Iterator;

public final class PersistentList<E> implements Iterable<E> {
    public final E head;
    /**
     * The count of elements from this node to the end, so a size-0 node is the end of a list.
     */
    public final int size;
    public final PersistentList<E> tail;
    public static final PersistentList<Object> EMPTY = new PersistentList<>();

    public PersistentList() {
        this.size = 0;
        this.head = null;
        this.tail = null;
    }

    public static final class PersistentListIterator<E> implements Iterator<E> {
        public PersistentList<E> current;

        public PersistentListIterator(PersistentList<E> current) {
            this.current = current;
        }

        @Override
        public final boolean hasNext() {
            // Iteration stops at the first size-0 node, not at a null tail.
            return this.current.size > 0;
        }

        @Override
        public final E next() {
            PersistentList<E> node = this.current;
            E element = node.head;
            this.current = node.tail;
            return element;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final Iterator<E> iterator() {
        // skip(0) returns this list itself, so iteration starts at the head.
        return new PersistentListIterator<>(skip(0));
    }

    /**
     * Removes only the first element equal to obj. If nothing matches, the same instance comes
     * back, so callers can detect "not found" by reference. Example: removing b from [a, b, c]
     * returns a new node a whose tail is the existing c node.
     */
    public final PersistentList<E> remove(Object obj) {
        if (this.size == 0) {
            return this;
        }
        if (this.head.equals(obj)) {
            return this.tail;
        }
        PersistentList<E> newTail = this.tail.remove(obj);
        if (newTail == this.tail) {
            return this;
        }
        return new PersistentList<>(this.head, newTail);
    }

    public PersistentList(E head, PersistentList<E> tail) {
        this.head = head;
        this.tail = tail;
        // The size is derived from the tail, so a list of three elements has sizes 3, 2, 1 and
        // then 0 along its chain.
        this.size = tail.size + 1;
    }

    public final PersistentList<E> skip(int i) {
        // i may equal size, in which case the size-0 end node is returned; larger or negative
        // values throw.
        if (i < 0 || i > this.size) {
            throw new IndexOutOfBoundsException();
        }
        if (i == 0) {
            return this;
        }
        return this.tail.skip(i - 1);
    }
}
