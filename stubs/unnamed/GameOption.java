package unnamed;

/** Stand-in for the base game's options: each a slider (with its range) or a switch, with its id and language key. */
public enum GameOption {
    INVERT_MOUSE("options.invertMouse", false, true, 0.0F, 1.0F),
    SENSITIVITY("options.sensitivity", true, false, 0.0F, 1.0F),
    FOV("options.fov", true, false, 30.0F, 110.0F),
    TOUCHSCREEN("options.touchscreen", false, true, 0.0F, 1.0F),
    FORCE_UNICODE_FONT("options.forceUnicodeFont", false, true, 0.0F, 1.0F);

    private final String key;
    private final boolean isFloat;
    private final boolean isBoolean;
    private final float min;
    private final float max;

    GameOption(String key, boolean isFloat, boolean isBoolean, float min, float max) {
        this.key = key;
        this.isFloat = isFloat;
        this.isBoolean = isBoolean;
        this.min = min;
        this.max = max;
    }

    public static GameOption byOrdinal(int ordinal) {
        for (GameOption option : values()) {
            if (option.ordinal() == ordinal) {
                return option;
            }
        }
        return null;
    }

    public static GameOption fromId(int id) {
        return byOrdinal(id);
    }

    public static GameOption getById(int id) {
        return byOrdinal(id);
    }

    public int getOrdinal() {
        return this.ordinal();
    }

    public int getId() {
        return this.ordinal();
    }

    /** The option's id (its button id). */
    public int getLabelKey() {
        return this.ordinal();
    }

    public String getTranslation() {
        return this.key;
    }

    public boolean isFloat() {
        return this.isFloat;
    }

    public boolean isBoolean() {
        return this.isBoolean;
    }

    public float getMin() {
        return this.min;
    }

    public float getMax() {
        return this.max;
    }

    /** A slider position (0..1) as the option's value, and back. */
    public float denormalize(float position) {
        return this.min + (this.max - this.min) * Math.max(0.0F, Math.min(1.0F, position));
    }

    public float normalize(float value) {
        return (Math.max(this.min, Math.min(this.max, value)) - this.min) / (this.max - this.min);
    }
}
