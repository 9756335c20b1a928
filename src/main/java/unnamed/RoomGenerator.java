/*
 * A room factory that claims a node together with its south neighbour. canGenerate accepts a node
 * only if it connects south to a neighbour that is not yet marked. generate marks both nodes
 * before building a RoomImpl.
 */
package unnamed;

import java.util.Random;

class RoomGenerator implements RoomFactory
{
	private RoomGenerator()
	{

	}

	/**
	 * The argument is not used, and construction goes through the private no-argument constructor.
	 */
	RoomGenerator(final RoomFactoryArg arg)
	{
		this();
	}

	@Override
	public boolean canGenerate(final PathNode2 node)
	{
		return node.connected[Direction2.SOUTH.getIndex()] && !node.neighbors[Direction2.SOUTH.getIndex()].speedAttribute;
	}

	@Override
	public PathResult generate(final Direction2 direction, final PathNode2 node, final Random random)
	{
		// Marking both nodes makes canGenerate refuse any node whose south neighbour is one of
		// them.
		node.speedAttribute = true;
		node.neighbors[Direction2.SOUTH.getIndex()].speedAttribute = true;
		return new RoomImpl(direction, node, random);
	}

	private static final String ROOM_TAG;

	static
	{
		ROOM_TAG = unmask("");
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
				case 0:
					key = 117;
					break;
				case 1:
					key = 18;
					break;
				case 2:
					key = 43;
					break;
				case 3:
					key = 51;
					break;
				default:
					key = 52;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
