package unnamed;

import io.netty.util.concurrent.GenericFutureListener;

/** Stand-in for the base game's packet waiting for its channel, with the listeners to add when it is sent. */
public class QueuedPacket {
    private final Packet2 packet;
    private final GenericFutureListener[] listeners;

    public QueuedPacket(Packet2 packet, GenericFutureListener[] listeners) {
        this.packet = packet;
        this.listeners = listeners;
    }

    public static Packet2 getPacket(QueuedPacket queued) { return queued.packet; }

    public static GenericFutureListener[] getListeners(QueuedPacket queued) { return queued.listeners; }
}
