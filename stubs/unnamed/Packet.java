package unnamed;

/** Stand-in for the base game's model resource location: a resource location with a variant ("location#variant"). */
public class Packet extends ResourceLocation {
    private final String variant;

    public Packet(String location, String variant) {
        super(location);
        this.variant = variant.toLowerCase();
    }

    public String getVariant() { return this.variant; }

    public boolean equals(Object other) {
        return other instanceof Packet && super.equals(other) && this.variant.equals(((Packet) other).variant);
    }

    public int hashCode() { return 31 * super.hashCode() + this.variant.hashCode(); }

    public String toString() { return super.toString() + "#" + this.variant; }
}
