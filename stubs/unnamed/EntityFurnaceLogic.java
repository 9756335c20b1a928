package unnamed;

/** Stand-in for the command-block logic of a command block entity (its world is the block entity's). */
public class EntityFurnaceLogic extends FurnaceLogic {
    private final BlockEntity2 owner;

    public EntityFurnaceLogic(BlockEntity2 owner) {
        this.owner = owner;
    }

    @Override
    public World2 getWorld() { return this.owner.getWorld(); }
}
