/*
 * A block whose state ages from 0 to 15 and which spreads into or consumes nearby blocks on
 * scheduled ticks, using per-block growth and decay numbers kept in two identity maps filled
 * through setChances. Ticks start in onBlockAdded, and each updateTick schedules the next one, so
 * a placed block keeps ticking until it is removed. updateTick removes the block in rain or when
 * it lacks support, raises its age, tries trySpread on the six faces, and places new copies into
 * air cells near blocks with a growth number. updateShape derives the direction, connection,
 * partial and parity properties from neighbours, while metadata stores only AGE.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Random;

public class CropBlock2 extends Config
{
    public static final IntegerProperty AGE;
    public static final BooleanProperty PARTIAL;
    public static final BooleanProperty PARITY;
    public static final BooleanProperty NORTH;
    public static final BooleanProperty EAST;
    public static final BooleanProperty SOUTH;
    public static final BooleanProperty WEST;
    public static final IntegerProperty CONNECTION;
    /**
     * Keyed by block object identity; a block with no entry reads as 0 through getGrowthChance, so
     * canCatchFire is false for it and getMaxNeighborGrowth ignores it.
     */
    private final Map growthChances;
    /**
     * A block with no entry reads as 0 through getDecayChance, and since rand.nextInt(bound) is
     * never below 0, trySpread never consumes it.
     */
    private final Map decayChances;
    private static final String stringKey;
    private static final String[] stringTable;
    
    @Override
    public StateHolder updateShape(final StateHolder stateIn, final IBlockAccess reader, final BlockPos pos) {
        final int x = pos.getX();
        final int y = pos.getY();
        final int z = pos.getZ();
        if (!World2.doesBlockHaveSolidTopSurface(reader, pos.down()) && !Blocks.fire.canCatchFire(reader, pos.down())) {
            // Addition binds tighter than &, so this tests the low bit of x+y+z; at (3,4,5) the
            // sum is 12, so parity is false.
            final boolean parity = (x + y + z & 0x1) == 0x1;
            // Integer division truncates toward zero, so -1/2 is 0; at (3,4,5) the halves sum to
            // 1+2+2 = 5, which makes partial true.
            final boolean partial = ((x / 2 + y / 2 + z / 2 & 0x1) == 0x1);
            int connection = 0;
            if (this.canCatchFire(reader, pos.up())) {
                // With a catchable block above, CONNECTION is 1 on odd-parity cells and 2 on even
                // ones, and it stays 0 otherwise, matching the 0..2 range declared in the static
                // block.
                connection = (parity ? 1 : 2);
            }
            return stateIn.withValue(CropBlock2.NORTH, this.canCatchFire(reader, pos.north())).withValue(CropBlock2.EAST, this.canCatchFire(reader, pos.east())).withValue(CropBlock2.SOUTH, this.canCatchFire(reader, pos.south())).withValue(CropBlock2.WEST, this.canCatchFire(reader, pos.west())).withValue(CropBlock2.CONNECTION, connection).withValue(CropBlock2.PARTIAL, partial).withValue(CropBlock2.PARITY, parity);
        }
        return this.getDefaultState();
    }
    
    protected CropBlock2() {
        super(Material.fire);
        // Identity maps compare keys with ==, which works here because each block is one shared
        // object.
        this.growthChances = Maps.newIdentityHashMap();
        this.decayChances = Maps.newIdentityHashMap();
        this.setDefaultState(this.blockState.getBaseState().withValue(CropBlock2.AGE, 0).withValue(CropBlock2.PARTIAL, false).withValue(CropBlock2.PARITY, false).withValue(CropBlock2.NORTH, false).withValue(CropBlock2.EAST, false).withValue(CropBlock2.SOUTH, false).withValue(CropBlock2.WEST, false).withValue(CropBlock2.CONNECTION, 0));
        // Random ticks are enabled in addition to the scheduled updates that updateTick sets up.
        this.setTickRandomly(true);
    }
    
    /**
     * Each pair is (growth, decay): growth controls how readily new copies appear in air next to
     * the block, and decay controls how readily trySpread consumes it. The calls go to
     * Blocks.fire, not to this instance, so only that instance's maps are filled.
     */
    public static void registerFireChances() {
        Blocks.fire.setChances(Blocks.planks, 5, 20);
        Blocks.fire.setChances(Blocks.doubleWoodenSlab, 5, 20);
        Blocks.fire.setChances(Blocks.woodenSlab, 5, 20);
        Blocks.fire.setChances(Blocks.oakFenceGate, 5, 20);
        Blocks.fire.setChances(Blocks.spruceFenceGate, 5, 20);
        Blocks.fire.setChances(Blocks.birchFenceGate, 5, 20);
        Blocks.fire.setChances(Blocks.jungleFenceGate, 5, 20);
        Blocks.fire.setChances(Blocks.darkOakFenceGate, 5, 20);
        Blocks.fire.setChances(Blocks.acaciaFenceGate, 5, 20);
        Blocks.fire.setChances(Blocks.oakFence, 5, 20);
        Blocks.fire.setChances(Blocks.spruceFence, 5, 20);
        Blocks.fire.setChances(Blocks.birchFence, 5, 20);
        Blocks.fire.setChances(Blocks.jungleFence, 5, 20);
        Blocks.fire.setChances(Blocks.darkOakFence, 5, 20);
        Blocks.fire.setChances(Blocks.acaciaFence, 5, 20);
        Blocks.fire.setChances(Blocks.oakStairs, 5, 20);
        Blocks.fire.setChances(Blocks.birchStairs, 5, 20);
        Blocks.fire.setChances(Blocks.spruceStairs, 5, 20);
        Blocks.fire.setChances(Blocks.jungleStairs, 5, 20);
        Blocks.fire.setChances(Blocks.log, 5, 5);
        Blocks.fire.setChances(Blocks.log2, 5, 5);
        Blocks.fire.setChances(Blocks.leaves, 30, 60);
        Blocks.fire.setChances(Blocks.leaves2, 30, 60);
        Blocks.fire.setChances(Blocks.bookshelf, 30, 20);
        Blocks.fire.setChances(Blocks.tnt, 15, 100);
        Blocks.fire.setChances(Blocks.tallgrass, 60, 100);
        Blocks.fire.setChances(Blocks.doublePlant, 60, 100);
        Blocks.fire.setChances(Blocks.yellowFlower, 60, 100);
        Blocks.fire.setChances(Blocks.redFlower, 60, 100);
        Blocks.fire.setChances(Blocks.deadbush, 60, 100);
        Blocks.fire.setChances(Blocks.wool, 30, 60);
        Blocks.fire.setChances(Blocks.vine, 15, 100);
        Blocks.fire.setChances(Blocks.coalBlock, 5, 5);
        Blocks.fire.setChances(Blocks.hayBlock, 60, 20);
        Blocks.fire.setChances(Blocks.carpet, 60, 20);
    }
    
    /**
     * Calling this again for the same block overwrites both of its numbers.
     */
    public void setChances(final Config block, final int growthChance, final int decayChance) {
        this.growthChances.put(block, growthChance);
        this.decayChances.put(block, decayChance);
    }
    
    @Override
    public BoundingBox createTileEntity(final World2 worldIn, final BlockPos pos, final StateHolder state) {
        return null;
    }
    
    @Override
    public boolean isOpaqueCube() {
        return false;
    }
    
    @Override
    public boolean isFullCube() {
        return false;
    }
    
    @Override
    public int quantityDropped(final Random random) {
        return 0;
    }
    
    @Override
    public int tickRate(final World2 worldIn) {
        // The base delay; callers add rand.nextInt(10), so ticks come every 30 to 39 game ticks.
        return 30;
    }
    
    @Override
    public void updateTick(final World2 worldIn, final BlockPos pos, StateHolder state, final Random rand) {
        // Every step below runs only while the game rule named by the first string-table entry is
        // true.
        if (worldIn.getGameRules().getBoolean(CropBlock2.stringTable[0])) {
            if (!this.isValidPosition(worldIn, pos)) {
                worldIn.setBlockToAir(pos);
            }
            final Config blockBelow = worldIn.getBlockState(pos.down()).getBlock();
            // A block counted as permanent skips the rain removal and the support and burn-out
            // checks below, but it still ages and spreads.
            boolean permanent = blockBelow == Blocks.netherrack;
            if (worldIn.provider instanceof TileEntityHopper && blockBelow == Blocks.bedrock) {
                permanent = true;
            }
            if (!permanent && worldIn.isWorldRaining() && this.isRainingAround(worldIn, pos)) {
                worldIn.setBlockToAir(pos);
            }
            else {
                final int age = (Integer) state.getValue(CropBlock2.AGE);
                if (age < 15) {
                    // rand.nextInt(3)/2 gives 0, 0 or 1, so age rises by one on about a third of
                    // ticks and never passes 15 from here.
                    state = state.withValue(CropBlock2.AGE, age + rand.nextInt(3) / 2);
                    // Flag 4 is passed here, whereas the spread placements below use 3.
                    worldIn.setBlockState(pos, state, 4);
                }
                // The next update is scheduled before the removal checks below, so that update is
                // already queued when the block is set to air.
                worldIn.scheduleUpdate(pos, this, this.tickRate(worldIn) + rand.nextInt(10));
                if (!permanent) {
                    if (!this.hasAdjacentGrowthSupport(worldIn, pos)) {
                        // With nothing catchable around it, the block is removed if it also lacks
                        // solid ground or is older than 3; either way it returns without
                        // spreading.
                        if (!World2.doesBlockHaveSolidTopSurface(worldIn, pos.down()) || age > 3) {
                            worldIn.setBlockToAir(pos);
                        }
                        return;
                    }
                    // A fully aged block over a base that cannot catch has a 1-in-4 chance each
                    // tick of being removed.
                    if (!this.canCatchFire(worldIn, pos.down()) && age == 15 && rand.nextInt(4) == 0) {
                        worldIn.setBlockToAir(pos);
                        return;
                    }
                }
                final boolean humid = worldIn.isHighHumidity(pos);
                // Lowering the bound raises the odds in trySpread; with a decay number of 20, the
                // odds go from 20/300 to 20/250.
                final int spreadPenalty = humid ? -50 : 0;
                // Up and down use a bound of 250 instead of 300, so vertical neighbours are
                // consumed slightly more often.
                this.trySpread(worldIn, pos.east(), 300 + spreadPenalty, rand, age);
                this.trySpread(worldIn, pos.west(), 300 + spreadPenalty, rand, age);
                this.trySpread(worldIn, pos.up(), 250 + spreadPenalty, rand, age);
                this.trySpread(worldIn, pos.down(), 250 + spreadPenalty, rand, age);
                this.trySpread(worldIn, pos.north(), 300 + spreadPenalty, rand, age);
                this.trySpread(worldIn, pos.south(), 300 + spreadPenalty, rand, age);
                // Spread into the surrounding box, reaching up to four blocks upward
                for (int dx = -1; dx <= 1; ++dx) {
                    for (int dz = -1; dz <= 1; ++dz) {
                        for (int dy = -1; dy <= 4; ++dy) {
                            if (dx != 0 || dy != 0 || dz != 0) {
                                // Cells higher up are harder to reach: dy of 0 or 1 uses 100, and
                                // dy = 4 uses 100 + 3*100 = 400.
                                int spreadRange = 100;
                                if (dy > 1) {
                                    spreadRange += (dy - 1) * 100;
                                }
                                final BlockPos target = pos.offset(dx, dy, dz);
                                // Nonzero only when the target is air next to at least one block
                                // with a growth number.
                                final int growth = this.getMaxNeighborGrowth(worldIn, target);
                                if (growth > 0) {
                                    // Example: growth 60, difficulty id 2, age 0 gives
                                    // (60+40+14)/30 = 3 after truncation; in high humidity it
                                    // halves to 1. Older blocks produce lower values because age
                                    // is in the divisor.
                                    int chance = (growth + 40 + worldIn.getDifficulty().getDifficultyId() * 7) / (age + 30);
                                    if (humid) {
                                        chance /= 2;
                                    }
                                    // rand.nextInt(spreadRange) <= chance succeeds for chance+1 of
                                    // the spreadRange outcomes, so chance 3 at dy = 4 gives 4/400.
                                    if (chance > 0 && rand.nextInt(spreadRange) <= chance) {
                                        // A target in rain is skipped, and the loop moves on to
                                        // the next cell.
                                        if (worldIn.isWorldRaining() && this.isRainingAround(worldIn, target)) {
                                            continue;
                                        }
                                        // rand.nextInt(5)/4 is 1 only when the draw is 4, so a new
                                        // copy is one step older one time in five; the value is
                                        // then capped at 15.
                                        int newAge = age + rand.nextInt(5) / 4;
                                        if (newAge > 15) {
                                            newAge = 15;
                                        }
                                        worldIn.setBlockState(target, state.withValue(CropBlock2.AGE, newAge), 3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * True if canLightningStrike holds at the position or at any of its four horizontal
     * neighbours; the cell above and below are not checked.
     */
    protected boolean isRainingAround(final World2 worldIn, final BlockPos pos) {
        return worldIn.canLightningStrike(pos) || worldIn.canLightningStrike(pos.west()) || worldIn.canLightningStrike(pos.east()) || worldIn.canLightningStrike(pos.north()) || worldIn.canLightningStrike(pos.south());
    }
    
    @Override
    public boolean canSilkHarvest() {
        return false;
    }
    
    private int getDecayChance(final Config blockIn) {
        final Integer chance = (Integer)this.decayChances.get(blockIn);
        return (chance == null) ? 0 : chance;
    }
    
    private int getGrowthChance(final Config blockIn) {
        final Integer chance = (Integer)this.growthChances.get(blockIn);
        return (chance == null) ? 0 : chance;
    }
    
    /**
     * The chance argument is the upper bound of the roll, not a probability, and a smaller bound
     * makes consumption more likely.
     */
    private void trySpread(final World2 worldIn, final BlockPos pos, final int chance, final Random rand, final int age) {
        final int decayChance = this.getDecayChance(worldIn.getBlockState(pos).getBlock());
        // Example: a target with decay 20 and bound 300 is affected when the roll is 0..19, so
        // 20/300 of the time.
        if (rand.nextInt(chance) < decayChance) {
            final StateHolder previousState = worldIn.getBlockState(pos);
            // Younger blocks replace the target more often: rand.nextInt(age+10) < 5 holds 5/10 of
            // the time at age 0 and 5/25 at age 15. Otherwise, or where canLightningStrike holds,
            // the target becomes air.
            if (rand.nextInt(age + 10) < 5 && !worldIn.canLightningStrike(pos)) {
                int newAge = age + rand.nextInt(5) / 4;
                if (newAge > 15) {
                    newAge = 15;
                }
                // The copy is built from the default state, not from the current state, so only
                // AGE carries over.
                worldIn.setBlockState(pos, this.getDefaultState().withValue(CropBlock2.AGE, newAge), 3);
            }
            else {
                worldIn.setBlockToAir(pos);
            }
            // The state is captured before the replacement, so this test sees the block that was
            // there. TNT then gets onBlockDestroyedByPlayer with LIT set to true.
            if (previousState.getBlock() == Blocks.tnt) {
                Blocks.tnt.onBlockDestroyedByPlayer(worldIn, pos, previousState.withValue(BlockCampfire.LIT, true));
            }
        }
    }
    
    private boolean hasAdjacentGrowthSupport(final World2 worldIn, final BlockPos pos) {
        // Stops at the first direction whose neighbour has a growth number above 0.
        for (final Direction2 direction : Direction2.values()) {
            if (this.canCatchFire(worldIn, pos.offsetDirection(direction))) {
                return true;
            }
        }
        return false;
    }
    
    private int getMaxNeighborGrowth(final World2 worldIn, final BlockPos pos) {
        // Only air cells can receive a new copy, so occupied targets return 0 at once.
        if (!worldIn.isAirBlock(pos)) {
            return 0;
        }
        int max = 0;
        // Takes the highest growth number among the neighbours in every direction, not their sum;
        // leaves (30) next to tallgrass (60) gives 60.
        for (final Direction2 direction : Direction2.values()) {
            final int growth = this.getGrowthChance(worldIn.getBlockState(pos.offsetDirection(direction)).getBlock());
            if (growth > max) {
                max = growth;
            }
        }
        return max;
    }
    
    @Override
    public boolean isWorldRaining() {
        return false;
    }
    
    public boolean canCatchFire(final IBlockAccess reader, final BlockPos pos) {
        return this.getGrowthChance(reader.getBlockState(pos).getBlock()) > 0;
    }
    
    @Override
    public boolean isValidPosition(final World2 worldIn, final BlockPos pos) {
        // This is the same condition that neighborChanged and onBlockAdded test before removing
        // the block.
        return World2.doesBlockHaveSolidTopSurface(worldIn, pos.down()) || this.hasAdjacentGrowthSupport(worldIn, pos);
    }
    
    @Override
    public void neighborChanged(final World2 worldIn, final BlockPos pos, final StateHolder state, final Config blockIn) {
        if (!World2.doesBlockHaveSolidTopSurface(worldIn, pos.down()) && !this.hasAdjacentGrowthSupport(worldIn, pos)) {
            worldIn.setBlockToAir(pos);
        }
    }
    
    @Override
    public void onBlockAdded(final World2 worldIn, final BlockPos pos, final StateHolder state) {
        // When the render distance is not above 0 and Blocks.portal.tryCreatePortal succeeds, the
        // method does nothing more. In every other case the block is either removed or given its
        // first scheduled tick.
        if (worldIn.provider.getRenderDistance() > 0 || !Blocks.portal.tryCreatePortal(worldIn, pos)) {
            if (!World2.doesBlockHaveSolidTopSurface(worldIn, pos.down()) && !this.hasAdjacentGrowthSupport(worldIn, pos)) {
                worldIn.setBlockToAir(pos);
            }
            else {
                // This starts the tick chain; each updateTick then schedules the one after it.
                worldIn.scheduleUpdate(pos, this, this.tickRate(worldIn) + worldIn.rand.nextInt(10));
            }
        }
    }
    
    @Override
    public void randomDisplayTick(final World2 worldIn, final BlockPos pos, final StateHolder state, final Random rand) {
        if (rand.nextInt(24) == 0) {
            // Plays about once in 24 display ticks, with volume from 1 to 2 and pitch from 0.3 to
            // 1.0, using the second string-table entry as the sound name.
            worldIn.playSound(pos.getX() + 0.5f, pos.getY() + 0.5f, pos.getZ() + 0.5f, CropBlock2.stringTable[1], 1.0f + rand.nextFloat(), rand.nextFloat() * 0.7f + 0.3f, false);
        }
        // An unsupported block over a base that cannot catch shows smoke only against catchable
        // neighbours, then returns. In every other case it shows three puffs in the upper half of
        // its cell.
        if (!World2.doesBlockHaveSolidTopSurface(worldIn, pos.down())) {
            if (!Blocks.fire.canCatchFire(worldIn, pos.down())) {
                if (Blocks.fire.canCatchFire(worldIn, pos.west())) {
                    for (int i = 0; i < 2; ++i) {
                        // The x offset stays within about a tenth of a block, so the smoke hugs
                        // the west face; each branch below does the same for its own face.
                        final double x = pos.getX() + rand.nextDouble() * 0.10000000149011612;
                        final double y = pos.getY() + rand.nextDouble();
                        final double z = pos.getZ() + rand.nextDouble();
                        worldIn.spawnParticle(EnumParticleTypes.SMOKE_LARGE, x, y, z, 0.0, 0.0, 0.0, new int[0]);
                    }
                }
                if (Blocks.fire.canCatchFire(worldIn, pos.east())) {
                    for (int i = 0; i < 2; ++i) {
                        final double x = pos.getX() + 1 - rand.nextDouble() * 0.10000000149011612;
                        final double y = pos.getY() + rand.nextDouble();
                        final double z = pos.getZ() + rand.nextDouble();
                        worldIn.spawnParticle(EnumParticleTypes.SMOKE_LARGE, x, y, z, 0.0, 0.0, 0.0, new int[0]);
                    }
                }
                if (Blocks.fire.canCatchFire(worldIn, pos.north())) {
                    for (int i = 0; i < 2; ++i) {
                        final double x = pos.getX() + rand.nextDouble();
                        final double y = pos.getY() + rand.nextDouble();
                        final double z = pos.getZ() + rand.nextDouble() * 0.10000000149011612;
                        worldIn.spawnParticle(EnumParticleTypes.SMOKE_LARGE, x, y, z, 0.0, 0.0, 0.0, new int[0]);
                    }
                }
                if (Blocks.fire.canCatchFire(worldIn, pos.south())) {
                    for (int i = 0; i < 2; ++i) {
                        final double x = pos.getX() + rand.nextDouble();
                        final double y = pos.getY() + rand.nextDouble();
                        final double z = pos.getZ() + 1 - rand.nextDouble() * 0.10000000149011612;
                        worldIn.spawnParticle(EnumParticleTypes.SMOKE_LARGE, x, y, z, 0.0, 0.0, 0.0, new int[0]);
                    }
                }
                if (Blocks.fire.canCatchFire(worldIn, pos.up())) {
                    for (int i = 0; i < 2; ++i) {
                        final double x = pos.getX() + rand.nextDouble();
                        final double y = pos.getY() + 1 - rand.nextDouble() * 0.10000000149011612;
                        final double z = pos.getZ() + rand.nextDouble();
                        worldIn.spawnParticle(EnumParticleTypes.SMOKE_LARGE, x, y, z, 0.0, 0.0, 0.0, new int[0]);
                    }
                }
                return;
            }
        }
        for (int i = 0; i < 3; ++i) {
            final double x = pos.getX() + rand.nextDouble();
            final double y = pos.getY() + rand.nextDouble() * 0.5 + 0.5;
            final double z = pos.getZ() + rand.nextDouble();
            worldIn.spawnParticle(EnumParticleTypes.SMOKE_LARGE, x, y, z, 0.0, 0.0, 0.0, new int[0]);
        }
    }
    
    @Override
    public ColorTable getRenderType(final StateHolder state) {
        return ColorTable.tntColor;
    }
    
    @Override
    public Event getBlockLayer() {
        return Event.CUTOUT;
    }
    
    @Override
    public StateHolder getStateFromMeta(final int meta) {
        // Only AGE comes from metadata; the neighbour-derived properties start at their defaults
        // until updateShape fills them.
        return this.getDefaultState().withValue(CropBlock2.AGE, meta);
    }
    
    @Override
    public int getMetaFromState(final StateHolder state) {
        // AGE is 0..15 and fits in four bits of metadata, which getStateFromMeta reads back.
        return (Integer) state.getValue(CropBlock2.AGE);
    }
    
    @Override
    protected BlockStateContainer createBlockState() {
        return new BlockStateContainer(this, CropBlock2.AGE, CropBlock2.NORTH, CropBlock2.EAST, CropBlock2.SOUTH, CropBlock2.WEST, CropBlock2.CONNECTION, CropBlock2.PARTIAL, CropBlock2.PARITY);
    }
    
    // Strings are stored masked with a repeating five-value XOR key
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the pooled instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }
    
    static {
        stringKey = decode("");
        final String[] table = new String[2];
        table[0] = decode("");
        table[1] = decode("");
        stringTable = table;
        // AGE allows 0..15, the range that updateTick's caps and the metadata mapping keep to.
        AGE = IntegerProperty.create(decode(""), 0, 15);
        PARTIAL = BooleanProperty.create(decode(""));
        PARITY = BooleanProperty.create(decode(""));
        NORTH = BooleanProperty.create(decode(""));
        EAST = BooleanProperty.create(decode(""));
        SOUTH = BooleanProperty.create(decode(""));
        WEST = BooleanProperty.create(decode(""));
        // CONNECTION allows 0..2, which are the values updateShape can produce.
        CONNECTION = IntegerProperty.create(decode(""), 0, 2);
    }
}
