package unnamed;

/** Stand-in for the mod loader's mod container (the host that loads the client): a loaded mod by its name. */
public class ModContainer {
    private final String name;

    public ModContainer(String name) {
        this.name = name;
    }

    public String getName() { return this.name; }
}
