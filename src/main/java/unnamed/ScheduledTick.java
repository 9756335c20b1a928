/*
 * A pending tick for a block position, ordered for scheduling by time, then priority, then
 * creation order. Equality checks position and owner while hashCode uses position alone, so equal
 * entries hash alike. The ordering ignores the owner and breaks remaining ties with a per-instance
 * sequence number, so it does not agree with equals.
 */
package unnamed;

public class ScheduledTick implements Comparable
{
    public final BlockPos pos;
    public long time;
    public int priority;
    private final Config owner;
    /**
     * Assigned from a static counter at each construction, so later entries get larger values and
     * sort after earlier ones at equal time and priority.
     */
    private long seq = nextSeq++;
    private static long nextSeq;
    private static final String SEPARATOR_TEXT;

    private static final String[] SEPARATORS;

    static
    {
        SEPARATOR_TEXT = decode("");
        String[] separators = new String[2];
        separators[0] = decode("");
        separators[1] = decode("");
        SEPARATORS = separators;
    }

    /**
     * XORs each character with a repeating five-value key.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 36;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    public ScheduledTick(BlockPos pos, Config owner)
    {
        this.pos = pos;
        this.owner = owner;
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof ScheduledTick))
        {
            return false;
        }
        else
        {
            ScheduledTick scheduledticks = (ScheduledTick) other;
            return this.pos.equals(scheduledticks.pos) && Config.areEqual(this.owner, scheduledticks.owner);
        }
    }

    @Override
    public int hashCode()
    {
        return this.pos.hashCode();
    }

    public ScheduledTick setTime(long timeIn)
    {
        this.time = timeIn;
        // Returns this so a time can be set inline, as in new ScheduledTick(pos,
        // owner).setTime(t).
        return this;
    }

    public void setPriority(int priorityIn)
    {
        this.priority = priorityIn;
    }

    public int compareEvent(ScheduledTick other)
    {
        // Earlier time comes first; at equal time the smaller priority comes first, e.g. -1 before
        // 0; after that the lower seq.
        return this.time < other.time ? -1 : (this.time > other.time ? 1 : (this.priority != other.priority ? this.priority - other.priority : (this.seq < other.seq ? -1 : (this.seq > other.seq ? 1 : 0))));
    }

    @Override
    public String toString()
    {
        // Gives the owner name, then position, time, priority and seq, joined with the two decoded
        // separators.
        return Config.getName(this.owner) + SEPARATORS[1] + this.pos + SEPARATORS[0] + this.time + SEPARATORS[0] + this.priority + SEPARATORS[0] + this.seq;
    }

    public Config getOwner()
    {
        return this.owner;
    }

    @Override
    public int compareTo(Object other)
    {
        // A non-ScheduledTick argument throws ClassCastException.
        return this.compareEvent((ScheduledTick) other);
    }
}
