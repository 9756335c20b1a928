package unnamed;

import com.mojang.authlib.GameProfile;

/**
 * Stand-in for the base game's tab-list row of a player: profile, game mode, latency and shown name as the server's
 * player-list packets give them, its skin, and the health-display state the tab list keeps (last value, shown value,
 * when it changed, until when it blinks).
 */
public class PlayerEntry {
    private final GameProfile profile;
    private InteractionMode gameMode = InteractionMode.SURVIVAL;
    private int latency;
    private ChatComponent displayName;
    private int minValue;
    private int maxValue;
    private long lastUpdate;
    private long timestamp;
    private long expiry;

    public PlayerEntry(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile getProfile() { return this.profile; }
    public InteractionMode getGameMode() { return this.gameMode; }
    public void setGameMode(InteractionMode mode) { this.gameMode = mode; }
    public int getLatency() { return this.latency; }
    public void setLatency(int latency) { this.latency = latency; }
    public ChatComponent getDisplayName() { return this.displayName; }
    public void setDisplayName(ChatComponent name) { this.displayName = name; }

    /** The player's scoreboard team in the world being played, or null. */
    public ServerEntry getTeam() {
        World2 world = Game.getInstance().world;
        return world == null ? null : world.getScoreboard().getPlayersTeam(this.profile.getName());
    }

    /** The default skin (no skins are downloaded in this build). */
    public ResourceLocation getSkinLocation() {
        // This always gives steve.png, while the base game downloads the profile's skin and
        // otherwise picks steve or alex by the player's UUID.
        return new ResourceLocation("textures/entity/steve.png");
    }

    public int getMinValue() { return this.minValue; }
    public void setMinValue(int value) { this.minValue = value; }
    public int getMaxValue() { return this.maxValue; }
    public void setMaxValue(int value) { this.maxValue = value; }
    public long getLastUpdate() { return this.lastUpdate; }
    public void setLastUpdate(long time) { this.lastUpdate = time; }
    public long getTimestamp() { return this.timestamp; }
    public void setTimestamp(long time) { this.timestamp = time; }
    public long getExpiry() { return this.expiry; }
    public void setExpiry(long tick) { this.expiry = tick; }
}
