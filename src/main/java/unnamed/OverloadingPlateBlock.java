/*
 * Defines a directional plate block with a powered and an unpowered variant. Its tick reads the
 * input from the block behind it and swaps block states accordingly. Activations are counted per
 * position in a static per-world list and pruned after 60 ticks. Once a position reaches eight
 * recent activations, it plays a sound, emits smoke and schedules a delayed recheck. The powered
 * variant emits signal 15 on every side except its facing, notifies its neighbours and shows
 * redstone particles.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class OverloadingPlateBlock extends ParticleBlock {
    
    /**
     * Decides which variant this instance is; only powered instances emit signal, notify
     * neighbours or show particles.
     */
    private final boolean powered;
    /**
     * Maps each world to a list of Activation records shared by all plate instances. Entries are
     * appended in time order, so pruning from the head removes the oldest first.
     */
    private static Map activations = Maps.newHashMap();
    private static final String unusedText = decode(""),
                                activateSound = decode("");
    
    // Restores a string stored XOR-ed with a repeating five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            int key;
            switch(i % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    // Returns true once the position has at least eight recorded activations in this world
    private boolean recordActivation(World2 world, BlockPos pos, boolean record) {
        int flag = Config.flag;
        List list;
        // A world's list is created on first use, so later lookups never see null here.
        if(!activations.containsKey(world))
            activations.put(world, Lists.newArrayList());
        list = (List)activations.get(world);
        // With record false the call only counts; tick uses this to test for overload without
        // adding an entry.
        if(record)
            list.add(new Activation(pos, world.getGameTime()));
        int matches = 0;
        boolean samePos = false;
        for(int i = 0; i < list.size(); i++) {
            samePos = ((Activation)list.get(i)).pos.equals(pos);
            if(flag != 0)
                return samePos;
            // Only entries at the same position count, e.g. eight activations here return true
            // even when other positions have none.
            if(samePos && ++matches >= 8) {
                return true;
            }
            if(flag != 0)
                break;
        }
        
        return false;
    }
    
    protected OverloadingPlateBlock(boolean flag) {
        powered = flag;
        setTicksRandomly(true);
        setCreativeTab(null);
    }
    
    @Override
    public int getTickRate(World2 world) {
        // onNeighborChanged uses this delay of 2 ticks when scheduling a tick.
        return 2;
    }
    
    @Override
    public void neighborChanged(World2 world, BlockPos pos, StateHolder state) {
        int flag = Config.flag;
        if(powered) {
            Direction2 directions[] = Direction2.values();
            int count = directions.length;
            // Each neighbour position in every Direction2 value is told to update, so nearby
            // blocks react to the powered plate.
            for(int i = 0; i < count; i++) {
                Direction2 direction = directions[i];
                world.notifyNeighbors(pos.offsetDirection(direction), this);
                if(flag != 0)
                    break;
            }
        
        }
    }
    
    @Override
    public void notifyNeighborsOnChange(World2 world, BlockPos pos, StateHolder state) {
        int flag = Config.flag;
        if(powered) {
            Direction2 directions[] = Direction2.values();
            int count = directions.length;
            for(int i = 0; i < count; i++) {
                Direction2 direction = directions[i];
                world.notifyNeighbors(pos.offsetDirection(direction), this);
                if(flag != 0)
                    break;
            }
        
        }
    }
    
    @Override
    public int getWeakPower(IBlockAccess access, BlockPos pos, StateHolder state, Direction2 direction) {
        if(powered)
            return state.getValue(stateProperty) != direction ? 15 : 0;
        else
            return 0;
    }
    
    private boolean isPowered(World2 world, BlockPos pos, StateHolder state) {
        // The input is the block behind the plate: it steps opposite to the facing and asks
        // whether that side is powered.
        Direction2 direction = ((Direction2)state.getValue(stateProperty)).getOpposite();
        return world.isSidePowered(pos.offsetDirection(direction), direction);
    }
    
    @Override
    public void randomTick(World2 world, BlockPos pos, StateHolder state, Random random) {
    }
    
    @Override
    public void tick(World2 world, BlockPos pos, StateHolder state, Random random) {
        int flag = Config.flag;
        // The input is read before any state change, so the rest of tick works on one consistent
        // reading.
        boolean shouldSwitch = isPowered(world, pos, state);
        List list = (List)activations.get(world);
        boolean active = powered;
        // Drop activations older than 60 ticks
        if(list != null)
            for(; ; list.remove(0)) {
                boolean empty = list.isEmpty();
                if(flag != 0) {
                    active = empty;
                    break;
                }
                // Only entries within 60 ticks are kept: at time 100, an entry from time 39 (61
                // old) is removed and one from time 40 stays. The removal runs only when the loop
                // does not break.
                if(empty || world.getGameTime() - ((Activation)list.get(0)).time <= 60L)
                    break;
            }
        // active starts as this variant's powered flag.
        if(active) {
            if(!shouldSwitch)
                return;
            // The replacement state copies the facing value, so the plate keeps its direction.
            world.setBlockState(pos, Blocks.POWERED_PLATE.defaultState().withValue(stateProperty, state.getValue(stateProperty)), 3);
            // The activation is recorded here; the effects below run only when it is the eighth or
            // later recent one at this position.
            if(!recordActivation(world, pos, true))
                return;
            // Pitch is 2.6 plus an offset inside (-0.8, 0.8), so it lies between 1.8 and 3.4.
            world.playSound((float)pos.getX() + 0.5F, (float)pos.getY() + 0.5F, (float)pos.getZ() + 0.5F, activateSound, 0.5F, 2.6F + (world.random.nextFloat() - world.random.nextFloat()) * 0.8F);
            for(int i = 0; i < 5; i++) {
                // Each smoke particle is placed inside the middle 0.2 to 0.8 of the block on each
                // axis.
                double x = (double)pos.getX() + random.nextDouble() * 0.59999999999999998D + 0.20000000000000001D;
                double y = (double)pos.getY() + random.nextDouble() * 0.59999999999999998D + 0.20000000000000001D;
                double z = (double)pos.getZ() + random.nextDouble() * 0.59999999999999998D + 0.20000000000000001D;
                world.addParticle(EnumParticleTypes.SMOKE, x, y, z, 0.0D, 0.0D, 0.0D, new int[0]);
                if(flag != 0)
                    break;
            }
            
            if(flag == 0) {
                // The recheck comes after 160 ticks, more than the 60-tick window, so the
                // activations recorded now will have been pruned by then.
                world.scheduleUpdate(pos, world.getBlockState(pos).getBlock(), 160);
                return;
            }
        }
        // The unpowered state is set only when the input is off and the position is not
        // overloaded; the false argument leaves the list unchanged.
        if(!shouldSwitch && !recordActivation(world, pos, false))
            world.setBlockState(pos, Blocks.UNPOWERED_PLATE.defaultState().withValue(stateProperty, state.getValue(stateProperty)), 3);
    }
    
    @Override
    public void onNeighborChanged(World2 world, BlockPos pos, StateHolder state, Config neighborBlock) {
        // When updateState returns false and the powered flag equals the input seen from behind, a
        // tick is scheduled after getTickRate ticks, and tick then decides any switch.
        if(!updateState(world, pos, state) && powered == isPowered(world, pos, state))
            world.scheduleUpdate(pos, this, getTickRate(world));
    }
    
    @Override
    public int getStrongPower(IBlockAccess access, BlockPos pos, StateHolder state, Direction2 direction) {
        // Strong power goes only upward and equals the weak power there: 15 unless the plate faces
        // up.
        return direction == Direction2.UP ? getWeakPower(access, pos, state, direction) : 0;
    }
    
    @Override
    public Item getItemDrop(StateHolder state, Random random, int fortune) {
        // Both variants drop the unpowered plate item.
        return Item.fromBlock(Blocks.UNPOWERED_PLATE);
    }
    
    @Override
    public boolean hasComparatorInputOverride() {
        return true;
    }
    
    @Override
    public void randomDisplayTick(World2 world, BlockPos pos, StateHolder state, Random random) {
        if(powered) {
            // Particles start near the block centre, about 0.7 up, with up to 0.1 of jitter on
            // each axis.
            double x = pos.getX() + 0.5F + (random.nextFloat() - 0.5F) * 0.2D;
            double y = pos.getY() + 0.7F + (random.nextFloat() - 0.5F) * 0.2D;
            double z = pos.getZ() + 0.5F + (random.nextFloat() - 0.5F) * 0.2D;
            Direction2 facing = (Direction2)state.getValue(stateProperty);
            // For a horizontal facing, the particle moves 0.27 toward the opposite side and 0.22
            // higher, e.g. y from about 0.7 to 0.92.
            if(facing.getAxis().isHorizontal()) {
                Direction2 opposite = facing.getOpposite();
                double offset = 0.27000001072883606D;
                x += 0.27000001072883606D * (double)opposite.getStepX();
                y += 0.2199999988079071D;
                z += 0.27000001072883606D * (double)opposite.getStepZ();
            }
            world.addParticle(EnumParticleTypes.REDSTONE, x, y, z, 0.0D, 0.0D, 0.0D, new int[0]);
        }
    }
    
    @Override
    public Item getPickBlock(World2 world, BlockPos pos) {
        return Item.fromBlock(Blocks.UNPOWERED_PLATE);
    }
    
    @Override
    public boolean isPlateBlock(Config block) {
        // Either plate variant counts as a plate.
        return block == Blocks.POWERED_PLATE || block == Blocks.UNPOWERED_PLATE;
    }
    
}
