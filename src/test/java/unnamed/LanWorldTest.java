/*
 * Checks the LAN announcement end to end on loopback: a LanBroadcaster thread sends a datagram, a
 * socket bound to port 4445 receives it, the text is parsed back with parseMotd and parsePort, and
 * the result is fed to LanServerList and MulticastListener. The receiver is bound before the
 * broadcaster starts so the first datagram has a socket waiting for it; otherwise receive would
 * wait out its five-second timeout and throw.
 */
package unnamed;

import org.junit.jupiter.api.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

import static org.junit.jupiter.api.Assertions.*;

/** LAN announcement on this machine: the group name is hidden (empty), which resolves to the loopback address. */
class LanWorldTest {
    @Test
    void broadcasterAnnouncesOnThisMachineButTheListenerCannotJoinItsGroup() throws Exception {
        String message;
        InetAddress from;
        try (DatagramSocket receiver = new DatagramSocket(4445, InetAddress.getLoopbackAddress())) {
            receiver.setSoTimeout(5000);
            LanBroadcaster broadcaster = new LanBroadcaster("My world", "25565");
            broadcaster.start();
            DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
            receiver.receive(packet);
            // One packet is all the test needs, so the broadcaster thread is interrupted as soon
            // as it has been read.
            broadcaster.interrupt();
            // Only getLength bytes are decoded, so the unused tail of the 1024-byte buffer stays
            // out of the string.
            message = new String(packet.getData(), 0, packet.getLength());
            from = packet.getAddress();
        }
        assertTrue(from.isLoopbackAddress());
        assertEquals("My world25565", message, "the markers around text and port are hidden (empty)");
        assertEquals("", LanBroadcaster.parseMotd(message));
        assertNull(LanBroadcaster.parsePort(message));

        LanServerList found = new LanServerList();
        found.handlePacket(message, from);
        assertTrue(found.getServers().isEmpty(), "no port can be read back, so no world is listed");
        assertThrows(SocketException.class, () -> new MulticastListener(found), "the loopback address is no multicast group");
    }
}
