package unnamed;

/** Stand-in for the compiler's synthetic-constructor marker class of the base game (empty). */
public class RoomFactoryArg {
}
