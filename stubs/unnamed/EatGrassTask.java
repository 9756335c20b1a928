package unnamed;

/** Stand-in for the base game's take-block goal of the block carrier: now and then it lifts a carriable block near it. */
public class EatGrassTask extends Goal {
    private final WanderingTeleporter carrier;

    public EatGrassTask(WanderingTeleporter carrier) { this.carrier = carrier; }

    @Override
    public boolean canUse() {
        // No mob-griefing rule is read here; the base game's carrier lifts no block while that
        // rule is off.
        return this.carrier.getCarriedBlock().getBlock().getMaterial() == Material.AIR && this.carrier.rand.nextInt(20) == 0;
    }

    @Override
    public void tick() {
        java.util.Random random = this.carrier.rand;
        BlockPos pos = new BlockPos(MathHelper.floor(this.carrier.posX - 2.0 + random.nextDouble() * 4.0),
                MathHelper.floor(this.carrier.posY + random.nextDouble() * 3.0), MathHelper.floor(this.carrier.posZ - 2.0 + random.nextDouble() * 4.0));
        StateHolder state = this.carrier.world.getBlockState(pos);
        if (WanderingTeleporter.ignoredTargets.contains(state.getBlock())) {
            this.carrier.setCarriedBlock(state);
            this.carrier.world.setBlockState(pos, Blocks.AIR.getDefaultState(), 3);
        }
    }
}
