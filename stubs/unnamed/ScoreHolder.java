package unnamed;

/** Stand-in for the base game's scoreboard objective: its name. */
public class ScoreHolder {
    private final String name;

    private ScoreboardCategory criteria = ScoreboardCategory.DUMMY;

    public ScoreHolder(String name) {
        this.name = name;
    }

    public ScoreHolder(String name, ScoreboardCategory criteria) {
        this.name = name;
        this.criteria = criteria;
    }

    /** What the objective counts. */
    public ScoreboardCategory getCriteria() { return this.criteria; }

    public String getCategory() { return this.name; }

    /** The scoreboard it belongs to (set when it is added). */
    ItemStackDataStore scoreboard;
    private ValueParser renderType = ValueParser.INTEGER;

    public ItemStackDataStore getScoreboard() { return this.scoreboard; }

    public String getName() { return this.name; }

    public ValueParser getRenderType() { return this.renderType; }

    public void setRenderType(ValueParser type) { this.renderType = type; }

    public ValueParser getParser() { return this.renderType; }

    public void setParser(ValueParser type) { this.renderType = type; }

    private String displayName;

    /** The display name (the name until set); a change is told to the scoreboard. */
    public String getValue() { return this.displayName == null ? this.name : this.displayName; }
    public String getDisplayName() { return this.getValue(); }

    public void setValue(String displayName) {
        this.displayName = displayName;
        if (this.scoreboard != null) this.scoreboard.notifyStackAdded(this);
    }
}
