package unnamed;

/** Stand-in for the base game's eat-grass goal: now and then the sheep eats the tall grass it stands in or the grass block below it. */
public class EatGrassGoal extends Goal {
    private final Creature sheep;
    private int eatTicks;

    public EatGrassGoal(Creature sheep) {
        this.sheep = sheep;
        this.setMutexBits(7);
    }

    public int getEatTicks() { return this.eatTicks; }

    private BlockPos pos() { return new BlockPos(MathHelper.floor_double(this.sheep.posX), MathHelper.floor_double(this.sheep.posY), MathHelper.floor_double(this.sheep.posZ)); }

    @Override
    public boolean canUse() {
        if (this.sheep.rand.nextInt(this.sheep.isBaby() ? 50 : 1000) != 0) return false;
        BlockPos pos = this.pos();
        return this.sheep.world.getBlockState(pos).getBlock() == Blocks.TALL_GRASS || this.sheep.world.getBlockState(pos.down()).getBlock() == Blocks.GRASS;
    }

    @Override
    public void start() {
        this.eatTicks = 40;
        this.sheep.world.setEntityState(this.sheep, (byte) 10);
        this.sheep.getNavigator().stop();
    }

    @Override
    public void stop() { this.eatTicks = 0; }

    @Override
    public boolean canContinueToUse() { return this.eatTicks > 0; }

    @Override
    public void tick() {
        this.eatTicks = Math.max(0, this.eatTicks - 1);
        if (this.eatTicks != 4) return;
        BlockPos pos = this.pos();
        // No mob-griefing rule is read here, so the grass always goes; the base game leaves the
        // block in place when that rule is off but still feeds the sheep.
        if (this.sheep.world.getBlockState(pos).getBlock() == Blocks.TALL_GRASS) {
            this.sheep.world.destroyBlock(pos, false);
            this.sheep.eatGrassBonus();
        } else if (this.sheep.world.getBlockState(pos.down()).getBlock() == Blocks.GRASS) {
            this.sheep.world.setBlockState(pos.down(), Blocks.DIRT.getDefaultState(), 2);
            this.sheep.eatGrassBonus();
        }
    }
}
