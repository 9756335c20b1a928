/*
 * Network packet carrying a single int: write and read encode it as one int on the stream, and
 * accept dispatches to handleServerCheck on a handler that must be a GameNetHandler.
 */
package unnamed;

import java.io.IOException;

public class ServerCheck implements Packet2 {
	private int value;
	private static final String KEY;

	/**
	 * Used before read, which fills value from the stream.
	 */
	public ServerCheck() {
	}

	public ServerCheck(int i) {
		this.value = i;
	}

	@Override
	public void read(DataStream buffer) throws IOException {
		this.value = buffer.readInt();
	}

	@Override
	public void write(DataStream buffer) throws IOException {
		buffer.writeInt(this.value);
	}

	public void acceptVisitor(GameNetHandler visitor) {
		visitor.handleServerCheck(this);
	}

	public int getValue() {
		return this.value;
	}

	@Override
	public void accept(PacketHandler3 handler) {
		this.acceptVisitor((GameNetHandler) handler);
	}

	static {
		// Decodes the XOR-obfuscated string constant.
		char[] chars = "".toCharArray();
		int index = 0;

		while (index < chars.length) {
			int key;

			switch (index % 5) {
			case 0:
				key = 8;
				break;
			case 1:
				key = 95;
				break;
			case 2:
				key = 14;
				break;
			case 3:
				key = 22;
				break;
			default:
				key = 17;
				break;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		KEY = new String(chars).intern();
	}
}
