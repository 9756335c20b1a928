package unnamed;

import java.util.function.Supplier;

/** Stand-in for the base game's blocks that hold one of the project's block entities (jukebox, flower pot): the block makes it. */
public class TileBlock extends Config implements BlockEntityFactory {
    private final Supplier<BlockEntity2> blockEntity;

    public TileBlock(Material material, Supplier<BlockEntity2> blockEntity) {
        super(material);
        this.blockEntity = blockEntity;
    }

    @Override
    public BlockEntity2 createBlockEntity(World2 world, int meta) {
        return this.blockEntity.get();
    }
}
