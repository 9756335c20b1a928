/*
 * Tracks the smallest and largest ints passed to include, starting from one value, and keeps an
 * owner and a fixed limit that the getters return.
 */
package unnamed;

/**
 * 范围追踪器
 *
 * <p>
 * RangeTracker(范围追踪器)维护了一个由最小值和最大值组成的范围区间，并保存一个限定数字。RangeTracker可以把其他数字包含进区间。
 *
 */
class RangeTracker {
    /**
     * 所属者
     */
    private final Owner owner;

    /**
     * 最小值
     */
    private int min;
    /**
     * 最大值
     */
    private int max;
    /**
     * 限定数字
     */
    private final int limit;

    public RangeTracker(Owner owner, int min, int limit) {
        this.owner = owner;
        this.min = this.max = min;
        this.limit = limit;
    }

    /**
     * 包含数字
     *
     * @param i 要被包含的数字
     */
    public void include(int i) {
        // For example, starting at 5 and including 2 then 9 gives min 2 and max 9; values already
        // inside the range change nothing.
        if (i < this.min) {
            this.min = i;
        }

        if (i > this.max) {
            this.max = i;
        }
    }

    public Owner getOwner() {
        return this.owner;
    }

    public int getMin() {
        return this.min;
    }

    public int getMax() {
        return this.max;
    }

    public int getLimit() {
        return this.limit;
    }
}
