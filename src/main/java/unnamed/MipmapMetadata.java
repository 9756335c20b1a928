/*
 * Holder of a frame list of OptionalIntPair entries and four settings, all fixed at construction.
 * Per-index lookups read the frame at that index. A frame with no time of its own falls back to
 * frameTime. getFrameIndexSet gathers the distinct frame indices.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MipmapMetadata implements Io
{
	private final List frames;
	private final int rowCount;
	private final int maxStackSize;
	private final int frameTime;
	private final boolean stackable;
	private static final String keyName;

	public MipmapMetadata(List frames, int rowCount, int maxStackSize, int frameTime, boolean stackable)
	{
		// The list is kept as passed in; entries are cast to OptionalIntPair on each access, so
		// other element types fail there.
		this.frames = frames;
		this.rowCount = rowCount;
		this.maxStackSize = maxStackSize;
		this.frameTime = frameTime;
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
		return this.frames.size();
	}

	public int getEmptySlotCount()
	{
		return this.frameTime;
	}

	public boolean isStackable()
	{
		return this.stackable;
	}

	private OptionalIntPair getFrame(int index)
	{
		return (OptionalIntPair)this.frames.get(index);
	}

	public int getSlotLimit(int index)
	{
		OptionalIntPair frame = this.getFrame(index);
		// A frame without its own time reports frameTime, so with frameTime 2 such a frame gives
		// 2.
		return frame.hasNoTime()?this.frameTime:frame.getFrameTime();
	}

	public boolean isSlotEmpty(int index)
	{
		return !((OptionalIntPair)this.frames.get(index)).hasNoTime();
	}

	public int getSlotItemCount(int index)
	{
		return ((OptionalIntPair)this.frames.get(index)).getFrameIndex();
	}

	public Set getFrameIndexSet()
	{
		// With Config.flag at 0, each frame's index is added and repeated indices collapse. Any
		// other flag value leaves the loop before the first add and returns an empty set.
		int flag = Config.flag;
		HashSet indices = Sets.newHashSet();
		Iterator iterator = this.frames.iterator();

		HashSet result;
		while(true) {
			if(iterator.hasNext()) {
				OptionalIntPair frame = (OptionalIntPair)iterator.next();
				result = indices;
				if(flag != 0) {
					break;
				}

				indices.add(Integer.valueOf(frame.getFrameIndex()));
				if(flag == 0) {
					continue;
				}
			}

			result = indices;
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
