package unnamed;

import java.util.Random;

/** Stand-in for the base game's structure block selector: picks the state to place at a spot of a randomized box. */
public abstract class WorldGenerator {
    protected StateHolder state;

    public abstract void generate(Random random, int x, int y, int z, boolean edge);

    public StateHolder getState() {
        return this.state;
    }
}
