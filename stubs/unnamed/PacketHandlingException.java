package unnamed;

/** Stand-in for the base game's signal that a packet was handed to the main thread instead of handled here. */
public class PacketHandlingException extends RuntimeException {

    /**
     * A packet that reaches its handler off the handler's thread (the game's loop, or the server's) is handed to that
     * thread's queue, which handles it there, and its handling here stops with this signal, which the connection takes.
     */
    public static void handOn(Packet2 packet, PacketHandler3 handler, boolean onThread, java.util.function.Consumer<Runnable> queue) {
        if (!onThread) {
            queue.accept(() -> packet.accept(handler));
            throw new PacketHandlingException();
        }
    }
}
