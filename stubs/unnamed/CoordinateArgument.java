package unnamed;

/** Stand-in for the base game's parsed coordinate: the resulting value, the typed amount and whether it was relative (~). */
public class CoordinateArgument {
    private final double value;
    private final double amount;
    private final boolean relative;

    public CoordinateArgument(double value, double amount, boolean relative) {
        this.value = value;
        this.amount = amount;
        this.relative = relative;
    }

    public double getValue() { return this.value; }
    public double getAmount() { return this.amount; }
    public boolean isRelative() { return this.relative; }
}
