package unnamed;

/** Stand-in for the base game's light channel: sky light (full by default) or block light. */
public enum LightType {
    SKY(15),
    BLOCK(0);

    public final int defaultValue;

    LightType(int defaultValue) {
        this.defaultValue = defaultValue;
    }
}
