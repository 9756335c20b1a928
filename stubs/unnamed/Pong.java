package unnamed;

import java.io.IOException;

/** Stand-in for the base game's status pong packet: the ping's time sent back. */
public class Pong implements Packet2<PingListener> {
    private long time;

    public Pong() {
    }

    public Pong(long time) {
        this.time = time;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.time = stream.readLong();
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeLong(this.time);
    }

    @Override
    public void accept(PingListener handler) {
        handler.onPong(this);
    }

    public long getTime() { return this.time; }
}
