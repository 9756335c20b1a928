/*
 * Network packet that carries one entity id as a 4-byte int, filled either from an entity or by
 * read, and resolved back to an entity in a given world. Handling is routed to a Visitor through
 * the generic accept.
 */
package unnamed;

import java.io.IOException;

public class IntPacket implements Packet2
{
	static
	{
		// the string is stored XOR-encoded with a repeating five-value key
		char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 82;
					break;
				case 1:
					key = 115;
					break;
				case 2:
					key = 97;
					break;
				case 3:
					key = 26;
					break;
				default:
					key = 47;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		decodedText = new String(chars).intern();
	}
	public int entityId;
	private static final String decodedText;

	/**
	 * The empty constructor serves the receive path, where read then sets entityId.
	 */
	public IntPacket()
	{
	}

	public IntPacket(Entity3 entity2)
	{
		this.entityId = entity2.getEntityId();
	}

	@Override
	public void read(DataStream datainputstream) throws IOException
	{
		this.entityId = datainputstream.readInt();
	}

	@Override
	public void write(DataStream dataoutputstream) throws IOException
	{
		// Must mirror read: exactly one int, so both sides agree on the byte layout.
		dataoutputstream.writeInt(this.entityId);
	}

	public void accept(Visitor netclienthandler)
	{
		netclienthandler.handleIntPacket(this);
	}

	public Entity3 resolveHandle(World2 world)
	{
		// The lookup uses whatever world is passed, so the same id can resolve differently, or to
		// nothing, in another world.
		return world.getEntityById(this.entityId);
	}

	@Override
	public void accept(PacketHandler3 iNetHandler)
	{
		// The handler must also be a Visitor, otherwise this cast throws ClassCastException.
		this.accept((Visitor) iNetHandler);
	}
}
