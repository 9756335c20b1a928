/*
 * Runs a daemon thread that joins a multicast group on port 4445 and passes each datagram's text,
 * with its sender address, to LanServerList.handlePacket. The constructor opens and joins the
 * socket, so it is listening before start is called. run loops until the thread is interrupted or
 * a receive fails with anything other than a timeout. It then leaves the group and closes the
 * socket, so a stopped listener cannot be restarted.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;

public class MulticastListener extends Thread {
    private static final String extraString = decrypt("");
    private static final String strings[] = new String[] { decrypt(""), decrypt(""), decrypt(""), decrypt("") };
    private final LanServerList handler;
    private final InetAddress group;
    private final MulticastSocket socket;

    // Undoes the repeating five-key XOR applied to the stored strings.
    private static String decrypt(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 66;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public MulticastListener(LanServerList handler) throws IOException {
        // The shared counter is incremented once per listener, so each thread name ends in a
        // distinct number.
        super(strings[1] + NetworkUtil.threadCounter.incrementAndGet());
        this.handler = handler;
        // As a daemon, this thread does not keep the JVM alive on its own.
        this.setDaemon(true);
        this.socket = new MulticastSocket(4445);
        this.group = InetAddress.getByName(strings[0]);
        // Without this timeout, receive could block forever and an interrupt would go unnoticed.
        // With it, the loop re-checks isInterrupted at least every five seconds.
        this.socket.setSoTimeout(5000);
        this.socket.joinGroup(this.group);
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];

        while (!this.isInterrupted()) {
            // A fresh packet each pass resets its length to the full 1024-byte buffer, since
            // receive shrinks the length to the last datagram. Longer datagrams are truncated to
            // 1024 bytes.
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

            try {
                this.socket.receive(packet);
            } catch (SocketTimeoutException e) {
                continue;
            } catch (IOException e) {
                NetworkUtil.logger.error(strings[2], e);
                break;
            }

            // Only the received length is decoded, using the platform default charset, so leftover
            // bytes from a longer earlier packet are left out.
            String message = new String(packet.getData(), packet.getOffset(), packet.getLength());
            NetworkUtil.logger.debug(packet.getAddress() + strings[3] + message);
            this.handler.handlePacket(message, packet.getAddress());
        }

        try {
            this.socket.leaveGroup(this.group);
        } catch (IOException e) {
            // A failure to leave the group is ignored because the socket is closed next either
            // way.
            ;
        }

        this.socket.close();
    }
}
