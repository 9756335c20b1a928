/*
 * Walks the Cartesian product of several iterables and yields one array per combination, with the
 * last iterable varying fastest, like an odometer. hasNext moves index to the leftmost slot that
 * needs a new element and restarts any exhausted iterators to its right from their iterables.
 * nextValues then fills values from that slot to the end and returns a copy. index is -2 before
 * the first call and -1 once the walk has ended. It equals the slot count right after a full
 * tuple.
 */
package unnamed;

import com.google.common.collect.UnmodifiableIterator;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

class ArrayZipIterator extends UnmodifiableIterator {
    private static final String decodedText;
    /**
     * Kept so that an exhausted position can get a fresh iterator when a slot to its left
     * advances.
     */
    private final Iterable[] iterables;
    private final Iterator[] iterators;
    /**
     * Holds the current combination. Slots left of index keep their element between tuples, so
     * only the changed suffix is refilled.
     */
    private Object[] values;
    private int index = -2;

    /**
     * Takes one iterator per iterable up front and sizes values to match, created as an array of
     * type cls.
     */
    private ArrayZipIterator(Class<?> cls, Iterable[] iterableArr) {
        int flag = Config.flag;
        this.iterables = iterableArr;
        this.iterators = (Iterator[]) ArrayFactory.newArray(Iterator.class, this.iterables.length);
        for (int i = 0; i < this.iterables.length; i++) {
            this.iterators[i] = iterableArr[i].iterator();
            if (flag != 0) {
                return;
            }
            if (flag != 0) {
                break;
            }
        }
        this.values = ArrayFactory.newArray(cls, this.iterators.length);
    }

    /**
     * Ends the walk. Because index is -1, later hasNext calls take the index-below-length branch
     * and return false without touching the nulled iterators.
     */
    private void reset() {
        this.index = -1;
        Arrays.fill(this.iterators, null);
        Arrays.fill(this.values, null);
    }

    @Override
    public boolean hasNext() {
        int flag = Config.flag;
        // First call: if any iterable is empty the product is empty. For example, [a,b] with []
        // gives false.
        if (this.index == -2) {
            this.index = 0;
            Iterator[] itArr = this.iterators;
            int length = itArr.length;
            int i = 0;
            while (i < length) {
                boolean has = itArr[i].hasNext();
                if (flag != 0) {
                    return has;
                }
                if (!has) {
                    reset();
                    if (flag == 0) {
                        break;
                    }
                }
                i++;
                if (flag != 0) {
                    break;
                }
            }
            return this.index >= 0;
        }
        int result;
        // An index below the slot count means hasNext already ran since the last tuple, or the
        // walk has ended at -1, so the answer is reused without advancing.
        if (this.index < this.iterators.length) {
            result = this.index;
        } else {
            // find the rightmost iterator that can still advance, restarting the exhausted ones after it
            this.index = this.iterators.length - 1;
            // Example with [a,b] and [x,y] after tuple [a,y]: slot 1 is exhausted, so it restarts
            // at x and index drops to 0. Slot 0 still has b, so the loop stops at 0 and the next
            // tuple is [b,x].
            while (this.index >= 0) {
                boolean has = this.iterators[this.index].hasNext();
                if (flag != 0) {
                    return true;
                }
                if (has) {
                    break;
                }
                // The leftmost slot being exhausted means every combination has been produced.
                if (this.index == 0) {
                    reset();
                    if (flag == 0) {
                        break;
                    }
                }
                Iterator iterator = this.iterables[this.index].iterator();
                this.iterators[this.index] = iterator;
                // An iterable that now yields nothing makes any further combination impossible, so
                // the walk ends.
                if (!iterator.hasNext()) {
                    reset();
                    if (flag == 0) {
                        break;
                    }
                }
                this.index--;
                if (flag != 0) {
                    break;
                }
            }
            result = this.index;
        }
        // With zero iterables the first call returns true, nextValues returns one empty array, and
        // the next call returns false.
        return result >= 0;
    }

    /**
     * Calls hasNext itself, so callers need not. It then fills values[index] through the last slot
     * with next(), which leaves index equal to the slot count.
     */
    public Object[] nextValues() {
        int flag = Config.flag;
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object clone;
        while (true) {
            if (this.index < this.iterators.length) {
                this.values[this.index] = this.iterators[this.index].next();
                clone = this;
                if (flag != 0) {
                    break;
                }
                this.index++;
                if (flag == 0) {
                    continue;
                }
            }
            // The returned copy keeps the array's runtime type, and later tuples overwriting
            // values do not change it.
            clone = this.values.clone();
            break;
        }
        return (Object[]) clone;
    }

    @Override
    public Object next() {
        return nextValues();
    }

    ArrayZipIterator(Class cls, Iterable[] iterableArr, Object ignored) {
        this(cls, iterableArr);
    }

    static {
        char[] chars = "".toCharArray();
        int i = 0;
        // each character is XORed with a key that repeats every five positions
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 22;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        decodedText = new String(chars).intern();
    }
}
