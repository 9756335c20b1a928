package unnamed;

/** Stand-in for the base game's status version entry: a version name and its protocol number. */
public class NamedInt {
    private final String name;
    private final int value;

    public NamedInt(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return this.name; }

    public int getValue() { return this.value; }

    public int getProtocol() { return this.value; }
}
