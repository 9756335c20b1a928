package unnamed;

/**
 * Stand-in for the base game's command-block logic: the stored command, its custom name, whether it
 * keeps its output, and its last result (the comparator signal). Running it needs the server's command
 * manager, which a headless world lacks: a run then stores 0, as the game does without a server.
 */
public abstract class FurnaceLogic {
    protected String command = "";
    protected String customName = "@";
    protected boolean trackOutput = true;
    protected int successCount;
    protected long lastExecution = -1L;
    private final ScoreboardObjectives objectives = new ScoreboardObjectives();

    public abstract World2 getWorld();

    /** Runs the stored command once. */
    public void update(World2 world) {
        if (world.isRemote) {
            this.successCount = 0;
            return;
        }
        this.lastExecution = world.getTotalWorldTime();
        this.successCount = 0;
    }

    /**
     * Always false here; the base game's logic lets a creative-mode player open its editor and
     * then returns true.
     */
    public boolean interact(PlayerEntity player) { return false; }

    public int getSignal() { return this.successCount; }
    public long getLastExecution() { return this.lastExecution; }
    public void setCommand(String command) { this.command = command; }
    public String getCommand() { return this.command; }
    public void setCustomName(String name) { this.customName = name; }
    public String getCustomName() { return this.customName; }
    public void setTrigger(boolean trackOutput) { this.trackOutput = trackOutput; }
    public boolean shouldTrackOutput() { return this.trackOutput; }

    /** The last run's output line (kept while output is tracked), or null. */
    protected ChatComponent lastOutput;
    public ChatComponent getLastOutput() { return this.lastOutput; }
    public void setLastOutput(ChatComponent output) { this.lastOutput = output; }

    /** What holds the command: 0 a command block (a minecart's logic says otherwise). */
    public int getMode() { return 0; }

    /** Writes where the logic is, for the edit packet (a command block writes its position). */
    public void writeSettings(DataStream stream) { }
    public ScoreboardObjectives getObjectives() { return this.objectives; }

    public void writeToNBT(CompoundTag tag) {
        tag.putString("Command", this.command);
        tag.putInt("SuccessCount", this.successCount);
        tag.putString("CustomName", this.customName);
        // Unlike the base game, the last output line is not written here or read back, so it does
        // not survive a save.
        tag.putBoolean("TrackOutput", this.trackOutput);
    }

    public void readFromNBT(CompoundTag tag) {
        this.command = tag.getString("Command");
        this.successCount = tag.getInt("SuccessCount");
        if (tag.contains("CustomName")) this.customName = tag.getString("CustomName");
        if (tag.contains("TrackOutput")) this.trackOutput = tag.getBoolean("TrackOutput");
    }
}
