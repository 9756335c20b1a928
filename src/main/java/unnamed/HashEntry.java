/*
 * A chain node for a hash map keyed by a primitive long. It holds the key, a stored hash, a
 * mutable value and the next entry in the same bucket. Equality compares key and value. hashCode
 * recomputes the hash through LongHashMap.hashLong rather than returning the stored hash field.
 */
package unnamed;

class HashEntry {
    final long key;
    Object value;
    HashEntry next;
    final int hash;

    HashEntry(int hash, long key, Object value, HashEntry next) {
        this.value = value;
        this.next = next;
        this.key = key;
        this.hash = hash;
    }

    public final long getKey() {
        return this.key;
    }

    public final Object getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof HashEntry)) {
            return false;
        } else {
            HashEntry entry = (HashEntry) other;
            // The keys are boxed, so == between the two Longs matches only cached small values.
            // equals does the real comparison, and thisKey is never null.
            Long thisKey = Long.valueOf(this.getKey());
            Long otherKey = Long.valueOf(entry.getKey());

            if(thisKey == otherKey || thisKey != null && thisKey.equals(otherKey)) {
                Object thisValue = this.getValue();
                Object otherValue = entry.getValue();

                // Values match when they are the same object, both null, or equal by this entry's
                // value's equals.
                if(thisValue == otherValue || thisValue != null && thisValue.equals(otherValue)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        return LongHashMap.hashLong(this.key);
    }

    @Override
    public final String toString() {
        return this.getKey() + "=" + this.getValue();
    }
}
