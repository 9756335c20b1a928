package unnamed;

/** Stand-in for the compiler's synthetic-constructor marker class of the base game (empty); it also carries the facing switch map the monument reads. */
public class RoomFactoryArg {
    public static final int[] a = DirectionLookup.MAP;
}
