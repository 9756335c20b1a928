package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the base game's state definition of a block: one state per combination of property values. */
public class BlockStateContainer {
    private final Config block;
    private final ImmutableList properties;
    private final ImmutableList validStates;

    public BlockStateContainer(Config block, StateProperty... properties) {
        this.block = block;
        List sorted = Lists.newArrayList(properties);
        java.util.Collections.sort(sorted, new NameComparator(this));
        this.properties = ImmutableList.copyOf(sorted);
        List<Map> combos = new ArrayList<Map>();
        combos.add(new LinkedHashMap());
        for (Object o : this.properties) {
            StateProperty property = (StateProperty) o;
            List<Map> next = new ArrayList<Map>();
            for (Map combo : combos) {
                for (Object value : property.getPossibleValues()) {
                    Map m = new LinkedHashMap(combo);
                    m.put(property, value);
                    next.add(m);
                }
            }
            combos = next;
        }
        Map<Map, StateImplementation> byValues = new LinkedHashMap<Map, StateImplementation>();
        List states = new ArrayList();
        for (Map combo : combos) {
            StateImplementation state = new StateImplementation(block, ImmutableMap.copyOf(combo), null);
            byValues.put(combo, state);
            states.add(state);
        }
        for (StateImplementation state : byValues.values()) state.populateNeighbors(byValues);
        this.validStates = ImmutableList.copyOf(states);
    }

    public ImmutableList getValidStates() { return this.validStates; }

    public StateHolder getBaseState() { return (StateHolder) this.validStates.get(0); }

    public StateHolder any() { return this.getBaseState(); }

    public StateHolder getValues() { return this.getBaseState(); }

    public Config getBlock() { return this.block; }

    public Collection getProperties() { return this.properties; }
}
