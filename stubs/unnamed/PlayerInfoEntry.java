package unnamed;

import com.mojang.authlib.GameProfile;

/** Stand-in for the base game's player-list entry of a packet: profile, ping, game mode and shown name. */
public class PlayerInfoEntry {
    private final GameProfile profile;
    private final int ping;
    private final InteractionMode gameMode;
    private final ChatComponent displayName;

    public PlayerInfoEntry(PlayerInfoPacket packet, GameProfile profile, int ping, InteractionMode gameMode, ChatComponent displayName) {
        this.profile = profile;
        this.ping = ping;
        this.gameMode = gameMode;
        this.displayName = displayName;
    }

    public GameProfile getProfile() { return this.profile; }

    public int getPing() { return this.ping; }

    public InteractionMode getGameMode() { return this.gameMode; }

    public ChatComponent getDisplayName() { return this.displayName; }
}
