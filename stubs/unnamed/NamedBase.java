package unnamed;

/** Stand-in for an unclear base with an on/off state (TagNamedBase extends it). */
public abstract class NamedBase {
    public abstract boolean isEnabled();
}
