package unnamed;

import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MipmapMetadata implements Io
{
	private final List slots;
	private final int rowCount;
	private final int maxStackSize;
	private final int emptySlotCount;
	private final boolean stackable;
	private static final String keyName;

	public MipmapMetadata(List slots, int rowCount, int maxStackSize, int emptySlotCount, boolean stackable)
	{
		this.slots = slots;
		this.rowCount = rowCount;
		this.maxStackSize = maxStackSize;
		this.emptySlotCount = emptySlotCount;
		this.stackable = stackable;
	}

	public int getMaxStackSize()
	{
		return this.maxStackSize;
	}

	public int getRowCount()
	{
		return this.rowCount;
	}

	public int getSlotCount()
	{
		return this.slots.size();
	}

	public int getEmptySlotCount()
	{
		return this.emptySlotCount;
	}

	public boolean isStackable()
	{
		return this.stackable;
	}

	private OptionalIntPair getSlot(int index)
	{
		return (OptionalIntPair)this.slots.get(index);
	}

	public int getSlotLimit(int index)
	{
		OptionalIntPair slot = this.getSlot(index);
		return slot.hasNoSecondary()?this.emptySlotCount:slot.getSecondary();
	}

	public boolean isSlotEmpty(int index)
	{
		return !((OptionalIntPair)this.slots.get(index)).hasNoSecondary();
	}

	public int getSlotItemCount(int index)
	{
		return ((OptionalIntPair)this.slots.get(index)).getPrimary();
	}

	public Set getUniqueItemIds()
	{
		int flag = Config.flag;
		HashSet ids = Sets.newHashSet();
		Iterator iterator = this.slots.iterator();

		HashSet result;
		while(true) {
			if(iterator.hasNext()) {
				OptionalIntPair slot = (OptionalIntPair)iterator.next();
				result = ids;
				if(flag != 0) {
					break;
				}

				ids.add(Integer.valueOf(slot.getPrimary()));
				if(flag == 0) {
					continue;
				}
			}

			result = ids;
			break;
		}

		return result;
	}

	static {
		char[] chars = "".toCharArray();
		int index = 0;
		// Each character is XOR-masked with a repeating five-value key.
		while (index < chars.length) {
			int mask;
			switch(index % 5) {
			case 0:
				mask = 39;
				break;
			case 1:
				mask = 13;
				break;
			case 2:
				mask = 120;
				break;
			case 3:
				mask = 105;
				break;
			default:
				mask = 123;
			}
			chars[index] = (char)(chars[index] ^ mask);
			index++;
		}
		keyName = new String(chars).intern();
	}
}
