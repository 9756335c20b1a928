package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the base game's reloadable resource manager: one layered manager per domain over the packs that
 * have it, and the reload listeners it calls when the packs change.
 */
public class ReloadableResourceManager implements ResourceManager {
    private final MetadataSerializer serializer;
    private final Map<String, LayeredResourceManager> domains = new LinkedHashMap<String, LayeredResourceManager>();
    private final List<Dispatchable> listeners = new ArrayList<Dispatchable>();

    public ReloadableResourceManager(MetadataSerializer serializer) { this.serializer = serializer; }

    private final List<PackSource> packs = new ArrayList<PackSource>();

    /** The packs, bottom first. */
    public List<PackSource> getPacks() { return packs; }

    public void addPack(PackSource pack) {
        packs.add(pack);
        for (String domain : pack.getDomains()) {
            LayeredResourceManager m = domains.get(domain);
            if (m == null) {
                domains.put(domain, m = new LayeredResourceManager(serializer));
            }
            m.addPack(pack);
        }
    }

    public Set getDomains() { return domains.keySet(); }

    private LayeredResourceManager of(ResourceLocation location) throws IOException {
        LayeredResourceManager m = domains.get(location.getNamespace());
        if (m == null) throw new FileNotFoundException(location.toString());
        return m;
    }

    public TextureData getResource(ResourceLocation location) throws IOException { return of(location).getResource(location); }

    public List getResources(ResourceLocation location) throws IOException { return of(location).getResources(location); }

    public void registerReloadListener(Dispatchable listener) {
        listeners.add(listener);
        listener.onResourceManagerReload(this);
    }

    /** Replaces the packs and reloads every listener. */
    public void reload(List<PackSource> packs) {
        domains.clear();
        this.packs.clear();
        for (PackSource pack : packs) addPack(pack);
        for (Dispatchable l : listeners) l.onResourceManagerReload(this);
    }
}
