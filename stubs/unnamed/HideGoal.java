package unnamed;

/** Stand-in for the base game's hide-in-stone goal: an idle silverfish now and then slips into a stone block beside it. */
public class HideGoal extends Goal {
    private final World silverfish;
    private BlockPos hideAt;

    public HideGoal(World silverfish) {
        this.silverfish = silverfish;
        this.setMutexBits(1);
    }

    @Override
    public boolean canUse() {
        if (this.silverfish.getOwner() != null || !this.silverfish.getNavigator().isDone() || this.silverfish.getRandom().nextInt(10) != 0) return false;
        Direction2 side = Direction2.values()[this.silverfish.getRandom().nextInt(Direction2.values().length)];
        this.hideAt = new BlockPos(this.silverfish.posX, this.silverfish.posY + 0.5D, this.silverfish.posZ).offsetDirection(side, 1);
        return EnumPropertyBlock.canContainSilverfish(this.silverfish.world.getBlockState(this.hideAt));
    }

    /**
     * Unlike the base game, hiding shows no smoke puff, and the silverfish never wanders instead.
     */
    @Override
    public void start() {
        StateHolder look = this.silverfish.world.getBlockState(this.hideAt);
        this.silverfish.world.setBlockState(this.hideAt, Blocks.MONSTER_EGG.getDefaultState().withValue(EnumPropertyBlock.VARIANT, ValueHolder.forModelBlock(look)), 3);
        this.silverfish.setDead();
    }
}
