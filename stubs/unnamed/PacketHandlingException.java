package unnamed;

/** Stand-in for the base game's signal that a packet was handed to the main thread instead of handled here. */
public class PacketHandlingException extends RuntimeException {
}
