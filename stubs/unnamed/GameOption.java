package unnamed;

/**
 * Stand-in for the base game's options: each a number set with a slider (with its range), a switch, or a step option
 * (a number from its low to its high end), with its id and language key. The screens ask "is it set with a slider"
 * as isFloat or isBoolean.
 */
public enum GameOption {
    INVERT_MOUSE("options.invertMouse", false, true, 0.0F, 1.0F),
    SENSITIVITY("options.sensitivity", true, false, 0.0F, 1.0F),
    FOV("options.fov", true, false, 30.0F, 110.0F),
    TOUCHSCREEN("options.touchscreen", false, true, 0.0F, 1.0F),
    FORCE_UNICODE_FONT("options.forceUnicodeFont", false, true, 0.0F, 1.0F),
    STREAM_BYTES_PER_PIXEL("options.stream.bytesPerPixel", true, false, 0.0F, 1.0F),
    STREAM_VOLUME_MIC("options.stream.micVolumne", true, false, 0.0F, 1.0F),
    STREAM_VOLUME_SYSTEM("options.stream.systemVolume", true, false, 0.0F, 1.0F),
    STREAM_KBPS("options.stream.kbps", true, false, 0.0F, 1.0F),
    STREAM_FPS("options.stream.fps", true, false, 0.0F, 1.0F),
    STREAM_COMPRESSION("options.stream.compression", false, false, 0.0F, 2.0F),
    STREAM_SEND_METADATA("options.stream.sendMetadata", false, true, 0.0F, 1.0F),
    STREAM_CHAT_ENABLED("options.stream.chat.enabled", false, false, 0.0F, 2.0F),
    STREAM_CHAT_USER_FILTER("options.stream.chat.userFilter", false, false, 0.0F, 2.0F),
    STREAM_MIC_TOGGLE_BEHAVIOR("options.stream.micToggleBehavior", false, false, 0.0F, 1.0F);

    private final String key;
    private final boolean isFloat;
    private final boolean isSwitch;
    private final float min;
    private final float max;

    GameOption(String key, boolean isFloat, boolean isSwitch, float min, float max) {
        this.key = key;
        this.isFloat = isFloat;
        this.isSwitch = isSwitch;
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

    /** Set with a slider (the screens' other name for {@link #isFloat}). */
    public boolean isBoolean() {
        return this.isFloat;
    }

    /** On or off. */
    public boolean isSwitch() {
        return this.isSwitch;
    }

    public float getMin() {
        return this.min;
    }

    public float getMax() {
        return this.max;
    }

    /** A slider position (0..1) as the option's value, and back. */
    public float denormalize(float position) {
        // The base game also rounds the result to the option's step (whole degrees for FOV), which
        // this does not: position 0.503 gives FOV 30 + 80 × 0.503 = 70.24 here, where the base
        // game gives 70.
        return this.min + (this.max - this.min) * Math.max(0.0F, Math.min(1.0F, position));
    }

    public float normalize(float value) {
        return (Math.max(this.min, Math.min(this.max, value)) - this.min) / (this.max - this.min);
    }
}
