/*
 * A command node that also carries a key code, set through the constructor and kept in a public
 * field that can change later.
 */
package unnamed;

/** A command node that can be bound to a key; the key runs its action ({@link #sendUsage()}). */
public class Task extends CommandNode {

    /** The bound key (LWJGL key code), 0 when unbound; saved in the key-binds file. */
    public int keyCode;

    public Task(String name, String usage, int keyCode) {
        super(name, usage);
        this.keyCode = keyCode;
    }
}
