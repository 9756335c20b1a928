package unnamed;

/** Stand-in for the base game's read-size tracker without a limit. */
public class UnboundedByteCounter extends ByteCounter {
    public UnboundedByteCounter(long limit) { super(limit); }

    @Override
    public void add(long bits) { }
}
