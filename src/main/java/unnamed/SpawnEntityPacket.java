/*
 * Packet carrying a newly spawned living entity's id, type, position, angles, velocity and
 * data-manager entries. The LivingEntity constructor quantizes that state for writing. The
 * no-argument constructor is for read, which fills the fields in the same order that write emits
 * them. Getters expose the values to the handler that accept passes the packet to.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public class SpawnEntityPacket implements Packet2 {
	private int entityId;
	private int type;
	private int posX;
	private int posY;
	private int posZ;
	private int velocityX;
	private int velocityY;
	private int velocityZ;
	private byte yaw;
	private byte pitch;
	private byte headYaw;
	/**
	 * Only the LivingEntity constructor sets this, and write depends on it; dataList is filled by
	 * read or lazily by getDataList.
	 */
	private DataManager metadata;
	private List dataList;
	private static final String key;

	public SpawnEntityPacket() {
	}

	public SpawnEntityPacket(LivingEntity living) {
		this.entityId = living.getEntityId();
		this.type = ((byte) EntityRegistry.getEntityTypeId(living));
		// Positions are fixed point in 1/32 block, so x 10.3 becomes floor(329.6) = 329.
		this.posX = MathHelper.floor(living.posX * 32.0D);
		this.posY = MathHelper.floor(living.posY * 32.0D);
		this.posZ = MathHelper.floor(living.posZ * 32.0D);
		// 360 degrees map onto 256 steps, wrapped into a signed byte: 90 gives 64, and 270 gives
		// 192, which is stored as -64.
		this.yaw = ((byte) (int) (living.rotationYaw * 256.0F / 360.0F));
		this.pitch = ((byte) (int) (living.rotationPitch * 256.0F / 360.0F));
		this.headYaw = ((byte) (int) (living.rotationYawHead * 256.0F / 360.0F));
		// Clamping to ±3.9 before scaling by 8000 keeps the largest value, 31200, within a short's
		// 32767.
		double d = 3.9D;
		double d0 = living.motionX;
		double d1 = living.motionY;
		double d2 = living.motionZ;
		if (d0 < -d) {
			d0 = -d;
		}

		if (d1 < -d) {
			d1 = -d;
		}

		if (d2 < -d) {
			d2 = -d;
		}

		if (d0 > d) {
			d0 = d;
		}

		if (d1 > d) {
			d1 = d;
		}

		if (d2 > d) {
			d2 = d;
		}

		this.velocityX = ((int) (d0 * 8000.0D));
		this.velocityY = ((int) (d1 * 8000.0D));
		this.velocityZ = ((int) (d2 * 8000.0D));
		this.metadata = living.getDataWatcher();
	}

	@Override
	public void read(DataStream buf) throws IOException {
		this.entityId = buf.readVarInt();
		// Read back unsigned, so a type stored from a negative byte comes back as 128 to 255.
		this.type = (buf.readByte() & 0xFF);
		this.posX = buf.readInt();
		this.posY = buf.readInt();
		this.posZ = buf.readInt();
		this.yaw = buf.readByte();
		this.pitch = buf.readByte();
		this.headYaw = buf.readByte();
		this.velocityX = buf.readShort();
		this.velocityY = buf.readShort();
		this.velocityZ = buf.readShort();
		this.dataList = DataManager.readEntries(buf);
	}

	@Override
	public void write(DataStream buf) throws IOException {
		// Widths and order must mirror read: a varint, a byte, three ints, three bytes, three
		// shorts, then the entries.
		buf.writeVarInt(this.entityId);
		buf.writeByte(this.type & 0xFF);
		buf.writeInt(this.posX);
		buf.writeInt(this.posY);
		buf.writeInt(this.posZ);
		buf.writeByte(this.yaw);
		buf.writeByte(this.pitch);
		buf.writeByte(this.headYaw);
		buf.writeShort(this.velocityX);
		buf.writeShort(this.velocityY);
		buf.writeShort(this.velocityZ);
		this.metadata.writeEntries(buf);
	}

	public void accept(Visitor handler) {
		handler.handleSpawnEntity(this);
	}

	public List getDataList() {
		// On the sending side the list is taken from metadata on first use; after read it is the
		// list already decoded.
		if (this.dataList == null) {
			this.dataList = this.metadata.getAllEntries();
		}
		return this.dataList;
	}

	public int getEntityId() {
		return this.entityId;
	}

	public int getType() {
		return this.type;
	}

	public int getPosX() {
		return this.posX;
	}

	public int getPosY() {
		return this.posY;
	}

	public int getPosZ() {
		return this.posZ;
	}

	public int getVelocityX() {
		return this.velocityX;
	}

	public int getVelocityY() {
		return this.velocityY;
	}

	public int getVelocityZ() {
		return this.velocityZ;
	}

	public byte getYaw() {
		return this.yaw;
	}

	public byte getPitch() {
		return this.pitch;
	}

	public byte getHeadYaw() {
		return this.headYaw;
	}

	@Override
	public void accept(PacketHandler3 handler) {
		// The cast means the handler must also be a Visitor.
		accept((Visitor) handler);
	}

	// Decodes the key string.
	static {
		char[] keyChars = "".toCharArray();
		int tempCounter = 0;
		while (tempCounter < keyChars.length) {
			int t;
			switch (tempCounter % 5) {
			case 0:
				t = 97;
				break;
			case 1:
				t = 115;
				break;
			case 2:
				t = 64;
				break;
			case 3:
				t = 31;
				break;
			default:
				t = 57;
			}

			keyChars[tempCounter] = ((char) (keyChars[tempCounter] ^ t));
			tempCounter++;
		}
		key = new String(keyChars).intern();
	}
}
