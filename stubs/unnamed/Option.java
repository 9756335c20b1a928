package unnamed;

/** Stand-in for the base game's layer of a flat world: a block state repeated for a number of levels. */
public class Option {
    public final int count;
    public final StateHolder state;
    public int minY;

    public Option(int count, Config block) {
        this.count = count;
        this.state = block.getDefaultState();
    }
}
