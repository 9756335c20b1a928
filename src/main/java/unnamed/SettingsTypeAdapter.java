/*
 * Converts SettingsBundle objects to and from a JSON object for Gson; the raw serialize and
 * deserialize methods cast and hand off to the typed methods. Four members, chat component,
 * secondary settings, named int and text, map to encodedKeys[0] to [3]; the first three pass
 * through the Gson context, while text is a plain string property. Deserializing sets only members
 * whose key is present, and serializing writes only non-null members, so an absent key and a null
 * member correspond. The key strings are built once in the static initializer.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SettingsTypeAdapter implements JsonDeserializer, JsonSerializer {
	private static final String[] encodedKeys;
	private static final String encodedLabel;

	public SettingsBundle deserializeSettings(JsonElement element, Type type, JsonDeserializationContext jsonContext) {
		// encodedKeys[4] is passed with the element to JsonUtils.asJsonObject and is not one of
		// the property keys read below.
		final JsonObject jsonObject = JsonUtils.asJsonObject(element, encodedKeys[4]);
		// A new bundle is returned even when no key matches, so an empty JSON object yields a
		// bundle on which no setter was called.
		final SettingsBundle settings = new SettingsBundle();

		try {
			if (jsonObject.has(encodedKeys[0])) {
				settings.setChatComponent((ChatComponent) jsonContext.deserialize(jsonObject.get(encodedKeys[0]), ChatComponent.class));
}
		} catch (JsonParseException jsonparseexception1) {
			// A parse failure from the context reaches Gson's caller unchanged, and no later key
			// is read after one fails.
			throw jsonparseexception1;
}
		try {
			if (jsonObject.has(encodedKeys[1])) {
				settings.setSecondarySettings((SecondarySettings) jsonContext.deserialize(jsonObject.get(encodedKeys[1]), SecondarySettings.class));
}
		} catch (JsonParseException jsonparseexception1) {
			throw jsonparseexception1;
}
		try {
			if (jsonObject.has(encodedKeys[2])) {
				settings.setNamedInt((NamedInt) jsonContext.deserialize(jsonObject.get(encodedKeys[2]), NamedInt.class));
}
		} catch (JsonParseException jsonparseexception1) {
			throw jsonparseexception1;
}

		try {
			if (jsonObject.has(encodedKeys[3])) {
				// Unlike the three members above, text is read straight from the object with
				// JsonUtils.getString rather than through the context.
				settings.setText(JsonUtils.getString(jsonObject, encodedKeys[3]));
}
		} catch (JsonParseException jsonparseexception1) {
			throw jsonparseexception1;
}

		return settings;
}

	public JsonElement serializeSettings(SettingsBundle settings, Type type, JsonSerializationContext context) {
		// Keys are added in the same order the deserializer reads them.
		final JsonObject jsonObject = new JsonObject();

		try {
			if (settings.getChatComponent() != null) {
				jsonObject.add(encodedKeys[0], context.serialize(settings.getChatComponent()));
}
		} catch (JsonParseException jsonparseexception1) {
			throw jsonparseexception1;
}
		try {
			if (settings.getSecondarySettings() != null) {
				jsonObject.add(encodedKeys[1], context.serialize(settings.getSecondarySettings()));
}
		} catch (JsonParseException jsonparseexception1) {
			throw jsonparseexception1;
}
		try {
			if (settings.getNamedInt() != null) {
				jsonObject.add(encodedKeys[2], context.serialize(settings.getNamedInt()));
}
		} catch (JsonParseException jsonparseexception1) {
			throw jsonparseexception1;
}

		try {
			if (settings.getText() != null) {
				// addProperty writes the text as a JSON string primitive, matching the getString
				// read in deserializeSettings.
				jsonObject.addProperty(encodedKeys[3], settings.getText());
}
		} catch (JsonParseException jsonparseexception1) {
			throw jsonparseexception1;
}

		return jsonObject;
}
	
	// Decodes the obfuscated string constants.
	static {
		// Six entries are transformed: the first becomes encodedLabel and the other five become
		// encodedKeys in order, so encodedKeys[i] comes from in[i + 1].
		String[] in = {"", "", "", "", "", ""};
		String[] sar = new String[in.length];
		String[] sar2 = sar;
		int i = in.length;
		for(int i1 = 0; i1 < i; i1++) {
			char[] c = in[i1].toCharArray();
			int i2 = c.length;
			int i3 = 0;
			while(i3 < i2) {
				char c1 = c[i3];
				int i4;
				// Each character is XORed with one of five fixed values chosen by its index mod 5,
				// and the result is interned into sar, which sar2 aliases.
				switch (i3 % 5) {
				case 0:
					i4 = 88;
					break;
				case 1:
					i4 = 72;
					break;
				case 2:
					i4 = 119;
					break;
				case 3:
					i4 = 38;
					break;
				default:
					i4 = 33;
				}
				c[i3] = (char) (c1 ^ i4);
				i3++;
			}
			String encoded = new String(c);
			encoded = encoded.intern();
			sar2[i1] = encoded;
		}
		encodedLabel = sar[0];
		encodedKeys = new String[] {sar[1], sar[2], sar[3], sar[4], sar[5]};
	}

	public JsonElement serialize(Object src, Type type, JsonSerializationContext context) {
		// A src that is not a SettingsBundle fails here with ClassCastException.
		return this.serializeSettings((SettingsBundle) src, type, context);
	}
	public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
		return this.deserializeSettings(element, type, context);
	}
}
