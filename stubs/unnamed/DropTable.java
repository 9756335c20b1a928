package unnamed;

import java.util.Map;

/** Stand-in for the base game's block-state mapper interface: each state of the block to its model location. */
public interface DropTable {
    Map resolve(Config block);
}
