package unnamed;

/** Stand-in for the base game's server status: description, players, version and favicon. */
public class SettingsBundle {
    private ChatComponent description;
    private SecondarySettings players;
    private NamedInt version;
    private String favicon;

    public ChatComponent getChatComponent() { return this.description; }

    public void setChatComponent(ChatComponent description) { this.description = description; }

    public SecondarySettings getSecondarySettings() { return this.players; }

    public void setSecondarySettings(SecondarySettings players) { this.players = players; }

    public NamedInt getNamedInt() { return this.version; }

    public void setNamedInt(NamedInt version) { this.version = version; }

    public String getText() { return this.favicon; }

    public void setText(String favicon) { this.favicon = favicon; }

    public ChatComponent getDescription() { return this.description; }

    public SecondarySettings getPlayers() { return this.players; }

    public NamedInt getVersion() { return this.version; }

    public String getFavicon() { return this.favicon; }
}
