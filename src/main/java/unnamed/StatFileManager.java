/*
 * Holds stat values in the inherited stats map, loads them from and saves them to a JSON file, and
 * sends changed stats to the client in StatPackets. onStatChanged records every changed stat in
 * changedStats and sets dirty when a counter stat goes from zero to positive or back to zero,
 * showing a notification if achievements are enabled. sendChangedStats drains that set only when
 * dirty or when more than 300 ticks have passed since the last drain. sendAllStats sends every
 * sendable achievement and takes them out of the pending set.
 */
package unnamed;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StatFileManager extends GuiListener {

	private static final Logger logger = LogManager.getLogger();
	private final GameServer game;
	private final File file;
	/**
	 * Stats changed since the last drain; onStatChanged and markAllChanged fill it and
	 * drainChangedStats empties it.
	 */
	private final Set changedStats = Sets.newHashSet();
	/**
	 * Starts at -300 so the first sendChangedStats at any tick above 0 passes the interval check:
	 * tick 1 gives 1 - (-300) = 301 > 300.
	 */
	private int lastSaveTick = -300;
	private boolean dirty = false;
	private static final String label;
	private static final String[] messages;

	public StatFileManager(GameServer game, File file) {
		this.game = game;
		this.file = file;
	}

	public void load() {
		// A missing path or a directory leaves stats as they are; otherwise stats are cleared
		// before reading, so a read or parse error leaves them empty and is only logged.
		if (file.isFile()) {
			try {
				stats.clear();
				stats.putAll(this.parseStats(FileUtils.readFileToString(file)));
			} catch (IOException ioexception) {
				logger.error(messages[12] + file, ioexception);
			} catch (JsonParseException jsonparseexception) {
				logger.error(messages[11] + file, jsonparseexception);
			}
		}
	}

	public void save() {
		try {
			// Overwrites the file with the whole map; an IOException is logged, not thrown.
			FileUtils.writeStringToFile(file, toJson(stats));
		} catch (IOException ioexception) {
			logger.error(messages[2], ioexception);
		}

	}

	@Override
	public void onStatChanged(PlayerEntity player, Stat stat, int newTotal) {
		// Read before the superclass call, so the comparison below uses the value held before that
		// call; non-counter stats use 0 and never reach the dirty branches.
		int previous = stat.isCounter() ? getStatValue(stat) : 0;

		super.onStatChanged(player, stat, newTotal);
		changedStats.add(stat);
		// Only counter changes across zero set dirty, such as 0 to 5 or 5 to 0; a change from 3 to
		// 5 is recorded in changedStats but leaves dirty as it was.
		if (stat.isCounter() && previous == 0 && newTotal > 0) {
			dirty = true;
			if (game.isAchievementsEnabled()) {
				game.getNotifier().show(new BookText(messages[1], player.getName(), stat.getDisplayName()));
			}
		} else if (stat.isCounter() && previous > 0 && newTotal == 0) {
			dirty = true;
			if (game.isAchievementsEnabled()) {
				game.getNotifier().show(new BookText(messages[0], player.getName(), stat.getDisplayName()));
			}
		}
	}

	/**
	 * Returns a copy so the caller can iterate while the field is cleared; resetting dirty here is
	 * what makes sendChangedStats fall back to the tick interval.
	 */
	public Set drainChangedStats() {
		Set set = Sets.newHashSet(changedStats);

		changedStats.clear();
		dirty = false;
		return set;
	}

	public Map parseStats(String json) {

		// Valid JSON that is not an object yields an empty map; malformed text throws a
		// JsonParseException, which load catches.
		JsonElement jsonelement = (new JsonParser()).parse(json);

		if (!jsonelement.isJsonObject()) {
			return Maps.newHashMap();
		} else {
			JsonObject jsonobject = jsonelement.getAsJsonObject();
			HashMap hashmap = Maps.newHashMap();
			Iterator iterator = jsonobject.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				// Keys that Effects.getByName does not know are logged and skipped; known keys
				// always get a StatValue, even if neither value shape below matches.
				Stat stat = Effects.getByName((String) entry.getKey());

				if (stat != null) {
					StatValue statvalue = new StatValue();

					// A value is either a bare number or an object with a numeric value field and
					// optional formatter data; any other shape leaves the StatValue as
					// constructed.
					if (((JsonElement) entry.getValue()).isJsonPrimitive() && ((JsonElement) entry.getValue()).getAsJsonPrimitive().isNumber()) {
						statvalue.setValue(((JsonElement) entry.getValue()).getAsInt());
					} else if (((JsonElement) entry.getValue()).isJsonObject()) {
						JsonObject jsonobject1 = ((JsonElement) entry.getValue()).getAsJsonObject();

						if (jsonobject1.has(messages[5]) && jsonobject1.get(messages[5]).isJsonPrimitive() && jsonobject1.get(messages[5]).getAsJsonPrimitive().isNumber()) {
							statvalue.setValue(jsonobject1.getAsJsonPrimitive(messages[5]).getAsInt());
						}

						if (jsonobject1.has(messages[3]) && stat.getFormatterClass() != null) {
							try {
								// The formatter is built through its public no-argument
								// constructor; a failure there or in readJson is logged and the
								// stat keeps its value with no formatter.
								JsonConvertible formatter = (JsonConvertible) stat.getFormatterClass().getConstructor().newInstance();

								formatter.readJson(jsonobject1.get(messages[3]));
								statvalue.setFormatter(formatter);
							} catch (Throwable throwable) {
								logger.warn(messages[7] + file, throwable);
							}
						}
					}

					hashmap.put(stat, statvalue);
				} else {
					logger.warn(messages[10] + file + messages[9] + (String) entry.getKey() + messages[8]);
				}
			}

			return hashmap;
		}
	}

	/**
	 * The reverse of parseStats: a stat with a formatter becomes an object holding its value and
	 * the formatter's JSON, any other stat a bare number; if the formatter's toJson fails, this is
	 * logged and the object is written without that field.
	 */
	public static String toJson(Map map) {

		JsonObject jsonobject = new JsonObject();

		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
			if (((StatValue) entry.getValue()).getFormatter() != null) {
				JsonObject jsonobject1 = new JsonObject();

				jsonobject1.addProperty(messages[5], Integer.valueOf(((StatValue) entry.getValue()).getValue()));

				try {
					jsonobject1.add(messages[3], ((StatValue) entry.getValue()).getFormatter().toJson());
				} catch (Throwable throwable) {
					logger.warn(messages[4] + ((Stat) entry.getKey()).getName() + messages[6], throwable);
				}

				jsonobject.add(((Stat) entry.getKey()).name, jsonobject1);
			} else {
				jsonobject.addProperty(((Stat) entry.getKey()).name, Integer.valueOf(((StatValue) entry.getValue()).getValue()));
			}
		}

		return jsonobject.toString();
	}

	public void markAllChanged() {

		// Marks every stat now in the map, so the next sendChangedStats that passes its check
		// includes them all.
		for (Stat stat : (Set<Stat>) stats.keySet()) {
			changedStats.add(stat);
		}
	}

	public void sendChangedStats(Vehicle player) {
		int i = game.getTickCount();
		HashMap hashmap = Maps.newHashMap();

		// Example: last send at tick 100 with dirty false, so tick 350 gives 250 and an empty map,
		// while tick 401 gives 301 and drains; a packet is sent either way.
		if (dirty || i - lastSaveTick > 300) {
			lastSaveTick = i;
			Iterator iterator = drainChangedStats().iterator();

			do {
				if (!iterator.hasNext()) {
					break;
				}

				Stat stat = (Stat) iterator.next();

				hashmap.put(stat, getStatValue(stat));
			} while (true);

		}

		player.connection.send(new StatPacket(hashmap));
	}

	public void sendAllStats(Vehicle player) {
		HashMap hashmap = Maps.newHashMap();
		Iterator iterator = Achievements.achievements.iterator();

		while (iterator.hasNext()) {
			Achievement achievement = (Achievement) iterator.next();

			// Only achievements that pass isSendable are sent, and they are removed from
			// changedStats so a later changed-stats send does not repeat them.
			if (isSendable(achievement)) {
				hashmap.put(achievement, getStatValue(achievement));

				changedStats.remove(achievement);
			}
		}

		player.connection.send(new StatPacket(hashmap));
	}

	public boolean isDirty() {
		return dirty;
	}

	static {
		label = decode("");
		String[] decodedStrings = new String[13];
		decodedStrings[0] = decode("");
		decodedStrings[1] = decode("");
		decodedStrings[2] = decode("");
		decodedStrings[3] = decode("");
		decodedStrings[4] = decode("");
		decodedStrings[5] = decode("");
		decodedStrings[6] = decode("");
		decodedStrings[7] = decode("");
		decodedStrings[8] = decode("");
		decodedStrings[9] = decode("");
		decodedStrings[10] = decode("");
		decodedStrings[11] = decode("");
		decodedStrings[12] = decode("");
		messages = decodedStrings;
	}

	// XOR-decodes an obfuscated string literal with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int j = 0; j < chars.length; j++) {
			int key;
			switch (j % 5) {
				case 0:
					key = 85;
					break;
				case 1:
					key = 13;
					break;
				case 2:
					key = 115;
					break;
				case 3:
					key = 33;
					break;
				default:
					key = 56;
					break;
			}
			chars[j] = (char) (chars[j] ^ key);
		}
		return new String(chars).intern();
	}
}
