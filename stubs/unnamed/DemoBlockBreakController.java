package unnamed;

/** Stand-in for the base game's demo block-breaking controller (the demo's time limit is not kept here). */
public class DemoBlockBreakController extends BlockBreakController {
    public DemoBlockBreakController(World2 world) { super(world); }
}
