/*
 * Defines a block with one boolean LIT state, stored as bit 0 of the metadata, that removes itself
 * and spawns a PrimedFuse entity at its centre when lit. It can be lit by redstone power on
 * placement or on a neighbour change, by flint and steel or a fire charge in the player's hand, or
 * by a burning arrow. Each of these paths builds a lit state and passes it to spawnSmoke before
 * turning the block to air. An explosion instead spawns a fuse with a shortened random timer, and
 * the block never drops from explosions.
 */
package unnamed;

public class BlockCampfire extends Config
{
    public static final BooleanProperty LIT;

    public BlockCampfire()
    {
        super(Material.EXPLOSIVE);
        this.setDefaultState(this.blockState.getBaseState().withValue(LIT, Boolean.valueOf(false)));
        this.setCreativeTab(CreativeTab.REDSTONE);
    }


    private static final String extinguishSound;
    private static final String igniteSound;

    @Override
    public void onBlockAdded(World2 worldIn, BlockPos pos, StateHolder state)
    {
        super.onBlockAdded(worldIn, pos, state);

        if (worldIn.isBlockPowered(pos))
        {
            // Passing a lit copy of the state makes spawnSmoke fire, even though the stored state
            // may be unlit.
            this.onBlockDestroyedByPlayer(worldIn, pos, state.withValue(LIT, Boolean.valueOf(true)));
            // Removed after spawnSmoke, which uses the passed state and position rather than
            // reading the world.
            worldIn.setBlockToAir(pos);
        }
    }

    /**
     * Called when a neighboring block changes.
     */
    @Override
    public void onNeighborBlockChange(World2 worldIn, BlockPos pos, StateHolder state, Config neighborBlock)
    {
        if (worldIn.isBlockPowered(pos))
        {
            this.onBlockDestroyedByPlayer(worldIn, pos, state.withValue(LIT, Boolean.valueOf(true)));
            worldIn.setBlockToAir(pos);
        }
    }

    @Override
    public void onBlockDestroyedByExplosion(World2 worldIn, BlockPos pos, Explosion explosionIn)
    {
        if (!worldIn.isRemote)
        {
            PrimedFuse entitytntprimed = new PrimedFuse(worldIn, (double)((float)pos.getX() + 0.5F), (double)((float)pos.getY() + 0.5F), (double)((float)pos.getZ() + 0.5F), explosionIn.getExplosivePlacedBy());
            // The fuse becomes a random value from fuse/8 up to fuse/8 + fuse/4 - 1; for a fuse of
            // 80 that is 10 to 29. nextInt needs fuse/4 to be above 0, so the fuse must be at
            // least 4.
            entitytntprimed.fuse = worldIn.rand.nextInt(entitytntprimed.fuse / 4) + entitytntprimed.fuse / 8;
            worldIn.spawnEntity(entitytntprimed);
        }
    }

    /**
     * Spawns the primed fuse without an igniter.
     */
    @Override
    public void onBlockDestroyedByPlayer(World2 worldIn, BlockPos pos, StateHolder state)
    {
        // Breaking an unlit block spawns nothing, since spawnSmoke checks LIT.
        this.spawnSmoke(worldIn, pos, state, null);
    }

    public void spawnSmoke(World2 worldIn, BlockPos pos, StateHolder state, LivingEntity igniter)
    {
        // Only the server spawns the fuse, and only for a lit state; the igniter may be null.
        if (!worldIn.isRemote && ((Boolean)state.getValue(LIT)).booleanValue())
        {
            PrimedFuse entitytntprimed = new PrimedFuse(worldIn, (double)((float)pos.getX() + 0.5F), (double)((float)pos.getY() + 0.5F), (double)((float)pos.getZ() + 0.5F), igniter);
            worldIn.spawnEntity(entitytntprimed);
            worldIn.playSoundAtEntity(entitytntprimed, igniteSound, 1.0F, 1.0F);
        }
    }

    /**
     * Called when the block is right clicked by a player.
     */
    @Override
    public boolean onBlockActivated(World2 worldIn, BlockPos pos, StateHolder state, PlayerEntity playerIn, Direction2 side, float hitX, float hitY, float hitZ)
    {
        if (playerIn.getSelectedItem() != null)
        {
            Item item = playerIn.getSelectedItem().getItem();

            if (item == Items.FLINT_AND_STEEL || item == Items.FIRE_CHARGE)
            {
                // Lit using the held item before removal, with the player as the igniter.
                this.spawnSmoke(worldIn, pos, state.withValue(LIT, Boolean.valueOf(true)), playerIn);
                worldIn.setBlockToAir(pos);

                if (item == Items.FLINT_AND_STEEL)
                {
                    playerIn.getSelectedItem().damageItem(1, playerIn);

                    if (branchFlag == 0)
                    {
                        return true;
                    }
                }

                // Creative players keep the item.
                if (!playerIn.abilities.creativeMode)
                {
                    playerIn.getSelectedItem().count--;
                }

                return true;
            }
        }

        // Any other item, or an empty hand, falls back to the parent block's handling.
        return super.onBlockActivated(worldIn, pos, state, playerIn, side, hitX, hitY, hitZ);
    }

    /**
     * Ignites the block when a burning arrow hits it.
     */
    @Override
    public void onEntityCollidedWithBlock(World2 worldIn, BlockPos pos, StateHolder state, Entity3 entityIn)
    {
        if (!worldIn.isRemote && entityIn instanceof EntityArrow)
        {
            EntityArrow entityarrow = (EntityArrow)entityIn;

            if (entityarrow.isBurning())
            {
                // The shooter becomes the igniter only when it is a LivingEntity; otherwise null
                // is passed.
                this.spawnSmoke(worldIn, pos, worldIn.getBlockState(pos).withValue(LIT, Boolean.valueOf(true)), entityarrow.shooter instanceof LivingEntity ? (LivingEntity)entityarrow.shooter : null);
                worldIn.setBlockToAir(pos);
            }
        }
    }

    @Override
    public boolean canDropFromExplosion(Explosion explosionIn)
    {
        return false;
    }

    @Override
    public StateHolder getStateFromMeta(int meta)
    {
        // Only bit 0 of meta counts; for example, meta 3 gives lit and meta 2 gives unlit.
        return this.getDefaultState().withValue(LIT, Boolean.valueOf((meta & 1) > 0));
    }

    @Override
    public int getMetaFromState(StateHolder state)
    {
        // The inverse of getStateFromMeta: lit is 1 and unlit is 0.
        return ((Boolean)state.getValue(LIT)).booleanValue() ? 1 : 0;
    }

    @Override
    protected BlockStateContainer createBlockState()
    {
        return new BlockStateContainer(this, LIT);
    }

    /** Decodes a string constant stored in scrambled form */
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 110;
                    break;
                default:
                    key = 91;
                    break;
            }
            // Each char is XORed with one of five keys chosen by its index mod 5.
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static
    {
        igniteSound = decode("");
        extinguishSound = decode("");
        LIT = BooleanProperty.create(decode(""));
    }
}
