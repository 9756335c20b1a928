package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;

/** Stand-in for the base game's leak-tracking resource stream (debug logging only): passes reads through. */
public class DebugInputStream extends FilterInputStream {
    public DebugInputStream(InputStream in, ResourceLocation location, String packName) {
        super(in);
    }
}
