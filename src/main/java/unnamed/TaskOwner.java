/*
 * A listening component with empty name and usage whose only child is a NamedSlot pointing back to
 * it as owner.
 */
package unnamed;

/** A module known only as the owner of a {@link NamedSlot} option, whose action is empty. */
public class TaskOwner extends ListeningComponent {

    public TaskOwner() {
        super("", "", 0, 0x888888);
        children.add(new NamedSlot(this, "", "", 0));
    }
}
