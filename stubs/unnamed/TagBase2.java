package unnamed;

/** Stand-in for the base game's numeric NBT tag base (ByteTag, ShortTag, IntTag extend it). */
public abstract class TagBase2 extends Tag {
    public abstract long asLong();
    public abstract int asInt();
    public abstract short asShort();
    public abstract byte asByte();
    public abstract double asDouble();
    public abstract float asFloat();
}
