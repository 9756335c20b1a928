/*
 * Announces a message-of-the-day and a port by sending the same UDP datagram to port 4445, at the
 * address in strings[6], every 1.5 seconds on a daemon thread. The text is built by wrapping both
 * values in marker strings, and the static parsers pull them back out of received text. The loop
 * ends on the first send failure or once interrupt has cleared the running flag.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LanBroadcaster extends Thread {
	/**
	 * Shared across instances so each thread name gets its own number, starting at 1.
	 */
	private static final AtomicInteger threadCounter = new AtomicInteger(0);
	private static final Logger logger = LogManager.getLogger();
	private final String motd;
	private final String adPort;
	private final DatagramSocket socket;

	/**
	 * Needed because sleep clears the thread's interrupt status when it throws, so isInterrupted
	 * alone could miss an interrupt.
	 */
	private boolean running = true;
	public LanBroadcaster(String motd, String port) throws IOException {
		super(LanBroadcaster.strings[8] + threadCounter.incrementAndGet());
		this.motd = motd;
		this.adPort = port;
		this.setDaemon(true);
		this.socket = new DatagramSocket();

	}

	@Override
	public void run() {
		// Encoded once with the platform default charset; every packet reuses these bytes.
		byte[] bytes = buildMessage(this.motd, this.adPort).getBytes();

		while (!this.isInterrupted() && this.running) {
			try {
				InetAddress address = InetAddress.getByName(LanBroadcaster.strings[6]);
				DatagramPacket packet = new DatagramPacket(bytes, bytes.length, address, 4445);
				this.socket.send(packet);
			} catch (IOException e) {
				logger.warn(LanBroadcaster.strings[5] + e.getMessage());
				break;
			}

			try {
				sleep(1500L);
			} catch (InterruptedException e) {
				// When Config.flag is 0 the loop goes on, and the running flag in its condition
				// ends it.
				if (Config.flag != 0)
					break;
				continue;
			}
		}

	}

	@Override
	public void interrupt() {
		super.interrupt();
		this.running = false;
	}

	public static String buildMessage(String motd, String port) {
		return LanBroadcaster.strings[0] + motd + LanBroadcaster.strings[7] + port + LanBroadcaster.strings[3];
	}

	public static String parseMotd(String msg) {
		// Returns the text between the first strings[0] and the next strings[1], or strings[2]
		// when either is missing; end can only fall below start when it is -1.
		int start = msg.indexOf(LanBroadcaster.strings[0]);
		if (start < 0) {
			return LanBroadcaster.strings[2];
		} else {
			int end = msg.indexOf(LanBroadcaster.strings[1], start + LanBroadcaster.strings[0].length());
			return end < start ? LanBroadcaster.strings[2]
					: msg.substring(start + LanBroadcaster.strings[0].length(), end);
		}
	}

	public static String parsePort(String msg) {
		// Yields null unless strings[1] occurs exactly once; the port is the text between the
		// following strings[4] and the next strings[3].
		int i = msg.indexOf(LanBroadcaster.strings[1]);

		if (i >= 0) {
			if (msg.indexOf(LanBroadcaster.strings[1], i + LanBroadcaster.strings[1].length()) >= 0) {
				return null;
			} else {
				int j = msg.indexOf(LanBroadcaster.strings[4], i + LanBroadcaster.strings[1].length());

				if (j < 0) {
					return null;
				} else {
					int k = msg.indexOf(LanBroadcaster.strings[3], j + LanBroadcaster.strings[4].length());
					return k < j ? null : msg.substring(j + LanBroadcaster.strings[4].length(), k);
				}
			}
		} else {
			return null;
		}
	}
	private static final String unusedText;
	private static final String[] strings;
	static {
		unusedText = decode("");
		strings = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode("") };
	}

	// Each character is XORed with a key that repeats every five characters
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 74;
				break;
			case 1:
				key = 116;
				break;
			case 2:
				key = 82;
				break;
			case 3:
				key = 56;
				break;
			default:
				key = 58;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}

}
