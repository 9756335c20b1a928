/*
 * Entry in a singly linked chain for an int-keyed hash map that holds the key, a stored hash, a
 * mutable value and the next entry. Equality compares key and value.
 */
package unnamed;

class KeyedNode {
    final int key;
    Object value;
    KeyedNode next;
    final int hash;

    KeyedNode(int hash, int key, Object value, KeyedNode next) {
        this.value = value;
        this.next = next;
        this.key = key;
        this.hash = hash;
    }

    public final int getKey() {
        return this.key;
    }

    public final Object getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        // No separator is added: key 12 with value "ab" gives "12ab".
        return this.getKey() + "" + this.getValue();
    }

    @Override
    public final int hashCode() {
        // Computed from the key through IntHashMap.hash instead of the stored hash field, so
        // entries with equal keys hash alike whatever their values.
        return IntHashMap.hash(key);
    }

    @Override
    public final boolean equals(Object o) {
        if(!(o instanceof KeyedNode)) {
            return false;
        } else {
            KeyedNode entry = (KeyedNode)o;
            // The keys are boxed, so == compares references; equal keys held in different boxes
            // still pass through equals.
            Integer key1 = this.getKey();
            Integer key2 = entry.getKey();
            if(key1 == key2 || key1 != null && key1.equals(key2)) {
                Object value1 = this.getValue();
                Object value2 = entry.getValue();
                // Two null values count as equal; otherwise value1.equals decides.
                if(value1 == value2 || value1 != null && value1.equals(value2)) {
                    return true;
                }
            }

            return false;
        }
    }
}
