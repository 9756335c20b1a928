/*
 * Web-material decoration block that is neither opaque nor a full cube, returns no BoundingBox
 * from the method that yields one, drops string and renders on the cutout layer. Its harvestBlock
 * override only calls setInWeb on the entity it is given.
 */
package unnamed;

import java.util.Random;

public class NullTileBlock extends Config {
    private static final String NULL_TAG = "".intern();

    public NullTileBlock() {
        super(Material.web);
        this.setCreativeTab(CreativeTab.decorations);
    }

    @Override
    public void harvestBlock(World2 world, BlockPos pos, StateHolder state, Entity3 entity) {
        entity.setInWeb();
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public BoundingBox getTileEntity(World2 world, BlockPos pos, StateHolder state) {
        return null;
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    @Override
    public Item getItemDropped(StateHolder state, Random rand, int fortune) {
        return Items.string;
    }

    @Override
    protected boolean isCollidable() {
        return true;
    }

    @Override
    public Event getBlockLayer() {
        return Event.CUTOUT;
    }
}
