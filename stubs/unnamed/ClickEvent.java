/*
 * A chat click action and its value, equal when both match.
 */
package unnamed;

/** Stand-in for the base game's chat click event: an action (Base2) and its value. */
public class ClickEvent {
    private final Base2 action;
    private final String value;

    public ClickEvent(Base2 action, String value) {
        this.action = action;
        this.value = value;
    }

    public Base2 getAction() { return this.action; }
    public String getValue() { return this.value; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ClickEvent)) return false;
        ClickEvent event = (ClickEvent) other;
        return this.action == event.action && (this.value == null ? event.value == null : this.value.equals(event.value));
    }

    @Override
    public int hashCode() { return 31 * this.action.hashCode() + (this.value != null ? this.value.hashCode() : 0); }
}
