package unnamed;

/** Stand-in for the base game's player-spawn packet, which the encoder singles out for its debug log. */
public interface ClientPacket extends Packet2 {
}
