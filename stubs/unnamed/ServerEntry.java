package unnamed;

/** Stand-in for the base game's scoreboard team with a name, colour, prefix and suffix. */
public class ServerEntry extends Team {
    private final String name;
    private ChatFormatting color = ChatFormatting.RESET;
    private String prefix = "", suffix = "";
    private boolean friendlyFire = true, seeFriendlyInvisibles = true;

    public ServerEntry(String name) { this.name = name; }

    /** The name with the team's prefix and suffix (the bare name without a team). */
    public static String formatPlayerName(Team team, String name) {
        return team instanceof ServerEntry ? ((ServerEntry) team).prefix + name + ((ServerEntry) team).suffix : name;
    }

    public String getRegisteredName() { return this.name; }
    public boolean getAllowFriendlyFire() { return this.friendlyFire; }
    public boolean canSeeFriendlyInvisibles() { return this.seeFriendlyInvisibles; }
    public ChatFormatting getColor() { return this.color; }
    public void setColor(ChatFormatting color) { this.color = color; }
    /**
     * No null check and no scoreboard update here; the base game's team rejects a null prefix or
     * suffix and sends every change to its scoreboard.
     */
    public void setAffixes(String prefix, String suffix) { this.prefix = prefix; this.suffix = suffix; }
    public void setAllowFriendlyFire(boolean on) { this.friendlyFire = on; }

    private String displayName;
    private TextureRef nameTagRule = TextureRef.ALWAYS, deathMessageRule = TextureRef.ALWAYS;
    private final java.util.Set<String> members = new java.util.HashSet<String>();

    public String getName() { return this.name; }
    /** The display name (the team name until set). */
    public String getHost() { return this.displayName == null ? this.name : this.displayName; }
    public void setHost(String displayName) { this.displayName = displayName; }
    public ChatFormatting getFormatting() { return this.color; }
    public void setFormatting(ChatFormatting color) { this.color = color; }
    /** Prefix and suffix. */
    public String getDescription() { return this.prefix; }
    public void setDescription(String prefix) { this.prefix = prefix; }
    public String getVersion() { return this.suffix; }
    public void setVersion(String suffix) { this.suffix = suffix; }
    /** Friendly fire and seeing invisible team mates, saved as byte tags. */
    public boolean getPing() { return this.friendlyFire; }
    public void setPing(Tag on) { this.friendlyFire = ((TagBase2) on).asByte() != 0; }
    public boolean getPlayers() { return this.seeFriendlyInvisibles; }
    public void setPlayers(Tag on) { this.seeFriendlyInvisibles = ((TagBase2) on).asByte() != 0; }
    /** Name-tag and death-message visibility. */
    public TextureRef getIcon() { return this.nameTagRule; }
    public TextureRef getNameTagVisibility() { return this.nameTagRule; }
    public void setIcon(TextureRef rule) { this.nameTagRule = rule; }
    public TextureRef getTrailIcon() { return this.deathMessageRule; }
    public void setTrailIcon(TextureRef rule) { this.deathMessageRule = rule; }
    /** The members' names. */
    public java.util.Collection<String> getLines() { return this.members; }

    @Override
    public java.util.Collection<String> getMembers() { return this.members; }
}
