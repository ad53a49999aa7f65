/*
 * Stores long-keyed values in an immutable binary search tree. get and put subtract each node's
 * key before descending to a child. put copies the nodes on the path to the key and reuses
 * untouched subtrees. balance rebuilds one node after a child changed, applying a single or double
 * rotation when one side holds at least five times as many nodes as the other. When a rotation
 * moves subtrees, withKey rewrites their stored offsets so that their absolute keys stay the same.
 */
package util.persistent;

/**
 * Node of a weight-balanced tree keyed by long; each key is stored relative to its parent's key.
 */
public final class PersistentLongTreeNode<V> {
    /**
     * The shared empty node has null children. New leaves use it as both their left and right
     * child.
     */
    public static final PersistentLongTreeNode<Object> EMPTY = new PersistentLongTreeNode<>();
    public final long key;
    public final PersistentLongTreeNode<V> left;
    public final PersistentLongTreeNode<V> right;
    public final int size;
    public final V value;

    public PersistentLongTreeNode() {
        this.size = 0;
        this.key = 0L;
        this.value = null;
        this.left = null;
        this.right = null;
    }

    /**
     * Example: a root with key 10 and a right child storing 5 holds absolute key 15. get(15) takes
     * the right branch with 15-10=5 and matches there.
     */
    public final V get(long key) {
        if (this.size == 0) {
            return null;
        }
        long nodeKey = this.key;
        if (key < nodeKey) {
            return this.left.get(key - nodeKey);
        }
        if (key > nodeKey) {
            return this.right.get(key - nodeKey);
        }
        return this.value;
    }

    public final PersistentLongTreeNode<V> put(long key, V value) {
        if (this.size == 0) {
            // A new leaf points to this empty node for both of its children.
            return new PersistentLongTreeNode<>(key, value, this, this);
        }
        long nodeKey = this.key;
        if (key < nodeKey) {
            return balance(this.left.put(key - nodeKey, value), this.right);
        }
        if (key > nodeKey) {
            return balance(this.left, this.right.put(key - nodeKey, value));
        }
        // Putting the same value reference under an existing key returns this node, so balance
        // sees no change and no path is copied.
        if (value == this.value) {
            return this;
        }
        return new PersistentLongTreeNode<>(key, value, this.left, this.right);
    }

    public final PersistentLongTreeNode<V> balance(PersistentLongTreeNode<V> newLeft, PersistentLongTreeNode<V> newRight) {
        // Unchanged children mean nothing on the path was rebuilt, so the node is shared as it is.
        if (newLeft == this.left && newRight == this.right) {
            return this;
        }
        long key = this.key;
        V value = this.value;
        int leftSize = newLeft.size;
        int rightSize = newRight.size;
        // A node whose children hold 0 or 1 nodes in total never rotates. With right empty, any
        // left of 2 or more nodes triggers a rotation, because rightSize*5 is 0.
        if (leftSize + rightSize > 1) {
            if (leftSize >= rightSize * 5) {
                PersistentLongTreeNode<V> outer = newLeft.left;
                PersistentLongTreeNode<V> inner = newLeft.right;
                // A single rotation is used while the inner grandchild has fewer than twice the
                // outer grandchild's nodes; otherwise a double rotation is used.
                if (inner.size < outer.size * 2) {
                    long leftKey = newLeft.key;
                    // Example: the old node has absolute key 100, its left child has offset -30
                    // (absolute 70), and inner has offset 10 (absolute 80). The left child rises
                    // with offset key-30, the old node sits under it at +30, and inner is re-based
                    // to 10-30=-20, which is still absolute 80.
                    return new PersistentLongTreeNode<>(leftKey + key, newLeft.value, outer,
                            new PersistentLongTreeNode<>(-leftKey, value, inner.withKey(inner.key + leftKey), newRight));
                }
                PersistentLongTreeNode<V> innerLeft = inner.left;
                PersistentLongTreeNode<V> innerRight = inner.right;
                long innerKey = inner.key;
                // For the double rotation, the inner grandchild rises to this position with the
                // combined offset. The old left child and the old node become its children at the
                // negated offsets, and each moved subtree is re-based by the offsets it no longer
                // passes through.
                return new PersistentLongTreeNode<>(newLeft.key + innerKey + key, inner.value,
                        new PersistentLongTreeNode<>(-innerKey, newLeft.value, outer, innerLeft.withKey(innerLeft.key + innerKey)),
                        new PersistentLongTreeNode<>(-newLeft.key - innerKey, value, innerRight.withKey(innerRight.key + innerKey + newLeft.key), newRight));
            }
            if (rightSize >= leftSize * 5) {
                PersistentLongTreeNode<V> inner = newRight.left;
                PersistentLongTreeNode<V> outer = newRight.right;
                if (inner.size < outer.size * 2) {
                    long rightKey = newRight.key;
                    // This mirrors the left-heavy single rotation: the right child rises, the old
                    // node goes beneath it at -rightKey, and inner gains rightKey.
                    return new PersistentLongTreeNode<>(rightKey + key, newRight.value,
                            new PersistentLongTreeNode<>(-rightKey, value, newLeft, inner.withKey(inner.key + rightKey)), outer);
                }
                PersistentLongTreeNode<V> innerLeft = inner.left;
                PersistentLongTreeNode<V> innerRight = inner.right;
                long innerKey = inner.key;
                long rightKey = newRight.key;
                return new PersistentLongTreeNode<>(innerKey + rightKey + key, inner.value,
                        new PersistentLongTreeNode<>(-rightKey - innerKey, value, newLeft, innerLeft.withKey(innerLeft.key + innerKey + rightKey)),
                        new PersistentLongTreeNode<>(-innerKey, newRight.value, innerRight.withKey(innerRight.key + innerKey), outer));
            }
        }
        return new PersistentLongTreeNode<>(key, value, newLeft, newRight);
    }

    public final PersistentLongTreeNode<V> withKey(long key) {
        // The empty node is never copied because its key is not used. An unchanged key also reuses
        // the node.
        return (this.size == 0 || key == this.key) ? this : new PersistentLongTreeNode<>(key, this.value, this.left, this.right);
    }

    public PersistentLongTreeNode(long key, V value, PersistentLongTreeNode<V> left, PersistentLongTreeNode<V> right) {
        this.key = key;
        this.value = value;
        this.left = left;
        this.right = right;
        // The size counts both subtrees plus this node, and balance's rotation ratios are computed
        // from it.
        this.size = left.size + 1 + right.size;
    }
}
