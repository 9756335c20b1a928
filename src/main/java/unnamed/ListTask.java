package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A task holding a list of entries, with a child command that clears it. */
public class ListTask extends Task {

    public final List<String> entries = new ArrayList<>();

    public ListTask(String name, String usage, String clearName, String clearUsage) {
        super(name, usage, 0);
        children.add(new ResetAction(this, clearName, clearUsage));
    }

    /** Called after the entries changed. */
    public void refresh() {
    }
}
