/*
 * Backs a named inventory with an extra table of integer fields keyed by id, held in a hash map.
 * getField returns 0 for ids never set, and setField stores a value or overwrites it. The field
 * count is the number of distinct ids set so far. The inventory is never locked, and asking it for
 * a container throws UnsupportedOperationException.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

public class IntToIntMap extends Inventory2 implements LockableContainer {
	private String name;
	/**
	 * Raw map from Integer id to Integer value; only setField writes to it.
	 */
	private Map intMap = Maps.newHashMap();
	private static final String constName;

	static {
		constName = decode("");
	}

	// Reverses the XOR obfuscation of a string constant
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 86;
				break;
			case 1:
				key = 123;
				break;
			case 2:
				key = 46;
				break;
			case 3:
				key = 48;
				break;
			default:
				key = 59;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}

	public IntToIntMap(String name, ChatComponent titleIn, int slotCountIn) {
		super(titleIn, slotCountIn);
		this.name = name;
	}

	@Override
	public int getField(int id) {
		try {
			// A missing id reads as 0, so getField(5) gives 0 before setField(5, 7) and 7 after
			// it.
			return !this.intMap.containsKey(Integer.valueOf(id)) ? 0
					: ((Integer) this.intMap.get(Integer.valueOf(id))).intValue();
		} catch (UnsupportedOperationException unsupportedoperationexception) {
			throw unsupportedoperationexception;
		}
	}

	@Override
	public void setField(int id, int data) {
		this.intMap.put(Integer.valueOf(id), Integer.valueOf(data));
	}

	@Override
	public int getFieldCount() {
		// Counts only the ids set so far, so ids need not be contiguous: setting fields 0 and 9
		// gives a count of 2.
		return this.intMap.size();
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public void setLockCode(LockCode paramIInventory) {
	}

	@Override
	public LockCode getLockCode() {
		return LockCode.EMPTY;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public Container createContainer(Inventory inventory, PlayerEntity entityhuman) {
		throw new UnsupportedOperationException();
	}
}
