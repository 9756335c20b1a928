/*
 * Receives broadcast statistics callbacks from the Twitch library and writes the values into
 * fields of the owning StreamController. StateOrdinals.statTypes maps each stat type to a case
 * code. One case stores the RTMP state and another stores the byte count; all other stat types are
 * ignored.
 */
package unnamed;

import tv.twitch.broadcast.IStatCallbacks;
import tv.twitch.broadcast.RTMPState;
import tv.twitch.broadcast.StatType;

class StatCallbackHandler implements IStatCallbacks {
	private static final String text;
	final StreamController owner;

	StatCallbackHandler(StreamController controller) {
		this.owner = controller;
	}

	public void statCallback(StatType type, long value) {
		// Case 1 casts the value to int to look up an RTMPState. Case 2 stores the raw value as
		// bytesSent.
		switch (StateOrdinals.statTypes[type.ordinal()]) {
			case 1:
				this.owner.rtmpState = RTMPState.lookupValue((int) value);
				if (Config.controlFlag != 0) {
					break;
				}
				return;
			case 2:
				break;
			default:
				return;
		}
		this.owner.bytesSent = value;
	}

	static {
		text = decode("");
	}

	// XOR-decodes an embedded string with a five-value repeating key.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int pos = 0; pos < chars.length; ++pos) {
			int key;
			switch (pos % 5) {
				case 0:
					key = 112;
					break;
				case 1:
					key = 1;
					break;
				case 2:
					key = '[';
					break;
				case 3:
					key = 27;
					break;
				default:
					key = 44;
			}

			chars[pos] = (char) (chars[pos] ^ key);
		}
		return new String(chars).intern();
	}
}
