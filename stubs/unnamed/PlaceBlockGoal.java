package unnamed;

/** Stand-in for the base game's place-block goal of the block carrier: now and then it sets its block down on a full block. */
public class PlaceBlockGoal extends Goal {
    private final WanderingTeleporter carrier;

    public PlaceBlockGoal(WanderingTeleporter carrier) { this.carrier = carrier; }

    @Override
    public boolean canUse() {
        // This stub does not check the mob-griefing game rule, unlike the base game.
        return this.carrier.getCarriedBlock().getBlock().getMaterial() != Material.AIR && this.carrier.rand.nextInt(2000) == 0;
    }

    @Override
    public void tick() {
        java.util.Random random = this.carrier.rand;
        BlockPos pos = new BlockPos(MathHelper.floor(this.carrier.posX - 1.0 + random.nextDouble() * 2.0),
                MathHelper.floor(this.carrier.posY + random.nextDouble() * 2.0), MathHelper.floor(this.carrier.posZ - 1.0 + random.nextDouble() * 2.0));
        World2 world = this.carrier.world;
        StateHolder carried = this.carrier.getCarriedBlock();
        // The carried block's own placement check is skipped here, unlike the base game.
        if (world.getBlockState(pos).getBlock().getMaterial() == Material.AIR && world.getBlockState(pos.down()).getBlock().getMaterial() != Material.AIR
                && world.getBlockState(pos.down()).getBlock().isFullCube()) {
            world.setBlockState(pos, carried, 3);
            this.carrier.setCarriedBlock(Blocks.AIR.getDefaultState());
        }
    }
}
