package unnamed;

public interface PacketHandler2 {

     void handle(final Payload payload);
}
