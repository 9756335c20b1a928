/*
 * A tile that keeps a compound of per-coordinate tags and moves it into and out of a parent
 * compound under keyB.
 */
package unnamed;

public class TintHolder extends Tile
{
	private CompoundTag data = new CompoundTag();

	public TintHolder(final String name)
	{
		super(name);
	}

	@Override
	public void onPress(final CompoundTag tag)
	{
		// Replaces the whole map with the stored compound, discarding entries added earlier.
		this.data = tag.getCompound(TintHolder.keyB);
	}

	@Override
	public void onRelease(final CompoundTag tag)
	{
		// Writes the current map back under the same key that onPress reads, so a release followed
		// by a press restores it.
		tag.put(TintHolder.keyB, this.data);
	}

	public void storeAt(final CompoundTag data, final int x, final int y)
	{
		// Entries are keyed by coordKey(x, y).
		this.data.put(coordKey(x, y), data);
	}

	public static String coordKey(final int x, final int y)
	{
		return "" + x + "" + y + "";
	}

	public CompoundTag getData()
	{
		// Returns the live compound rather than a copy, so changes made by callers are included in
		// the next onRelease.
		return data;
	}

	private static final String keyA;
	private static final String keyB;

	static
	{
		keyB = unmask("");
		keyA = unmask("");
	}

	// Stored strings are XOR-masked with a repeating five-value key.
	private static String unmask(final String masked)
	{
		final char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: {
					key = 117;
					break;
				}
				case 1: {
					key = 110;
					break;
				}
				case 2: {
					key = 48;
					break;
				}
				case 3: {
					key = 38;
					break;
				}
				default: {
					key = 18;
					break;
				}
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
