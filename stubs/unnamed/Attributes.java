package unnamed;

import java.util.UUID;

/** Stand-in for the base game's shared attribute keys and their NBT form. */
public class Attributes {
    public static final Key MAX_HEALTH = new Key(null, "generic.maxHealth", 20.0, 0.0, 1024.0).setShouldWatch(true);
    public static final Key FOLLOW_RANGE = new Key(null, "generic.followRange", 32.0, 0.0, 2048.0);
    public static final Key KNOCKBACK_RESISTANCE = new Key(null, "generic.knockbackResistance", 0.0, 0.0, 1.0);
    public static final Key MOVEMENT_SPEED = new Key(null, "generic.movementSpeed", 0.7, 0.0, 1024.0).setShouldWatch(true);
    public static final Key ATTACK_DAMAGE = new Key(null, "generic.attackDamage", 2.0, 0.0, 2048.0);
    public static final Key maxHealth = MAX_HEALTH, followRange = FOLLOW_RANGE, movementSpeed = MOVEMENT_SPEED, attackDamage = ATTACK_DAMAGE;

    /** Every attribute instance of the map: name, base value and its saved modifiers. */
    public static NbtList serialize(ObjectRegistry map) {
        NbtList list = new NbtList();
        for (Object o : map.getAll()) {
            AttributeInstance instance = (AttributeInstance) o;
            CompoundTag tag = new CompoundTag();
            tag.putString("Name", instance.getAttribute().getName());
            tag.putDouble("Base", instance.getBaseValue());
            NbtList modifiers = new NbtList();
            for (Binding modifier : instance.getModifiers()) {
                if (modifier.isSaved()) modifiers.add(writeModifier(modifier));
            }
            if (modifiers.size() > 0) tag.put("Modifiers", modifiers);
            list.add(tag);
        }
        return list;
    }

    public static CompoundTag writeModifier(Binding modifier) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", modifier.getName());
        tag.putDouble("Amount", modifier.getAmount());
        tag.putInt("Operation", modifier.getOperation());
        tag.putLong("UUIDMost", modifier.getId().getMostSignificantBits());
        tag.putLong("UUIDLeast", modifier.getId().getLeastSignificantBits());
        return tag;
    }

    public static void deserialize(ObjectRegistry map, NbtList list) {
        for (int i = 0; i < list.size(); ++i) {
            CompoundTag tag = list.getCompound(i);
            AttributeInstance instance = map.getByName(tag.getString("Name"));
            // The base game logs an unknown attribute name before it skips the entry; here the
            // entry is skipped silently.
            if (instance == null) continue;
            instance.setBaseValue(tag.getDouble("Base"));
            if (tag.hasKey("Modifiers", 9)) {
                NbtList modifiers = tag.getList("Modifiers", 10);
                for (int j = 0; j < modifiers.size(); ++j) {
                    Binding modifier = readModifier(modifiers.getCompound(j));
                    Binding old = instance.getModifier(modifier.getId());
                    if (old != null) instance.removeModifier(old);
                    instance.applyModifier(modifier);
                }
            }
        }
    }

    /**
     * The base game catches a failing modifier build, logs it and returns null, which deserialize
     * then skips; here an exception from Binding goes up to the caller.
     */
    public static Binding readModifier(CompoundTag tag) {
        UUID id = new UUID(tag.getLong("UUIDMost"), tag.getLong("UUIDLeast"));
        return new Binding(id, tag.getString("Name"), tag.getDouble("Amount"), tag.getInt("Operation"));
    }
}
