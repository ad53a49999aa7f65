/*
 * Wraps the root of a persistent long-keyed tree; EMPTY_MAP shares the tree's single empty node.
 */
package util.persistent;

public final class PersistentLongMap<V> {
    public static final PersistentLongMap<Object> EMPTY_MAP = new PersistentLongMap<>(PersistentLongTreeNode.EMPTY);
    public final PersistentLongTreeNode<V> root;

    public PersistentLongMap(PersistentLongTreeNode<V> root) {
        this.root = root;
    }
}
