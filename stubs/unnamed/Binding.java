package unnamed;

import java.util.UUID;

/** Stand-in for the base game's attribute modifier: id, name, amount and operation (0 add, 1 add x base, 2 multiply). */
public class Binding {
    private final UUID id;
    private final String name;
    private final double amount;
    private final int operation;
    private boolean saved = true;

    /**
     * Neither the name nor the operation is checked here, unlike the base game, which rejects an
     * empty name and an operation outside 0 to 2.
     */
    public Binding(UUID id, String name, double amount, int operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public Binding(String name, double amount, int operation) {
        this(UUID.randomUUID(), name, amount, operation);
    }

    public UUID getId() { return this.id; }
    public UUID getID() { return this.id; }
    public String getName() { return this.name; }
    public double getAmount() { return this.amount; }
    public int getOperation() { return this.operation; }
    public boolean isSaved() { return this.saved; }
    public Binding setSaved(boolean saved) { this.saved = saved; return this; }
    public Binding setPersistent(boolean saved) { return this.setSaved(saved); }
    public Binding setEnabled(boolean saved) { return this.setSaved(saved); }

    @Override
    public boolean equals(Object other) { return other instanceof Binding && ((Binding) other).id.equals(this.id); }

    @Override
    public int hashCode() { return this.id.hashCode(); }
}
