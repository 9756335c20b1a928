package unnamed;

import java.io.IOException;

/** Stand-in for the base game's packet interface: reads and writes its fields and passes itself to its handler. */
public interface Packet2<T extends PacketHandler3> {
    void read(DataStream stream) throws IOException;

    void write(DataStream stream) throws IOException;

    void accept(T handler);
}
