package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

public class IntToIntMap extends Inventory2 implements LockableContainer {
	private String name;
	private Map intMap = Maps.newHashMap();
	private static final String constName;

	static {
		constName = decode("");
	}

	// Reverses the XOR obfuscation of a string constant
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		do {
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
		} while (index < chars.length);
		return new String(chars).intern();
	}

	public IntToIntMap(String name, ChatComponent titleIn, int slotCountIn) {
		super(titleIn, slotCountIn);
		this.name = name;
	}

	@Override
	public int getInt(int id) {
		try {
			return !this.intMap.containsKey(Integer.valueOf(id)) ? 0
					: ((Integer) this.intMap.get(Integer.valueOf(id))).intValue();
		} catch (UnsupportedOperationException unsupportedoperationexception) {
			throw unsupportedoperationexception;
		}
	}

	@Override
	public void setInt(int id, int data) {
		this.intMap.put(Integer.valueOf(id), Integer.valueOf(data));
	}

	@Override
	public int getSize() {
		return this.intMap.size();
	}

	@Override
	public boolean hasNoTags() {
		return false;
	}

	@Override
	public void setParams(LockCode paramIInventory) {
	}

	@Override
	public LockCode getType() {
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
