/*
 * Maps primitive long keys to objects with a chained hash table, so keys are never boxed. get, put
 * and remove hash the key with hashLong and mask it to a bucket. put adds new keys at the head of
 * a chain through createEntry, which doubles the table through resize and transfer once size
 * passes the threshold. The table length stays a power of two so indexMask can replace a modulo,
 * and each entry keeps its hash so rehashing never recomputes it.
 */
package unnamed;

public class LongHashMap {
    private transient HashEntry[] table;
    private transient int size;
    private int indexMask;
    private int threshold;
    private final float loadFactor;
    private transient volatile int modCount;

    /**
     * Starts with 4096 buckets and a threshold of 3072, which is 4096 × 0.75.
     */
    public LongHashMap() {
        this.threshold = 3072;
        this.loadFactor = 0.75F;
        this.table = new HashEntry[4096];
        this.indexMask = this.table.length - 1;
    }

    static int hashLong(long key) {
        // XORs the high bits into the low ones, and the int cast then keeps only the low 32 bits.
        // For key 5000 the shift gives 0, so the hash is 5000 and the bucket is 5000 & 4095 = 904.
        return (int) (key ^ key >>> 27);
    }

    private static int spreadHash(int hash) {
        hash ^= hash >>> 20 ^ hash >>> 12;
        return hash ^ hash >>> 7 ^ hash >>> 4;
    }

    private static int indexFor(int hashCode, int mask) {
        return hashCode & mask;
    }

    public int getSize() {
        return this.size;
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value; containsKey
     * tells the two apart.
     */
    public Object get(long key) {
        int flag = Config.flowFlag;
        int hashCode = hashLong(key);
        HashEntry entry = this.table[indexFor(hashCode, this.indexMask)];

        while (entry != null) {
            if (entry.key == key) {
                return entry.value;
            }

            entry = entry.next;

            if (flag != 0) {
                break;
            }
        }

        return null;
    }

    public boolean containsKey(long key) {
        return this.getEntry(key) != null;
    }

    final HashEntry getEntry(long key) {
        int flag = Config.flowFlag;
        int hashCode = hashLong(key);
        HashEntry entry = this.table[indexFor(hashCode, this.indexMask)];

        while (entry != null) {
            if (entry.key == key) {
                return entry;
            }

            entry = entry.next;

            if (flag != 0) {
                break;
            }
        }

        return null;
    }

    public void put(long key, Object data) {
        int flag = Config.flowFlag;
        int hashCode = hashLong(key);
        int index = indexFor(hashCode, this.indexMask);

        HashEntry entry = this.table[index];
        while (entry != null) {
            if (flag != 0) {
                return;
            }

            // An existing key only has its value replaced, leaving size and modCount unchanged.
            if (entry.key == key) {
                entry.value = data;
                return;
            }

            entry = entry.next;

            if (flag != 0) {
                break;
            }
        }

        ++this.modCount;
        this.createEntry(hashCode, key, data, index);
    }

    private void resize(int capacity) {
        // At 2^30 buckets the table can't double again, so the threshold is pinned to
        // Integer.MAX_VALUE to stop further growth.
        if (this.table.length == 1073741824) {
            this.threshold = Integer.MAX_VALUE;

            if (Config.flowFlag == 0)
                return;
        }

        HashEntry[] entries = new HashEntry[capacity];
        this.transfer(entries);
        this.table = entries;
        this.indexMask = this.table.length - 1;
        this.threshold = (int) ((float) capacity * this.loadFactor);
    }

    private void transfer(HashEntry[] target) {
        int flag = Config.flowFlag;
        HashEntry[] source = this.table;
        int length = target.length;

        // Moves every chain into the new array by its stored hash and the new mask, pushing each
        // entry onto the head of its target bucket, so chain order can come out reversed. Old
        // slots are nulled as they are emptied.
        for (int slot = 0; slot < source.length; ++slot) {
            HashEntry entry = source[slot];

            if (entry != null) {
                source[slot] = null;

                while (true) {
                    HashEntry temp = entry.next;
                    int index = indexFor(entry.hash, length - 1);
                    entry.next = target[index];
                    target[index] = entry;
                    entry = temp;

                    if (temp == null)
                        break;
                }
            }

            if (flag != 0) {
                break;
            }
        }
    }

    public Object remove(long key) {
        HashEntry entry = this.removeEntry(key);
        return entry == null ? null : entry.value;
    }

    final HashEntry removeEntry(long key) {
        int flag = Config.flowFlag;
        int hash = hashLong(key);
        int index = indexFor(hash, this.indexMask);
        HashEntry prev = this.table[index];
        HashEntry entry = prev;

        while (entry != null) {
            HashEntry next = entry.next;

            if (flag != 0) {
                return entry;
            }

            if (entry.key == key) {
                ++this.modCount;
                --this.size;

                // A match at the bucket head is unlinked by pointing the slot at the next entry;
                // deeper matches are unlinked through prev.
                if (prev == entry) {
                    this.table[index] = next;

                    if (flag == 0) {
                        return entry;
                    }
                }

                prev.next = next;
                return entry;
            }

            prev = entry;
            entry = next;

            if (flag != 0) {
                break;
            }
        }

        return entry;
    }

    private void createEntry(int hash, long key, Object value, int bucketIndex) {
        HashEntry entry = this.table[bucketIndex];
        this.table[bucketIndex] = new HashEntry(hash, key, value, entry);

        // The check uses the size before the increment, so with the starting threshold of 3072 the
        // 3073rd new key doubles the table to 8192 buckets.
        if (this.size++ >= this.threshold)
            this.resize(2 * this.table.length);
    }

    public double getOccupancy() {
        int filledSlots = 0;
        int flag = Config.flowFlag;

        for (int i = 0; i < this.table.length; ++i) {
            if (this.table[i] != null)
                ++filledSlots;

            if (flag != 0) {
                break;
            }
        }

        // Ratio of non-empty buckets to entries: 3 filled buckets holding 6 entries give 0.5, and
        // 1.0 means no bucket holds two entries. With no entries this is 0.0 / 0.0, which is NaN.
        return (double) (1.0D * (double) filledSlots / (double) this.size);
    }
}
