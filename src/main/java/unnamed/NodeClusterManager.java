/*
 * Groups wooden TripwireHookBlock positions found in a World2 into Village clusters and stores
 * them in a CompoundTag. Positions arrive through enqueue, and each tick processes at most one of
 * them. It scans a box around that position, refreshes known Rays, keeps new ones as pending
 * doors, and then gives each pending door to the nearest Village in range or to a new Village.
 * Villages that report no doors are dropped, and toggle is called whenever the village list
 * changes and every 400 ticks. onPress and onRelease read and write the tick counter and all
 * villages under matching keys.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class NodeClusterManager extends Tile {
    /**
     * Positions waiting to be scanned, oldest first; a position already in the list is not added
     * again.
     */
    private final List<BlockPos> queuedPositions = Lists.newArrayList();
    /**
     * Doors found by the current tick's scan that have not yet been given to a Village; the list
     * is emptied at the end of each tick.
     */
    private final List<Ray> newDoors = Lists.newArrayList();
    private final List<Village> nodes = Lists.newArrayList();
    private World2 world;
    /**
     * Tick counter that is saved and restored with the villages, and that is also stamped onto new
     * and refreshed doors.
     */
    private int tick;
    private static final String tag = decode("");
    /**
     * Indices 0 and 1 are the tag keys for the tick counter and the village list; index 2 is the
     * prefix that keyFor uses.
     */
    private static final String[] strings = new String[] {decode(""), decode(""), decode("")};

    /**
     * Leaves world null, so setWorld must be called before any position is processed, because
     * scanning reads blocks from world.
     */
    public NodeClusterManager(String worldName) {
        super(worldName);
    }

    public NodeClusterManager(World2 world) {
        // The Tile name comes from keyFor, so it depends on the provider's save folder.
        super(keyFor(world.provider));
        this.world = world;
        this.toggle();
    }

    // Stored strings are XOR-masked with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 125;
                    break;
                case 1:
                    mask = 16;
                    break;
                case 2:
                    mask = 69;
                    break;
                case 3:
                    mask = 100;
                    break;
                default:
                    mask = 60;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public void setWorld(World2 world) {
        this.world = world;

        Village node;
        // The loop's update clause passes the world to each node right after it is fetched, so
        // every stored Village shares the manager's world.
        for(Iterator iterator = this.nodes.iterator(); iterator.hasNext(); node.setWorld(world)) {
            node = (Village)iterator.next();
        }

    }

    public void enqueue(BlockPos pos) {
        // The size check still allows an add at size 64, so the queue can reach 65 entries;
        // positions beyond that are ignored, and each duplicate check walks the whole queue.
        if (this.queuedPositions.size() <= 64 && !this.isQueued(pos)) {
            this.queuedPositions.add(pos);
        }

    }

    /**
     * Villages tick first, then empty ones are removed, then one queued position is scanned, then
     * the doors it found are assigned; a village created in this tick is therefore not ticked
     * until the next one.
     */
    public void tick() {
        ++this.tick;
        Iterator iterator = this.nodes.iterator();

        while(iterator.hasNext()) {
            Village node = (Village)iterator.next();
            node.tick(this.tick);
        }

        this.removeExpiredNodes();
        this.processQueued();
        this.addNewDoorsToVillages();
        if (this.tick % 400 == 0) {
            this.toggle();
        }

    }

    private void removeExpiredNodes() {
        Iterator iterator = this.nodes.iterator();

        while(iterator.hasNext()) {
            Village node = (Village)iterator.next();
            if (node.hasNoDoors()) {
                iterator.remove();
                this.toggle();
            }
        }

    }

    /**
     * Returns the live list, so a caller that changes it changes this manager's villages.
     */
    public List getNodes() {
        return this.nodes;
    }

    /**
     * Starts from the largest float value and only considers villages closer than the best found
     * so far; a village qualifies only if its squared centre distance is at most (maxDistance +
     * radius)^2, for example 32 + 8 gives 1600. Returns null when no village qualifies.
     */
    public Village findNearestNode(BlockPos pos, int maxDistance) {
        Village nearestNode = null;
        double nearest = 3.4028234663852886E38D;
        Iterator iterator = this.nodes.iterator();

        while(true) {
            Village node;
            do {
                if (!iterator.hasNext()) {
                    return nearestNode;
                }

                node = (Village)iterator.next();
            } while(node.getCenter().distanceSqr(pos) >= nearest);

            float dist = (float)(maxDistance + node.getRadius());
            if (node.getCenter().distanceSqr(pos) <= (double)(dist * dist)) {
                nearestNode = node;
                nearest = node.getCenter().distanceSqr(pos);
            }
        }
    }

    /**
     * Handles a single position per tick, oldest first, which spreads the block scan over several
     * ticks.
     */
    private void processQueued() {
        if (!this.queuedPositions.isEmpty()) {
            BlockPos current = (BlockPos)this.queuedPositions.remove(0);
            this.fillAround(current);
        }

    }

    /**
     * Each pending door goes to the nearest village within 32 plus that village's radius; if there
     * is none, a new village is created and receives the door.
     */
    private void addNewDoorsToVillages() {
        int i;
        for(i = 0; i < this.newDoors.size(); ++i) {
            Ray door = (Ray)this.newDoors.get(i);
            Village node = this.findNearestNode(door.getStart(), 32);
            if (node == null) {
                node = new Village(this.world);
                this.nodes.add(node);
                this.toggle();
            }

            node.addDoor(door);
        }

        this.newDoors.clear();
    }

    /**
     * Scans x and z from -16 to 15 and y from -4 to 3 around pos, which is 32 * 8 * 32 = 8192
     * positions; a door that is already known has its length set to the current tick, and any
     * other valid position is tried as a new door.
     */
    private void fillAround(BlockPos pos) {
        int side = 16;
        int maxHeight = 4;
        int depth = 16;
        int x = -side;

        int y;
        while(x < side) {
            for(y = -maxHeight; y < maxHeight; ++y) {
                for(int z = -depth; z < depth; ++z) {
                    BlockPos checkPos = pos.offset(x, y, z);
                    if (this.isValidPosition(checkPos)) {
                        Ray existing = this.findDoorAt(checkPos);
                        if (existing == null) {
                            this.addNewDoor(checkPos);
                        } else {
                            existing.setLength(this.tick);
                        }
                    }
                }
            }

            ++x;
        }

    }

    /**
     * Checks pending doors first, matching on equal X and Z with Y at most 1 apart, so a position
     * one block above or below a door's start also matches that door; after that it asks each
     * Village through getDoorAt.
     */
    private Ray findDoorAt(BlockPos checkPos) {
        Iterator iterator = this.newDoors.iterator();

        Ray door;
        do {
            if (!iterator.hasNext()) {
                iterator = this.nodes.iterator();

                while(iterator.hasNext()) {
                    Village node = (Village)iterator.next();
                    Ray existing = node.getDoorAt(checkPos);
                    if (existing != null) {
                        return existing;
                    }
                }

                return null;
            }

            door = (Ray)iterator.next();
        } while(door.getStart().getX() != checkPos.getX() || door.getStart().getZ() != checkPos.getZ() || Math.abs(door.getStart().getY() - checkPos.getY()) > 1);

        return door;
    }

    /**
     * Counts solid cubes up to five blocks away on each side and makes the door face the side with
     * fewer of them; equal counts produce no door. Because the back count stops at frontCount + 1,
     * a front count of 2 stops the back count at 3, and the door faces front.
     */
    private void addNewDoor(BlockPos pos) {
        Direction2 front = TripwireHookBlock.getFacingAt(this.world, pos);
        Direction2 back = front.getOpposite();
        int frontCount = this.countNeighbors(pos, front, 5);
        int backCount = this.countNeighbors(pos, back, frontCount + 1);
        if (frontCount != backCount) {
            Direction2 direction = frontCount < backCount ? front : back;
            this.newDoors.add(new Ray(pos, direction, this.tick));
        }

    }

    /**
     * Counts normal cubes at distances 1 to 5, not only adjacent ones, and returns early once the
     * count reaches limit, so a limit above 5 never cuts the scan short.
     */
    private int countNeighbors(BlockPos pos, Direction2 facing, int limit) {
        int count = 0;

        for(int i = 1; i <= 5; ++i) {
            if (this.world.isBlockNormalCube(pos.offsetDirection(facing, i), false)) {
                ++count;
                if (count >= limit) {
                    return count;
                }
            }
        }

        return count;
    }

    private boolean isQueued(BlockPos pos) {
        Iterator iterator = this.queuedPositions.iterator();

        BlockPos queued;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            queued = (BlockPos)iterator.next();
        } while(!queued.equals(pos));

        return true;
    }

    private boolean isValidPosition(BlockPos pos) {
        Config block = this.world.getBlockState(pos).getBlock();
        return block instanceof TripwireHookBlock ? block.getMaterial() == Material.WOOD : false;
    }

    @Override
    public void onPress(CompoundTag tag) {
        this.tick = tag.getInt(strings[0]);
        NbtList list = tag.getList(strings[1], 10);

        for(int i = 0; i < list.size(); ++i) {
            CompoundTag entry = list.getCompound(i);
            Village node = new Village();
            node.readNbt(entry);
            this.nodes.add(node);
        }

    }

    @Override
    public void onRelease(CompoundTag tag) {
        // Writes under the same keys that onPress reads, so the counter and the villages survive a
        // save and load.
        tag.putInt(strings[0], this.tick);
        NbtList list = new NbtList();
        Iterator iterator = this.nodes.iterator();

        while(iterator.hasNext()) {
            Village node = (Village)iterator.next();
            CompoundTag entry = new CompoundTag();
            node.writeNbt(entry);
            list.add(entry);
        }

        tag.put(strings[1], list);
    }

    /**
     * Prefixes the provider's save folder with a stored string; the World2 constructor uses the
     * result as the Tile name.
     */
    public static String keyFor(WorldProvider provider) {
        return strings[2] + provider.getSaveFolder();
    }
}
