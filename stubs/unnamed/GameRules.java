package unnamed;

import java.util.TreeMap;

/** Stand-in for the base game's game rules: named values (SettingValue), read as text, flag or number, kept in NBT. */
public class GameRules {
    /**
     * Starts empty, unlike the base game's rules, which begin with the standard set such as
     * doFireTick and keepInventory; here those read false until they are added.
     */
    private final TreeMap<String, SettingValue> rules = new TreeMap<String, SettingValue>();

    public void addRule(String name, String value, SettingsGroup type) {
        this.rules.put(name, new SettingValue(value, type));
    }

    /** Sets a rule's value, adding it (of any type) when it is new. */
    public void setOrCreate(String name, String value) {
        SettingValue rule = this.rules.get(name);
        if (rule != null) {
            rule.parse(value);
        } else {
            this.addRule(name, value, SettingsGroup.ANY_VALUE);
        }
    }

    public String getString(String name) {
        SettingValue rule = this.rules.get(name);
        return rule != null ? rule.getRawValue() : "";
    }

    public boolean getBoolean(String name) {
        SettingValue rule = this.rules.get(name);
        return rule != null && rule.getBoolValue();
    }

    public int getInt(String name) {
        SettingValue rule = this.rules.get(name);
        return rule != null ? rule.getIntValue() : 0;
    }

    public boolean hasRule(String name) {
        return this.rules.containsKey(name);
    }

    public boolean areSameType(String name, SettingsGroup type) {
        SettingValue rule = this.rules.get(name);
        return rule != null && (rule.getSettings() == type || type == SettingsGroup.ANY_VALUE);
    }

    public CompoundTag write() {
        CompoundTag tag = new CompoundTag();
        for (String name : this.rules.keySet()) {
            tag.putString(name, this.rules.get(name).getRawValue());
        }
        return tag;
    }

    public void read(CompoundTag tag) {
        for (String name : tag.getKeys()) {
            this.setOrCreate(name, tag.getString(name));
        }
    }
}
