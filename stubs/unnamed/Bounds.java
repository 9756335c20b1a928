package unnamed;

/** Stand-in for the base game's music type: which track and how long the pause between plays. */
public enum Bounds {
    /**
     * The base game also has creative, credits, nether and end types.
     */
    MENU(new ResourceLocation("music.menu"), 20, 600),
    GAME(new ResourceLocation("music.game"), 12000, 24000);

    private final ResourceLocation location;
    private final int minDelay, maxDelay;

    Bounds(ResourceLocation location, int minDelay, int maxDelay) {
        this.location = location;
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
    }

    public ResourceLocation getLocation() { return location; }
    public int getMinDelay() { return minDelay; }
    public int getMaxDelay() { return maxDelay; }
}
