/*
 * Network message that applies a single action to a list of player entries. The constructors build
 * the entries from each player's profile, ping, game mode and tab-list name. write() sends the
 * action, the entry count, and then for each entry only the fields that action uses, keyed by
 * UUID; read() mirrors that layout. Fields that are not sent stay null or zero after reading.
 * handle and accept dispatch the packet to a handler's handlePlayerInfo.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.IOException;
import java.util.List;

public class PlayerInfoPacket implements Packet2 {
	private PlayerInfoAction action;
	/**
	 * getEntries returns this same list, so callers share and can modify it.
	 */
	private final List<PlayerInfoEntry> entries;

	/**
	 * Used before read(); action stays null until then.
	 */
	public PlayerInfoPacket() {
		this.entries = Lists.<PlayerInfoEntry>newArrayList();
	}

	public PlayerInfoPacket(PlayerInfoAction actionIn, Vehicle... players) {
		this.entries = Lists.<PlayerInfoEntry>newArrayList();
		this.action = actionIn;

		for (Vehicle player : players) {
			this.entries.add(new PlayerInfoEntry(this, player.getGameProfile(),
					player.ping, player.interactionManager.getState(),
					player.getTabListDisplayName()));
		}
	}

	/**
	 * This takes a raw Iterable, so an element that is not a Vehicle throws ClassCastException in
	 * the loop.
	 */
	public PlayerInfoPacket(PlayerInfoAction actionIn, Iterable players) {
		this.entries = Lists.<PlayerInfoEntry>newArrayList();
		this.action = actionIn;

		for (Vehicle player : (Iterable<Vehicle>) players) {
			this.entries.add(new PlayerInfoEntry(this, player.getGameProfile(),
					player.ping, player.interactionManager.getState(),
					player.getTabListDisplayName()));
		}
	}

	@Override
	public void read(DataStream buf) throws IOException {
		// The action is read first because it decides the layout of every entry.
		this.action = (PlayerInfoAction) buf.readEnumValue(PlayerInfoAction.class);
		// Entries are appended, so reading into a packet that already has entries keeps the old
		// ones.
		int i = buf.readVarInt();

		for (int j = 0; j < i; ++j) {
			GameProfile profile = null;
			int ping = 0;
			InteractionMode gameMode = null;
			ChatComponent displayName = null;

			switch (this.action) {
			case ADD_PLAYER:
				profile = new GameProfile(buf.readUuid(), buf.readString(16));
				int propertyCount = buf.readVarInt();

				for (int i1 = 0; i1 < propertyCount; ++i1) {
					String s = buf.readString(32767);
					String s1 = buf.readString(32767);

					// The name and value are always read, and the signature only when the flag is
					// true.
					if (buf.readBoolean()) {
						profile.getProperties().put(s,
								new Property(s, s1, buf.readString(32767)));
					} else {
						profile.getProperties().put(s,
								new Property(s, s1));
					}
				}

				// For ADD_PLAYER the game mode comes before the ping on the wire, which matches
				// write().
				gameMode = InteractionMode.getById(buf.readVarInt());
				ping = buf.readVarInt();

				if (buf.readBoolean()) {
					displayName = buf.readChatComponent();
				}

				break;

			case UPDATE_GAME_MODE:
				// Non-add actions carry only the UUID, so the profile name is null.
				profile = new GameProfile(buf.readUuid(), (String) null);
				gameMode = InteractionMode.getById(buf.readVarInt());
				break;

			case UPDATE_LATENCY:
				profile = new GameProfile(buf.readUuid(), (String) null);
				ping = buf.readVarInt();
				break;

			case UPDATE_DISPLAY_NAME:
				profile = new GameProfile(buf.readUuid(), (String) null);

				if (buf.readBoolean()) {
					displayName = buf.readChatComponent();
				}

				break;

			case REMOVE_PLAYER:
				profile = new GameProfile(buf.readUuid(), (String) null);
				break;

			default:
				break;
			}

			// An entry is added even for an unmatched action, with a null profile.
			this.entries.add(new PlayerInfoEntry(this, profile, ping, gameMode,
					displayName));
		}
	}

	@Override
	public void write(DataStream buf) throws IOException {
		// The byte order here must match read() exactly, or the receiver misparses every later
		// field.
		buf.writeEnumValue(this.action);
		buf.writeVarInt(this.entries.size());

		for (PlayerInfoEntry entry : this.entries) {
			switch (this.action) {
			case ADD_PLAYER:
				buf.writeUuid(entry.getProfile().getId());
				buf.writeString(entry.getProfile().getName());
				buf.writeVarInt(entry.getProfile()
						.getProperties().size());

				for (Property property : entry.getProfile()
						.getProperties().values()) {
					buf.writeString(property.getName());
					buf.writeString(property.getValue());

					if (property.hasSignature()) {
						buf.writeBoolean(true);
						buf.writeString(property.getSignature());
					} else {
						buf.writeBoolean(false);
					}
				}

				// getGameMode() must be non-null for ADD_PLAYER and UPDATE_GAME_MODE, or this
				// throws NullPointerException.
				buf.writeVarInt(entry.getGameMode()
						.getId());
				buf.writeVarInt(entry.getPing());

				// A presence flag comes before the optional display name, which read() checks the
				// same way.
				if (entry.getDisplayName() == null) {
					buf.writeBoolean(false);
				} else {
					buf.writeBoolean(true);
					buf.writeChatComponent(entry.getDisplayName());
				}

				break;

			case UPDATE_GAME_MODE:
				buf.writeUuid(entry.getProfile().getId());
				buf.writeVarInt(entry.getGameMode()
						.getId());
				break;

			case UPDATE_LATENCY:
				buf.writeUuid(entry.getProfile().getId());
				buf.writeVarInt(entry.getPing());
				break;

			case UPDATE_DISPLAY_NAME:
				buf.writeUuid(entry.getProfile().getId());

				if (entry.getDisplayName() == null) {
					buf.writeBoolean(false);
				} else {
					buf.writeBoolean(true);
					buf.writeChatComponent(entry.getDisplayName());
				}

				break;

			case REMOVE_PLAYER:
				buf.writeUuid(entry.getProfile().getId());
				break;

			default:
				break;
			}
		}
	}

	public void handle(Visitor handler) {
		handler.handlePlayerInfo(this);
	}

	public List<PlayerInfoEntry> getEntries() {
		return this.entries;
	}

	public PlayerInfoAction getAction() {
		return this.action;
	}

	private static final String label;

	static {
		label = decode("");
	}

	// Strings are stored XOR-masked and unmasked at class load.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 36;
				break;
			case 1:
				mask = 90;
				break;
			case 2:
				mask = 122;
				break;
			case 3:
				mask = 19;
				break;
			default:
				mask = 73;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	public void accept(PacketHandler3 handler) {
		// A handler that is not a Visitor throws ClassCastException.
		handle((Visitor) handler);
	}
}
