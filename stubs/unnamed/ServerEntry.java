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
    public void setAffixes(String prefix, String suffix) { this.prefix = prefix; this.suffix = suffix; }
    public void setAllowFriendlyFire(boolean on) { this.friendlyFire = on; }
}
