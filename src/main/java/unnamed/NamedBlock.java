/*
 * Component built from static names and a fixed colour, registering an ExplosionTask listener on
 * itself.
 */
package unnamed;

public class NamedBlock extends ListeningComponent {
    int count = 0;

    public NamedBlock() {
        super(displayNames[0], displayNames[1], 0, 0xf8ece0);
        this.listeners.add(new ExplosionTask(this));
    }

    private static final String[] displayNames = new String[]{"" , ""};
}
