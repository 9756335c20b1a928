package unnamed;

/** Stand-in for the base game's farm-raid goal: a rabbit that has not eaten lately goes to ripe carrots and eats a stage off. */
public class RaidFarmGoal extends TimedWanderGoal {
    private final ChestedHorseEntity rabbit;
    private boolean wantsToRaid, canRaid;

    public RaidFarmGoal(ChestedHorseEntity rabbit) {
        super(rabbit, 0.7, 16);
        this.rabbit = rabbit;
    }

    @Override
    public boolean canUse() {
        // The base game also gives up here when the mob-griefing game rule is off; this stub never
        // checks it.
        if (this.cooldown <= 0) {
            this.wantsToRaid = this.rabbit.wantsCarrots();
            this.canRaid = false;
        }
        return super.canUse();
    }

    @Override
    public boolean canContinueToUse() { return this.canRaid && super.canContinueToUse(); }

    @Override
    public void tick() {
        super.tick();
        if (!this.isReached()) return;
        World2 world = this.rabbit.world;
        BlockPos crop = this.targetPos.up();
        StateHolder state = world.getBlockState(crop);
        if (this.canRaid && state.getBlock() == Blocks.CARROTS) {
            int age = state.getBlock().getMetaFromState(state);
            if (age == 0) world.setBlockState(crop, Blocks.AIR.getDefaultState(), 2);
            else world.setBlockState(crop, Blocks.CARROTS.getStateFromMeta(age - 1), 2);
            this.rabbit.eatCarrot();
        }
        this.canRaid = false;
        this.cooldown = 10;
    }

    @Override
    protected boolean isValidTarget(World2 world, BlockPos pos) {
        if (world.getBlockState(pos).getBlock() == Blocks.FARMLAND && this.wantsToRaid && !this.canRaid) {
            StateHolder state = world.getBlockState(pos.up());
            if (state.getBlock() == Blocks.CARROTS && state.getBlock().getMetaFromState(state) == 7) {
                this.canRaid = true;
                return true;
            }
        }
        return false;
    }
}
