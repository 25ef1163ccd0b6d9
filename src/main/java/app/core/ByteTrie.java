package app.core;

import java.util.HashMap;

/**
 * A trie which operates on bytes.
 */
public final class ByteTrie<T> {
    /** The maximum length from the root to any other node in the trie. */
    public int maxLength;

    /** The trie's root node. Always represents the empty byte array. */
    public final TrieNode<T> root = new TrieNode<>();

    /**
     * Returns the value associated with the given bytes.
     * Looks for the longest matching key in the trie.
     *
     * @param bytes the bytes to find a match for
     * @return the value associated with the longest matching key, or the root's value if none was found
     */
   public final int lookup(byte[] bytes) {
        // The root's value is the fallback when no prefix of the bytes matches.
        TrieNode<T> currentNode = this.root;
        int match = currentNode.value;
        for (byte b : bytes) {
            currentNode = currentNode.children.get(b);
            if (currentNode == null) {
                break;
            }
            // A value of 0 means no key ends here, so the last nonzero value on the path wins:
            // with 5 stored at {1,2}, lookup of {1,2,3} returns 5.
            if (currentNode.value != 0) {
                match = currentNode.value;
            }
        }
        return match;
    }

    /**
     * Adds a value to the trie that will be returned from any keys that start
     * with the given sequence of byte arrays.
     *
     * @param value the value to be mapped to the given key
     * @param byteArrays the parts of the key, concatenated in order
     */
    public final void insert(int value, byte[]... byteArrays) {
        int length = 0;
         TrieNode<T> currentNode = this.root;
        for (byte[] bytes : byteArrays) {
            for (byte b : bytes) {
                TrieNode<T> nextNode = currentNode.children.get(b);
                if (nextNode == null) {
                    nextNode = new TrieNode<>();
                    currentNode.children.put(b, nextNode);
                }
                currentNode = nextNode;
                length++;
            }
        }
        // Inserting the same key twice throws, unless the earlier value was 0, which counts as
        // unset.
        if (currentNode.value != 0) {
            throw new RuntimeException("Value already set for this trie node");
        }
        currentNode.value = value;
        // length is the total byte count across all parts, e.g. parts {1,2} and {3} give 3.
        this.maxLength = Math.max(this.maxLength, length);
    }

    public static final class TrieNode<T> {
        final HashMap<Byte, TrieNode<T>> children = new HashMap<>();
        public int value = 0;

        TrieNode() {}
    }
}
