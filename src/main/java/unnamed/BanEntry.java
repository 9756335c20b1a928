/*
 * Represents a ban record that extends StoredEntry with a name, creation date, issuer, expiry date
 * and reason. An entry can be built from all five values, from a name alone with the other four
 * passed as null, or from a JsonObject whose name is read under jsonKey. saveToJson writes
 * getValue() back under the same key and then lets the superclass add its fields. The JSON
 * constructor and saveToJson both depend on the static block having set jsonKey first.
 */
package unnamed;

import com.google.gson.JsonObject;

import java.util.Date;

public class BanEntry extends StoredEntry {
	private static final String label;
	private static String jsonKey;

	// Decodes the class's string constants.
	static {
		String text = "";
		int state = -1;
		// Each pass of the outer loop produces one constant: the first pass (state -1) stores
		// jsonKey, then state 0 stores label and leaves the loop.
		l1: while (true) {
			int current = state;
			char[] chars = text.toCharArray();
			int len = chars.length;
			int pos = 0;
			int end = len;
			char[] chars1 = chars;
			int needsLoop;
			if (len == 1) {
				needsLoop = 0;
			} else {
				needsLoop = 1;
			}

			while (true) {
				if (needsLoop == 0) {
					char[] chars2 = chars1;
					int pos2 = pos;
					while (true) {
						char ch = chars2[pos2];
						int key;
						switch (pos % 5) {
							case 0:
								key = 112;
								break;
							case 1:
								key = 75;
								break;
							case 2:
								key = 93;
								break;
							case 3:
								key = 15;
								break;
							default:
								key = 107;
								break;
						}

						chars2[pos2] = (char) (ch ^ key);
						pos++;
						if ((end = end) != 0) {
							break;
						}

						chars2 = chars1;
						pos2 = end;
					}

					needsLoop = 1;
				} else {
					if ((end = end) > pos) {
						needsLoop = 0;
						continue;
					}

					String value = new String(chars1).intern();
					int pos2 = end;
					switch (current) {
						case 0:
							label = value;
							break l1;
						default:
							jsonKey = value;
							text = "";
							state = 0;
							continue l1;
					}
				}
			}
		}
	}

	public BanEntry(String name) {
		this(name, null, null, null, null);
	}

	public BanEntry(String name, Date createdAt, String bannedBy, Date expiresAt, String banReason) {
		super(name, createdAt, bannedBy, expiresAt, banReason);
	}

	public BanEntry(JsonObject object) {
		// getStringProperty runs before the superclass constructor, which is why it must be
		// static; a missing key passes a null name.
		super(getStringProperty(object), object);
	}

	private static String getStringProperty(JsonObject object) {
		return object.has(jsonKey) ? object.get(jsonKey).getAsString() : null;
	}

	@Override
	protected void saveToJson(JsonObject object) {
		// An entry whose value is null writes nothing, not even the superclass fields, so the
		// object stays unchanged.
		if (this.getValue() != null) {
			object.addProperty(jsonKey, (String) this.getValue());
			super.saveToJson(object);
		}

	}
}
