package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the base game's block-state definition: the variant groups by state name. */
public class GroupList {
    private final Map<String, Group> groups = new LinkedHashMap<String, Group>();

    public GroupList(Collection<Group> groups) {
        for (Group group : groups) this.groups.put(group.name, group);
    }

    public Group getGroup(String name) { return this.groups.get(name); }

    public int size() { return this.groups.size(); }
}
