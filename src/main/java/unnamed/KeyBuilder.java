package unnamed;

import com.google.common.collect.Maps;

import java.util.LinkedHashMap;
import java.util.List;

public class KeyBuilder extends PacketDecoder {
	private final ItemStack key;
	private final String suffix;
	private final List excluded;
	private static final String label = "";

	private KeyBuilder(ItemStack key, String suffix, List excluded) {
		this.key = key;
		this.suffix = suffix;
		this.excluded = excluded;
	}

	@Override
	protected Packet createValue(StateHolder input) {
		int chi = Config.branchFlag;
		LinkedHashMap properties = Maps.newLinkedHashMap(input.getProperties());

		String prefix;
		if (key == null) {
			prefix = ((ResourceLocation) Config.registry.getKey(input.getBlock())).toString();
			if (chi != 0) prefix = key.getValueName((Comparable) properties.remove(key));
		} else {
			prefix = key.getValueName((Comparable) properties.remove(key));
		}

		if (suffix != null) prefix = prefix + suffix;

		for (ItemStack stack : (List<ItemStack>) excluded) {
			properties.remove(stack);
			if (chi != 0) break;
		}

		return new Packet(prefix, formatEntries(properties));
	}
}
