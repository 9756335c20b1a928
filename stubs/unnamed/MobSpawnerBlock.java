package unnamed;

/** Stand-in for the base game's mob spawner block: a block with the spawner block entity. */
public class MobSpawnerBlock extends Config implements BlockEntityFactory {
    public MobSpawnerBlock() {
        super(Material.ROCK);
    }

    @Override
    public BlockEntity2 createBlockEntity(World2 world, int meta) {
        return new TileEntityMobSpawner();
    }

    @Override public boolean isOpaqueCube() { return false; }
}
