/*
 * Stores Texture entries in a HashMap keyed by getKey(); createMap keeps a reference to that map,
 * so clear() throws NullPointerException until createMap has run.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

public class CachedEntryMap extends Transformer {
	private Map entries;
	
	@Override
	protected Map createMap() {
		entries = Maps.newHashMap();
		return entries;
	}
	public void register(Texture entry) {
		put(entry.getKey(), entry);
	}
	public void clear() {
		entries.clear();
	}
}
