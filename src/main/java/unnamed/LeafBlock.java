/*
 * Base class for a block of Material.j that can drop itself and vanish when it is cut off from
 * Blocks.l and Blocks.m. updateDistance flood-fills a reusable 32-cube grid outward from those
 * blocks through Material.j cells and keeps or removes the block at pos. spreadLeaves sets the
 * PERSISTENT state flag on nearby Material.j blocks, and updateDistance only runs when that flag
 * is true. dropLoot rolls the item drop with fortune-adjusted odds and hands a second value to the
 * onLootDropped hook. setPersistent keeps the render layer, transparency and light opacity in
 * step.
 */
package unnamed;

import java.util.Random;

public abstract class LeafBlock
    extends BaseBlock
{
    /**
     * Both properties are created in the static initialiser, which runs at class initialisation,
     * so they exist before any constructor or state lookup uses them.
     */
    public static final BooleanProperty CHECK_DECAY;
    public static final BooleanProperty PERSISTENT;
    /**
     * Scratch grid of 32*32*32 ints, allocated on the first updateDistance call and reused
     * afterwards. It is an instance field, so every position of this block shares it, and cells
     * keep their values between calls.
     */
    int[] distances;
    protected int lightOpacity;
    /**
     * Instance-wide render flag set by setPersistent. It is separate from the per-state PERSISTENT
     * property.
     */
    protected boolean persistent;

    private static final String encodedName;

    public LeafBlock()
    {
        super(Material.j, false);
        setTicksRandomly(true);
        setCreativeTab(CreativeTab.b);
        setHardness(0.2F);
        setLightOpacity(1);
        setSoundType(soundType);
    }

    public abstract BlockFlags createTile(int meta);

    @Override
    public int getExpDrop()
    {
        return DropMath.between(0.5, 1.0);
    }

    @Override
    public int getItemDropChance(StateHolder state)
    {
        return DropMath.zero();
    }

    @Override
    public int getFlammability(IBlockAccess world, BlockPos pos, int face)
    {
        return BiomeColors.flammability(world, pos);
    }

    @Override
    public void spreadLeaves(World2 world, BlockPos pos, StateHolder state)
    {
        // A range of 1 covers the 3x3x3 cube around pos, pos included. The loaded check uses
        // range+1, so a 5x5x5 region must be loaded or nothing changes.
        byte range = 1;
        int distance = range + 1;
        int x = pos.getX();
        int y = pos.getY();
        int z = pos.getZ();
        if (world.isAreaLoaded(new BlockPos(x - distance, y - distance, z - distance), new BlockPos(x + distance, y + distance, z + distance)))
        {
            for (int px = -range; px <= range; px++)
            {
                for (int py = -range; py <= range; py++)
                {
                    for (int pz = -range; pz <= range; pz++)
                    {
                        BlockPos pos1 = pos.offset(px, py, pz);
                        StateHolder state1 = world.getBlockState(pos1);
                        // Only Material.j blocks whose PERSISTENT is still false are rewritten,
                        // which avoids redundant state writes; update flag 4 is passed to
                        // setBlockState.
                        if (state1.getBlock().getMaterial() == Material.j && !((Boolean)state1.getValue(PERSISTENT)).booleanValue())
                        {
                            world.setBlockState(pos1, state1.withValue(PERSISTENT, Boolean.valueOf(true)), 4);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void updateDistance(World2 world, BlockPos pos, StateHolder state, Random random)
    {
        // Runs only when not on the client side and only for states with both PERSISTENT and
        // CHECK_DECAY true. Any other state returns without touching the world.
        if (!world.isClientSide && ((Boolean)state.getValue(PERSISTENT)).booleanValue() && ((Boolean)state.getValue(CHECK_DECAY)).booleanValue())
        {
            byte range = 4;
            int distance = range + 1;
            int x = pos.getX();
            int y = pos.getY();
            int z = pos.getZ();
            // With max 32 and centre 16, offsets -4..4 map to indexes 12..20 on each axis, and
            // their ±1 neighbours to 11..21, all inside 0..31. Cell (px,py,pz) sits at
            // (px+16)*1024+(py+16)*32+(pz+16), so pos itself is 16912 and offset (1,0,-1) is
            // 17935.
            byte max = 32;
            int sqrMax = max * max;
            int centre = max / 2;
            if (distances == null)
            {
                distances = new int[max * max * max];
            }
            // When the 11x11x11 region is not loaded the fill is skipped. The centre cell read
            // below then keeps its previous value, which is 0 on a fresh array.
            if (world.isAreaLoaded(new BlockPos(x - distance, y - distance, z - distance), new BlockPos(x + distance, y + distance, z + distance)))
            {
                for (int px = -range; px <= range; px++)
                {
                    for (int py = -range; py <= range; py++)
                    {
                        for (int pz = -range; pz <= range; pz++)
                        {
                            Config block = world.getBlockState(new BlockPos(x + px, y + py, z + pz)).getBlock();
                            // Seeds the fill: Blocks.l and Blocks.m get 0, Material.j cells get -2
                            // (not yet reached), and every other block gets -1, which never
                            // spreads or gets overwritten.
                            if (block == Blocks.l || block == Blocks.m)
                            {
                                distances[(px + centre) * sqrMax + (py + centre) * max + pz + centre] = 0;
                                continue;
                            }
                            if (block.getMaterial() == Material.j)
                            {
                                distances[(px + centre) * sqrMax + (py + centre) * max + pz + centre] = -2;
                                continue;
                            }
                            distances[(px + centre) * sqrMax + (py + centre) * max + pz + centre] = -1;
                        }
                    }
                }
                // Layered breadth-first fill: pass dist turns each -2 face neighbour of a cell
                // holding dist-1 into dist. Cells set in a pass hold dist rather than dist-1, so
                // they spread only in the next pass, and each cell records its shortest step count
                // up to 4. Example: a Blocks.l cell beside pos makes the centre 1 in the first
                // pass.
                for (int dist = 1; dist <= 4; dist++)
                {
                    for (int px = -range; px <= range; px++)
                    {
                        for (int py = -range; py <= range; py++)
                        {
                            for (int pz = -range; pz <= range; pz++)
                            {
                                if (distances[(px + centre) * sqrMax + (py + centre) * max + pz + centre] == dist - 1)
                                {
                                    if (distances[(px + centre - 1) * sqrMax + (py + centre) * max + pz + centre] == -2)
                                    {
                                        distances[(px + centre - 1) * sqrMax + (py + centre) * max + pz + centre] = dist;
                                    }
                                    if (distances[(px + centre + 1) * sqrMax + (py + centre) * max + pz + centre] == -2)
                                    {
                                        distances[(px + centre + 1) * sqrMax + (py + centre) * max + pz + centre] = dist;
                                    }
                                    if (distances[(px + centre) * sqrMax + (py + centre - 1) * max + pz + centre] == -2)
                                    {
                                        distances[(px + centre) * sqrMax + (py + centre - 1) * max + pz + centre] = dist;
                                    }
                                    if (distances[(px + centre) * sqrMax + (py + centre + 1) * max + pz + centre] == -2)
                                    {
                                        distances[(px + centre) * sqrMax + (py + centre + 1) * max + pz + centre] = dist;
                                    }
                                    if (distances[(px + centre) * sqrMax + (py + centre) * max + (pz + centre - 1)] == -2)
                                    {
                                        distances[(px + centre) * sqrMax + (py + centre) * max + (pz + centre - 1)] = dist;
                                    }
                                    if (distances[(px + centre) * sqrMax + (py + centre) * max + pz + centre + 1] == -2)
                                    {
                                        distances[(px + centre) * sqrMax + (py + centre) * max + pz + centre + 1] = dist;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // A non-negative centre means a seed block is at most four face steps away through
            // Material.j cells, so PERSISTENT is cleared and later ticks skip the check until
            // spreadLeaves sets it again. A value of -1, or an unreached -2, drops and removes the
            // block.
            int value = distances[centre * sqrMax + centre * max + centre];
            if (value >= 0)
            {
                world.setBlockState(pos, state.withValue(PERSISTENT, Boolean.valueOf(false)), 4);
            }
            else
            {
                removeLeaf(world, pos);
            }
        }
    }

    @Override
    public void randomDisplayTick(World2 level, BlockPos pos, StateHolder state, Random random)
    {
        // Fires with a 1-in-15 chance, and only when the block below is loaded and the block above
        // is not air. The particle starts at a random x and z inside the block, 0.05 below its
        // base, with zero velocity.
        if (level.isLoaded(pos.down()) && !level.isAirBlock(pos.up()) && random.nextInt(15) == 1)
        {
            double x = pos.getX() + random.nextFloat();
            double y = pos.getY() - 0.05D;
            double z = pos.getZ() + random.nextFloat();
            level.addParticle(EnumParticleTypes.s, x, y, z, 0.0D, 0.0D, 0.0D, new int[0]);
        }
    }

    private void removeLeaf(World2 world, BlockPos pos)
    {
        // The state at pos is read for the drop before removeBlock clears the position.
        dropBlockAsItem(world, pos, world.getBlockState(pos), 0);
        world.removeBlock(pos);
    }

    @Override
    public int getSaplingChance(Random random)
    {
        // Returns 1 with a 1-in-20 chance, otherwise 0.
        return random.nextInt(20) != 0 ? 0 : 1;
    }

    @Override
    public Item getItemDrop(StateHolder state, Random random, int fortune)
    {
        // Every state drops the item of Blocks.f, whatever the fortune.
        return Item.getItemFromBlock(Blocks.f);
    }

    @Override
    public void dropLoot(World2 world, BlockPos pos, StateHolder state, float chance, int fortune)
    {
        if (!world.isClientSide)
        {
            // Fortune shortens the 1-in-dropChance odds by 2<<fortune, with a floor of 10. From
            // the default 20, fortune 1 gives 16, fortune 2 gives 12, and fortune 3 would give 4,
            // which is raised to 10. At fortune 0 no floor applies, so getLootChance must return a
            // positive value or nextInt throws.
            int dropChance = getLootChance(state);
            if (fortune > 0)
            {
                dropChance -= 2 << fortune;
                if (dropChance < 10)
                {
                    dropChance = 10;
                }
            }
            if (world.random.nextInt(dropChance) == 0)
            {
                Item itemDropped = getItemDrop(state, world.random, fortune);
                // The stack carries getDamageValue(state), so subclasses decide what damage value
                // the dropped item keeps.
                spawnAsEntity(world, pos, new ItemStack(itemDropped, 1, getDamageValue(state)));
            }
            // sapLoot falls from 200 by 10<<fortune, with a floor of 40: fortune 1 gives 180, 2
            // gives 160, 3 gives 120 and 4 exactly 40. It is computed and passed on every
            // server-side call, whether or not an item dropped above.
            int sapLoot = 200;
            if (fortune > 0)
            {
                sapLoot -= 10 << fortune;
                if (sapLoot < 40)
                {
                    sapLoot = 40;
                }
            }
            onLootDropped(world, pos, state, sapLoot);
        }
    }

    /**
     * Receives the sapLoot value from dropLoot, only outside the client side. It does nothing
     * here, so any extra drop is left to subclasses.
     */
    protected void onLootDropped(World2 world, BlockPos pos, StateHolder state, int sapLoot)
    {
    }

    /**
     * Base odds for dropLoot, read as a 1-in-the-returned-value chance.
     */
    protected int getLootChance(StateHolder state)
    {
        return 20;
    }

    @Override
    public boolean shouldSpawnParticles()
    {
        // Follows the transparency set by setPersistent, so persistent true suppresses particles.
        return !this.transparent;
    }

    /**
     * Switches the render mode flag and updates transparency and light opacity to match.
     * @param persistent Render mode flag
     */
    public void setPersistent(boolean persistent)
    {
        // transparent and lightOpacity are derived from the one flag so the three never disagree:
        // true gives transparent with opacity 0, false gives not transparent with opacity 1.
        this.persistent = persistent;
        this.transparent = persistent;
        this.lightOpacity = persistent ? 0 : 1;
    }

    @Override
    public Event getBlockLayer()
    {
        // The layer depends on the instance-wide persistent field, not on the PERSISTENT property
        // of the given state.
        return persistent ? Event.b : Event.a;
    }

    @Override
    public boolean isOpaque()
    {
        return false;
    }

    // Decodes the obfuscated string constants
    static
    {
        String[] encoded = new String[] {"", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++)
        {
            char[] chars = encoded[index].toCharArray();
            // Each character is XORed with a key chosen by its index modulo 5, so the five keys
            // repeat along the string. The results are interned, and entries 1 and 2 become the
            // names of CHECK_DECAY and PERSISTENT.
            for (int i = 0; i < chars.length; i++)
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 70;
                        break;
                    case 1:
                        key = 5;
                        break;
                    case 2:
                        key = 1;
                        break;
                    case 3:
                        key = 19;
                        break;
                    default:
                        key = 32;
                        break;
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            decoded[index] = new String(chars).intern();
        }
        encodedName = decoded[0];
        CHECK_DECAY = BooleanProperty.create(decoded[1]);
        PERSISTENT = BooleanProperty.create(decoded[2]);
    }
}
