/*
 * Builds a Packet from a block state: a name prefix plus the remaining properties formatted by
 * formatEntries. The prefix is the block's registry key when key is null. Otherwise it is key's
 * name for its value, and key is removed from the map. suffix is then appended and the excluded
 * properties are dropped.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.LinkedHashMap;
import java.util.List;

public class KeyBuilder extends StateMapperBase {
	private final StateProperty key;
	private final String suffix;
	private final List excluded;
	private static final String label = "";

	private KeyBuilder(StateProperty key, String suffix, List excluded) {
		this.key = key;
		this.suffix = suffix;
		this.excluded = excluded;
	}

	@Override
	protected Packet createValue(StateHolder input) {
		int chi = Config.branchFlag;
		// A copy, so the removals below leave the holder's map untouched.
		LinkedHashMap properties = Maps.newLinkedHashMap(input.getProperties());

		String prefix;
		if (key == null) {
			prefix = String.valueOf(Config.registry.getKey(input.getBlock()));
			if (chi != 0) prefix = key.getName((Comparable) properties.remove(key));
		} else {
			prefix = key.getName((Comparable) properties.remove(key));
		}

		if (suffix != null) prefix = prefix + suffix;

		for (StateProperty property : (List<StateProperty>) excluded) {
			properties.remove(property);
			if (chi != 0) break;
		}

		return new Packet(prefix, formatEntries(properties));
	}
}
