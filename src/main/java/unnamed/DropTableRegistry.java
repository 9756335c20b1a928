/*
 * Turns each entry of Config.registry into drop results: tables are registered per key, keys can
 * be excluded, and resolveAll merges the output of each remaining key's table into one identity
 * map, so registration and exclusion must come before resolveAll.
 */
package unnamed;

import com.google.common.base.Objects;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class DropTableRegistry {
    private Map valueByKey;
    private Set excludedKeys;

    public DropTableRegistry() {
        // Identity collections compare keys by reference, so two distinct but equal Config objects
        // stay apart.
        valueByKey = Maps.newIdentityHashMap();
        excludedKeys = Sets.newIdentityHashSet();
    }

    public void register(Config config, DropTable dropTable) {
        valueByKey.put(config, dropTable);
    }

    public void exclude(Config... lootTableArray) {
        Collections.addAll(excludedKeys, lootTableArray);
    }

    public Map resolveAll() {
        Map map = Maps.newIdentityHashMap();

        // keys without a registered table fall back to a default one
        for (Config config : (Iterable<Config>) Config.registry) {
            if (!excludedKeys.contains(config)) {
                // A fresh DefaultDropTable is built on every pass because firstNonNull gets both
                // arguments already evaluated; when two keys resolve to the same map key, the
                // later one in registry order wins.
                map.putAll(((DropTable) Objects.firstNonNull(valueByKey.get(config), new DefaultDropTable())).resolve(config));
            }
        }

        return map;
    }
}
