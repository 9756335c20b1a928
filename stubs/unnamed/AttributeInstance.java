package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for the base game's attribute instance: a base value and modifiers that give the final value. */
public class AttributeInstance {
    /**
     * Nothing here reports base-value or modifier changes to this map, unlike the base game's
     * instance, which flags itself there so that watched attributes get sent.
     */
    private final ObjectRegistry map;
    private final Key key;
    private final Map<UUID, Binding> modifiers = new LinkedHashMap<UUID, Binding>();
    private double baseValue;

    public AttributeInstance(ObjectRegistry map, Key key) {
        this.map = map;
        this.key = key;
        this.baseValue = key.getDefaultValue();
    }

    public Key getAttribute() { return this.key; }
    public Key getKey() { return this.key; }
    public double getBaseValue() { return this.baseValue; }
    public void setBaseValue(double value) { this.baseValue = value; }
    public Binding getModifier(UUID id) { return this.modifiers.get(id); }
    public java.util.Collection<Binding> getModifiers() { return this.modifiers.values(); }

    public void applyModifier(Binding modifier) {
        if (this.modifiers.containsKey(modifier.getId())) throw new IllegalArgumentException();
        this.modifiers.put(modifier.getId(), modifier);
    }

    public void removeModifier(Binding modifier) { this.modifiers.remove(modifier.getId()); }
    public void add(Binding modifier) { this.applyModifier(modifier); }
    public void addModifier(Binding modifier) { this.applyModifier(modifier); }
    public void remove(Binding modifier) { this.removeModifier(modifier); }
    public void removeAllModifiers() { this.modifiers.clear(); }

    public double getValue() {
        double value = this.baseValue;
        for (Binding m : this.modifiers.values()) if (m.getOperation() == 0) value += m.getAmount();
        double result = value;
        for (Binding m : this.modifiers.values()) if (m.getOperation() == 1) result += value * m.getAmount();
        for (Binding m : this.modifiers.values()) if (m.getOperation() == 2) result *= 1.0 + m.getAmount();
        return this.key.clampValue(result);
    }

    public double getAttributeValue() { return this.getValue(); }
}
