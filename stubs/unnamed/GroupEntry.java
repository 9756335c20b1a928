package unnamed;

/** Stand-in for the base game's block-state variant: model name, x and y turns, UV lock and weight. */
public class GroupEntry {
    public String model;
    public int x;
    public int y;
    public boolean uvlock;
    public int weight = 1;
}
