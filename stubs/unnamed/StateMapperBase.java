package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the base game's block-state mapper base (the files call it PacketDecoder, a name the build gives to the
 * network decoder): maps each state of a block to its model location.
 */
public abstract class StateMapperBase implements DropTable {
    protected abstract Packet createValue(StateHolder state);

    /** "name=value,name=value" of the properties in their order, or "normal" when there are none. */
    public String formatEntries(Map properties) {
        StringBuilder out = new StringBuilder();
        for (Iterator it = properties.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry) it.next();
            StateProperty property = (StateProperty) e.getKey();
            if (out.length() != 0) out.append(",");
            out.append(property.getName()).append("=").append(property.getName((Comparable) e.getValue()));
        }
        return out.length() == 0 ? "normal" : out.toString();
    }

    public Map resolve(Config block) {
        Map map = new LinkedHashMap();
        for (Object state : block.getBlockState().getValidStates()) map.put(state, this.createValue((StateHolder) state));
        return map;
    }
}
