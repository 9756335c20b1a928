/*
 * Packet carrying two ints as var-ints. read and write use the same order, and accept hands the
 * packet to a Visitor's handleIntPair.
 */
package unnamed;

import java.io.IOException;

public class IntPair2 implements Packet2 {
    private int first;
    private int second;

    public IntPair2() {

    }

    public IntPair2(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void read(DataStream q) throws IOException {
        first = q.readVarInt();
        second = q.readVarInt();
    }

    @Override
    public void write(DataStream q) throws IOException {
        q.writeVarInt(first);
        q.writeVarInt(second);
    }

    public void handle(Visitor handler) {
        handler.handleIntPair(this);
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    @Override
    public void accept(PacketHandler3 c) {
        // Throws ClassCastException if the handler is not a Visitor.
        handle((Visitor) c);
    }
}
