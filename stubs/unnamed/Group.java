package unnamed;

import java.util.List;

/** Stand-in for the base game's block-state variant group: the variants under one state name. */
public class Group {
    public final String name;
    public final List<GroupEntry> entries;

    public Group(String name, List<GroupEntry> entries) {
        this.name = name;
        this.entries = entries;
    }
}
