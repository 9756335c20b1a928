/*
 * Network packet naming an entity by id with an interaction type, carrying a position only when
 * that type is POSITION. read and write mirror each other: a varint id, the enum, then three
 * floats for POSITION. Handling goes to PacketHandler.handleLocationData, and receivers resolve
 * the entity in their own world through getEntityById.
 */
package unnamed;

import java.io.IOException;

public class LocationData implements Packet2 {

	private int entityId;
	private InteractionType positionType;
	private SpawnPos position;

	private static final String keyName;

	/**
	 * Empty instance for read to fill.
	 */
	public LocationData() {
	}

	public LocationData(Entity3 entity, InteractionType positionType) {
		this.entityId = entity.getEntityId();
		this.positionType = positionType;
	}

	public LocationData(Entity3 entity, SpawnPos position) {
		this(entity, InteractionType.POSITION);
		this.position = position;
	}

	@Override
	public void read(DataStream buffer) throws IOException {
		this.entityId = buffer.readVarInt();
		this.positionType = (InteractionType) buffer.readEnum(InteractionType.class);
		// Coordinates are on the wire only for POSITION; for other types position stays null.
		if (this.positionType == InteractionType.POSITION) {
			this.position = new SpawnPos(buffer.readFloat(),
					buffer.readFloat(), buffer.readFloat());
		}
	}

	@Override
	public void write(DataStream buffer) throws IOException {
		buffer.writeVarInt(this.entityId);
		buffer.writeEnum(this.positionType);
		if (this.positionType == InteractionType.POSITION) {
			// Coordinates are narrowed to float, so finer precision is lost in transit.
			buffer.writeFloat((float) this.position.x);
			buffer.writeFloat((float) this.position.y);
			buffer.writeFloat((float) this.position.z);
		}
	}

	public void handle(PacketHandler handler) {
		handler.handleLocationData(this);
	}

	public Entity3 getEntityById(World2 world) {
		return world.getEntityById(this.entityId);
	}

	public InteractionType getMode() {
		return this.positionType;
	}

	public SpawnPos getPosition() {
		return this.position;
	}

	@Override
	public void accept(PacketHandler3 handler) {
		// The generic handler is cast to PacketHandler, so it must be one.
		this.handle((PacketHandler) handler);
	}

	static {
		char[] chars = "".toCharArray();
		int index = 0;
		// Each character is XOR-masked with a repeating five-value key.
		while (index < chars.length) {
			int mask;
			switch(index % 5) {
			case 0:
				mask = 40;
				break;
			case 1:
				mask = 34;
				break;
			case 2:
				mask = 127;
				break;
			case 3:
				mask = 9;
				break;
			default:
				mask = 16;
			}
			chars[index] = (char)(chars[index] ^ mask);
			index++;
		}
		keyName = new String(chars).intern();
	}
}
