/*
 * Represents one combination of property values for a block, with each combination held as its own
 * object. populateNeighbors must run once after all combinations exist, linking each object to the
 * ones that differ in a single property; withProperty then answers from that table without
 * creating new objects. getValue and withProperty reject properties the block lacks, and
 * withProperty also rejects values the property does not allow.
 */
package unnamed;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class StateImplementation extends BlockStateBase
{
    private final Config block;
    private final ImmutableMap properties;
    /**
     * Null until populateNeighbors runs. It maps (property, value) to the state that differs from
     * this one only in that property, and has no entry for the current value of any property.
     */
    private ImmutableTable neighborTable;
    private static final String label;
    private static final String[] messages;
    
    private StateImplementation(final Config block, final ImmutableMap properties) {
        this.block = block;
        this.properties = properties;
    }
    
    @Override
    public Collection getPropertyKeys() {
        return Collections.unmodifiableCollection((Collection<?>)this.properties.keySet());
    }
    
    /**
     * Throws IllegalArgumentException naming the property and the block's name when the property
     * is absent; the catch only rethrows. The stored value is cast with the property's value type,
     * so a mismatched value fails with ClassCastException.
     */
    @Override
    public Comparable getValue(final StateProperty property) {
        try {
            if (!this.properties.containsKey(property)) {
                throw new IllegalArgumentException(StateImplementation.messages[1] + property + StateImplementation.messages[0] + this.block.getName());
            }
        }
        catch (IllegalArgumentException ex) {
            throw ex;
        }
        return (Comparable)property.getValueType().cast(this.properties.get(property));
    }
    
    /**
     * Checks the property, then checks the value against getPossibleValues, throwing
     * IllegalArgumentException for either failure. A value that is the same object as the current
     * one returns this; any other value is read from neighborTable, which throws
     * NullPointerException if populateNeighbors has not run.
     */
    @Override
    public StateHolder withProperty(final StateProperty property, final Comparable comparable) {
        try {
            if (!this.properties.containsKey(property)) {
                throw new IllegalArgumentException(StateImplementation.messages[5] + property + StateImplementation.messages[0] + this.block.getName());
            }
        }
        catch (IllegalArgumentException ex) {
            throw ex;
        }
        try {
            if (!property.getPossibleValues().contains(comparable)) {
                throw new IllegalArgumentException(StateImplementation.messages[5] + property + StateImplementation.messages[2] + comparable + StateImplementation.messages[4] + Config.REGISTRY.getId(this.block) + StateImplementation.messages[3]);
            }
        }
        catch (IllegalArgumentException ex2) {
            throw ex2;
        }
        try {
            if (this.properties.get(property) == comparable) {
                return this;
            }
        }
        catch (IllegalArgumentException ex3) {
            throw ex3;
        }
        return (StateHolder)this.neighborTable.get(property, comparable);
    }
    
    @Override
    public ImmutableMap getProperties() {
        return this.properties;
    }
    
    @Override
    public Config getBlock() {
        return this.block;
    }
    
    /**
     * Equality is identity. The hash is taken from the property map, which agrees with identity
     * equality because one object always keeps the same map.
     */
    @Override
    public boolean equals(final Object o) {
        return this == o;
    }
    
    @Override
    public int hashCode() {
        return this.properties.hashCode();
    }
    
    /**
     * Must be called once, with a map from full property maps to their state objects; a second
     * call throws IllegalStateException. For each property and each allowed value other than the
     * current one, the key is this state's map with that one entry replaced; e.g. a state with
     * level=3 stores under (level, 5) whatever map holds for the same map with level=5.
     */
    public void populateNeighbors(final Map map) {
        final int guard = Config.GUARD;
        try {
            if (this.neighborTable != null) {
                throw new IllegalStateException();
            }
        }
        catch (IllegalArgumentException ex) {
            throw ex;
        }
        final HashBasedTable table = HashBasedTable.create();
        final Iterator<StateProperty> iterator = this.properties.keySet().iterator();
        while (iterator.hasNext()) {
            final StateProperty property = iterator.next();
            if (guard != 0) {
                return;
            }
            final Iterator<? extends Comparable> iterator2 = property.getPossibleValues().iterator();
            while (iterator2.hasNext()) {
                final Comparable comparable = iterator2.next();
                try {
                    // Compares by reference, so the current value object is skipped and no entry
                    // points back to this state.
                    if (comparable != this.properties.get(property)) {
                        table.put(property, comparable, map.get(this.copyWithProperty(property, comparable)));
                    }
                }
                catch (IllegalArgumentException ex2) {
                    throw ex2;
                }
                if (guard != 0) {
                    break;
                }
            }
            if (guard != 0) {
                break;
            }
        }
        this.neighborTable = ImmutableTable.copyOf(table);
    }
    
    /**
     * Returns a new HashMap copy with one entry replaced, leaving properties untouched; the copy
     * serves as the lookup key into the caller's map.
     */
    private Map copyWithProperty(final StateProperty property, final Comparable comparable) {
        final HashMap hashMap = Maps.newHashMap((Map)this.properties);
        hashMap.put(property, comparable);
        return hashMap;
    }
    
    /**
     * The third argument is ignored; this constructor only delegates to the private one.
     */
    StateImplementation(final Config block, final ImmutableMap properties, final Object o) {
        this(block, properties);
    }
    
    static {
        label = decode("");
        final String[] strings = new String[6];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        messages = strings;
    }
    
    // Decodes an XOR-obfuscated string constant.
    private static String decode(final String s) {
        // Each character is XORed with one of five keys chosen by index modulo 5, and the result
        // is interned.
        final char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 56;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
