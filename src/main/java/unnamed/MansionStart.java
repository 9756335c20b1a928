/*
 * Lays out and builds a large structure on a 58 by 58 block footprint around a graph of rooms. The
 * constructor fixes the region and calls generateLayout, which builds a three-level grid of
 * PathNode2 cells, links neighbours, picks the entrance and a random eight-cell center block, and
 * closes random openings as long as checkConnected still passes. The constructor then gives each
 * remaining cell a piece from the first RoomFactory that accepts it, shifts those pieces into
 * place, and adds two HousePiece boxes and a CornerRoomPiece. tryPlace draws the fixed shell,
 * foundation pillars and a stepped outer ring, then lets every stored piece that touches the given
 * box place itself.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MansionStart extends PathResult
{
    /**
     * Taken from the fixed slot entranceIndex during generateLayout, then flagged speedAttribute
     * and isEntrance, so the factory pass skips it and it gets a SmallRoomPiece instead.
     */
    private PathNode2 entranceCell;
    /**
     * Picked at random on the bottom level; it and seven linked cells are flagged so that the
     * factory pass skips them, and the constructor gives it a CellRoomPiece.
     */
    private PathNode2 centerCell;
    /**
     * Filled only by the constructor; tryPlace walks this list and places each entry whose
     * bounding box meets the box being built.
     */
    private List pieces = Lists.newArrayList();
    
    /**
     * Leaves facing, region and both cells unset, and pieces empty.
     */
    public MansionStart() {
    }
    
    /**
     * generateLayout must run before entranceCell and centerCell are read, because it is the only
     * code that assigns them.
     */
    public MansionStart(final Random random, final int x, final int z, final Direction2 direction2) {
        super(0);
        super.facing = direction2;
        // Both branches build the same box, from x,z to x+57,z+57 at heights 39 to 61, so the
        // facing does not change the footprint here.
        switch (RoomFactoryArg.a[super.facing.ordinal()]) {
            case 1:
            case 2: {
                super.region = new BlockBox(x, 39, z, x + 58 - 1, 61, z + 58 - 1);
                break;
            }
            default: {
                super.region = new BlockBox(x, 39, z, x + 58 - 1, 61, z + 58 - 1);
                break;
            }
        }
        final List rooms = this.generateLayout(random);
        // Flagging the entrance before the factory loop makes the check at the loop's top skip it,
        // so it gets only the SmallRoomPiece added next.
        this.entranceCell.speedAttribute = true;
        this.pieces.add(new SmallRoomPiece(super.facing, this.entranceCell));
        this.pieces.add(new CellRoomPiece(super.facing, this.centerCell, random));
        // Order matters: a room goes to the first factory whose canGenerate accepts it, so moving
        // a factory up lets it take rooms that a later one would also accept.
        final ArrayList list = Lists.newArrayList();
        list.add(new PathPlacementRule((RoomFactoryArg)null));
        list.add(new PlacementRule((RoomFactoryArg)null));
        list.add(new ExtraRoomFactoryThree((RoomFactoryArg)null));
        list.add(new ExtraRoomFactoryFour((RoomFactoryArg)null));
        list.add(new RoomGenerator((RoomFactoryArg)null));
        list.add(new FeatureFactory((RoomFactoryArg)null));
        list.add(new RandomFeatureFactory((RoomFactoryArg)null));
        // Each remaining room gets a piece from the first factory that accepts it
        for (final PathNode2 room : (List<PathNode2>) rooms) {
            // Skips the entrance, the eight center cells, the roof node and both wing nodes (all
            // flagged speedAttribute), plus any room whose isDone is true; a room that no factory
            // accepts gets no piece.
            if (!room.speedAttribute && !room.isDone()) {
                for (final Object entry : list) {
                    final RoomFactory roomFactory = (RoomFactory) entry;
                    if (roomFactory.canGenerate(room)) {
                        this.pieces.add(roomFactory.generate(super.facing, room, random));
                        break;
                    }
                }
            }
        }
        // Every piece added so far is moved by offsetX(9,22), region.minY and offsetZ(9,22); with
        // the region built above, minY is 39.
        final int y = super.region.minY;
        final int dx = this.offsetX(9, 22);
        final int dz = this.offsetZ(9, 22);
        for (final PathResult piece : (List<PathResult>) this.pieces) {
            piece.getBoundingBox().offset(dx, y, dz);
        }
        // These three pieces are added after the shift loop, so it does not move them; their boxes
        // come straight from the offset helpers. Local x 1 to 23 and 34 to 56 lie inside the two
        // wings drawn by generateWing at 0 to 24 and 33 to 57, and the corner box spans 22 to 35,
        // above the central room.
        final BlockBox firstBox = BlockBox.create(this.offsetX(1, 1), this.offsetY(1), this.offsetZ(1, 1), this.offsetX(23, 21), this.offsetY(8), this.offsetZ(23, 21));
        final BlockBox secondBox = BlockBox.create(this.offsetX(34, 1), this.offsetY(1), this.offsetZ(34, 1), this.offsetX(56, 21), this.offsetY(8), this.offsetZ(56, 21));
        final BlockBox cornerBox = BlockBox.create(this.offsetX(22, 22), this.offsetY(13), this.offsetZ(22, 22), this.offsetX(35, 35), this.offsetY(17), this.offsetZ(35, 35));
        // The two house pieces get consecutive seeds, n and n+1, from one draw of random.
        int seed = random.nextInt();
        this.pieces.add(new HousePiece(super.facing, firstBox, seed++));
        this.pieces.add(new HousePiece(super.facing, secondBox, seed++));
        this.pieces.add(new CornerRoomPiece(super.facing, cornerBox));
    }
    
    /**
     * Returns every grid node in random order, followed by the roof node and the two wing nodes;
     * entranceCell and centerCell are set as side effects.
     */
    private List generateLayout(final Random random) {
        // Holds a 5 by 3 by 5 grid (x, level, z) through roomIndex. Only three blocks are filled:
        // 20 cells on each of levels 0 and 1, and 6 on level 2. All other slots stay null and
        // later loops skip them.
        final PathNode2[] array = new PathNode2[75];
        for (int x = 0; x < 5; ++x) {
            for (int z = 0; z < 4; ++z) {
                final int index = this.roomIndex(x, 0, z);
                array[index] = new PathNode2(index);
            }
        }
        for (int x = 0; x < 5; ++x) {
            for (int z = 0; z < 4; ++z) {
                final int index = this.roomIndex(x, 1, z);
                array[index] = new PathNode2(index);
            }
        }
        for (int x = 1; x < 4; ++x) {
            for (int z = 0; z < 2; ++z) {
                final int index = this.roomIndex(x, 2, z);
                array[index] = new PathNode2(index);
            }
        }
        // Read before the links are made; the flag isEntrance is set on it further down.
        this.entranceCell = array[entranceIndex];
        // Link every room with its existing neighbours
        for (int x = 0; x < 5; ++x) {
            for (int z = 0; z < 5; ++z) {
                for (int y = 0; y < 3; ++y) {
                    final int index = this.roomIndex(x, y, z);
                    if (array[index] != null) {
                        for (final Direction2 direction2 : Direction2.values()) {
                            final int nx = x + direction2.getOffsetX();
                            final int ny = y + direction2.getOffsetY();
                            final int nz = z + direction2.getOffsetZ();
                            if (nx >= 0 && nx < 5 && nz >= 0 && nz < 5 && ny >= 0 && ny < 3) {
                                final int neighborIndex = this.roomIndex(nx, ny, nz);
                                if (array[neighborIndex] != null) {
                                    // For a neighbour along z, the link is stored under the
                                    // opposite direction. Along x or y, the direction itself is
                                    // used.
                                    if (nz != z) {
                                        array[index].connect(direction2.getOpposite(), array[neighborIndex]);
                                    }
                                    else {
                                        array[index].connect(direction2, array[neighborIndex]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // These three nodes lie outside the grid and hang off fixed slots. They are flagged so
        // that no factory is asked to fill them. They join the list only after the closing loop,
        // so their sides are never closed.
        final PathNode2 roofRoom = new PathNode2(1003);
        array[upperConnectorIndex].connect(Direction2.UP, roofRoom);
        final PathNode2 firstWing = new PathNode2(1001);
        array[firstWingIndex].connect(Direction2.SOUTH, firstWing);
        final PathNode2 secondWing = new PathNode2(1002);
        array[secondWingIndex].connect(Direction2.SOUTH, secondWing);
        roofRoom.speedAttribute = true;
        firstWing.speedAttribute = true;
        secondWing.speedAttribute = true;
        this.entranceCell.isEntrance = true;
        // nextInt(4) gives an x from 0 to 3, on level 0 and row z 2.
        this.centerCell = array[this.roomIndex(random.nextInt(4), 0, 2)];
        this.centerCell.speedAttribute = true;
        // Marks the center and seven nodes reached through EAST, NORTH and UP links, an eight-node
        // block. These neighbour lookups assume all of those links exist for any x the draw can
        // give.
        this.centerCell.neighbors[Direction2.EAST.getIndex()].speedAttribute = true;
        this.centerCell.neighbors[Direction2.NORTH.getIndex()].speedAttribute = true;
        this.centerCell.neighbors[Direction2.EAST.getIndex()].neighbors[Direction2.NORTH.getIndex()].speedAttribute = true;
        this.centerCell.neighbors[Direction2.UP.getIndex()].speedAttribute = true;
        this.centerCell.neighbors[Direction2.EAST.getIndex()].neighbors[Direction2.UP.getIndex()].speedAttribute = true;
        this.centerCell.neighbors[Direction2.NORTH.getIndex()].neighbors[Direction2.UP.getIndex()].speedAttribute = true;
        this.centerCell.neighbors[Direction2.EAST.getIndex()].neighbors[Direction2.NORTH.getIndex()].neighbors[Direction2.UP.getIndex()].speedAttribute = true;
        // Collects and prepares the 46 non-null grid nodes (20 + 20 + 6). The roof node is
        // prepared separately below; the two wing nodes are not prepared here.
        final ArrayList<PathNode2> arrayList = Lists.newArrayList();
        for (final PathNode2 node : array) {
            if (node != null) {
                node.prepare();
                arrayList.add(node);
            }
        }
        roofRoom.prepare();
        // Shuffling with the shared random makes the order of closing attempts random but
        // repeatable for a given seed.
        Collections.shuffle(arrayList, random);
        // Passed to checkConnected and raised on every call, so each check gets a value not used
        // by any earlier check.
        int counter = 1;
        // Up to five random sides per room; at most two changes are kept, the rest are undone
        for (final PathNode2 node : arrayList) {
            int changed = 0;
            int attempts = 0;
            while (changed < 2 && attempts < 5) {
                ++attempts;
                final int side = random.nextInt(6);
                // The attempt count rises before this test, so picking a side that is already
                // closed still uses up one of the five tries.
                if (!node.openings[side]) {
                    continue;
                }
                // Closing one side also closes the matching side on the neighbour, keeping both
                // ends in step; for example, side 2 of a node pairs with index getOpposite() of
                // side 2 on its neighbour.
                final int opposite = Direction2.byIndex(side).getOpposite().getIndex();
                node.openings[side] = false;
                node.neighbors[side].openings[opposite] = false;
                // Because of the short-circuit, the neighbour is checked only if the node passes.
                // If either check fails, both sides are reopened, so each kept change leaves both
                // nodes still passing checkConnected.
                if (node.checkConnected(counter++) && node.neighbors[side].checkConnected(counter++)) {
                    ++changed;
                }
                else {
                    node.openings[side] = true;
                    node.neighbors[side].openings[opposite] = true;
                }
            }
        }
        // The returned list has 49 entries: the 46 shuffled grid nodes, then the roof node and the
        // two wing nodes.
        arrayList.add(roofRoom);
        arrayList.add(firstWing);
        arrayList.add(secondWing);
        return arrayList;
    }
    
    /**
     * Draws in a fixed order, and later fills overwrite earlier blocks where they overlap: for
     * example, the north rooms run after the foyer. Always returns true.
     */
    @Override
    public boolean tryPlace(final World2 world2, final Random random, final BlockBox blockBox) {
        this.generateWing(false, 0, world2, random, blockBox);
        this.generateWing(true, 33, world2, random, blockBox);
        this.generateSideHall(world2, random, blockBox);
        this.generateFoyer(world2, random, blockBox);
        this.generateCentralRoom(world2, random, blockBox);
        this.generateCorners(world2, random, blockBox);
        this.generateSouthRooms(world2, random, blockBox);
        this.generateNorthRooms(world2, random, blockBox);
        // Foundation pillars along the outer ring, leaving the entrance column open
        for (int i = 0; i < 7; ++i) {
            int j = 0;
            while (j < 7) {
                if (j == 0 && i == 3) {
                    j = 6;
                }
                final int baseX = i * 9;
                final int baseZ = j * 9;
                for (int k = 0; k < 4; ++k) {
                    for (int l = 0; l < 4; ++l) {
                        this.setBlock(world2, wallBlock, baseX + k, 0, baseZ + l, blockBox);
                        // Each pillar column is set at y 0 and continued down from y -1 by
                        // fillDownwards.
                        this.fillDownwards(world2, wallBlock, baseX + k, -1, baseZ + l, blockBox);
                    }
                }
                if (i != 0 && i != 6) {
                    j += 6;
                }
                else {
                    ++j;
                }
            }
        }
        // Ring l lies l+1 blocks outside the footprint on all four sides and rises from y 2l to
        // 23. For example, l 4 covers x -5 and x 62 from y 8 up, giving a stepped border around
        // the shell.
        for (int l = 0; l < 5; ++l) {
            this.fillWithBlocks(world2, blockBox, -1 - l, 0 + l * 2, -1 - l, -1 - l, 23, 58 + l, fillBlock, fillBlock, false);
            this.fillWithBlocks(world2, blockBox, 58 + l, 0 + l * 2, -1 - l, 58 + l, 23, 58 + l, fillBlock, fillBlock, false);
            this.fillWithBlocks(world2, blockBox, 0 - l, 0 + l * 2, -1 - l, 57 + l, 23, -1 - l, fillBlock, fillBlock, false);
            this.fillWithBlocks(world2, blockBox, 0 - l, 0 + l * 2, 58 + l, 57 + l, 23, 58 + l, fillBlock, fillBlock, false);
        }
        // Only pieces whose box meets blockBox are placed, so each call places just the pieces
        // that touch its box.
        for (final PathResult piece : (List<PathResult>) this.pieces) {
            if (piece.getBoundingBox().intersects(blockBox)) {
                piece.tryPlace(world2, random, blockBox);
            }
        }
        return true;
    }
    
    /**
     * Draws one 25-wide wing from baseX to baseX+24. The calls with baseX 0 and 33 cover x 0 to 24
     * and 33 to 57, leaving 25 to 32 for the side hall. mirrored swaps decorations across the
     * wing's middle line at baseX+12.
     */
    private void generateWing(final boolean mirrored, final int baseX, final World2 world2, final Random random, final BlockBox blockBox) {
        // Skips all drawing unless overlapsArea reports that blockBox touches the wing's corners.
        if (!this.overlapsArea(blockBox, baseX, 0, baseX + 23, 20)) {
            return;
        }
        this.fillWithBlocks(world2, blockBox, baseX + 0, 0, 0, baseX + 24, 0, 20, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, baseX + 0, 1, 0, baseX + 24, 10, 20, fillBlock, fillBlock, false);
        // Each pass moves one block inward and one up. For example, at i 0 the outer walls sit at
        // baseX and baseX+24 on y 1; at i 3 they sit at baseX+3 and baseX+21 on y 4. The inner
        // pair repeats this from y 5, forming two stepped roof slopes.
        for (int i = 0; i < 4; ++i) {
            this.fillWithBlocks(world2, blockBox, baseX + i, i + 1, i, baseX + i, i + 1, 20, wallBlock, wallBlock, false);
            this.fillWithBlocks(world2, blockBox, baseX + i + 7, i + 5, i + 7, baseX + i + 7, i + 5, 20, wallBlock, wallBlock, false);
            this.fillWithBlocks(world2, blockBox, baseX + 17 - i, i + 5, i + 7, baseX + 17 - i, i + 5, 20, wallBlock, wallBlock, false);
            this.fillWithBlocks(world2, blockBox, baseX + 24 - i, i + 1, i, baseX + 24 - i, i + 1, 20, wallBlock, wallBlock, false);
            this.fillWithBlocks(world2, blockBox, baseX + i + 1, i + 1, i, baseX + 23 - i, i + 1, i, wallBlock, wallBlock, false);
            this.fillWithBlocks(world2, blockBox, baseX + i + 8, i + 5, i + 7, baseX + 16 - i, i + 5, i + 7, wallBlock, wallBlock, false);
        }
        this.fillWithBlocks(world2, blockBox, baseX + 4, 4, 4, baseX + 6, 4, 20, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, baseX + 7, 4, 4, baseX + 17, 4, 6, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, baseX + 18, 4, 4, baseX + 20, 4, 20, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, baseX + 11, 8, 11, baseX + 13, 8, 20, floorBlock, floorBlock, false);
        this.setBlock(world2, decorBlock, baseX + 12, 9, 12, blockBox);
        this.setBlock(world2, decorBlock, baseX + 12, 9, 15, blockBox);
        this.setBlock(world2, decorBlock, baseX + 12, 9, 18, blockBox);
        // Mirroring maps x offset 5 to 19 and back, the reflection 24 minus the offset.
        final int outerX = mirrored ? baseX + 19 : baseX + 5;
        final int innerX = mirrored ? baseX + 5 : baseX + 19;
        // The outer row gets six blocks at z 20, 17, 14, 11, 8, 5; the inner row gets five at z
        // 19, 16, 13, 10, 7.
        for (int z = 20; z >= 5; z -= 3) {
            this.setBlock(world2, decorBlock, outerX, 5, z, blockBox);
        }
        for (int z = 19; z >= 7; z -= 3) {
            this.setBlock(world2, decorBlock, innerX, 5, z, blockBox);
        }
        for (int k = 0; k < 4; ++k) {
            // Unmirrored offsets are 17, 14, 11, 8. Mirrored they become 24-(17-3k) = 7, 10, 13,
            // 16, the same row reflected about offset 12.
            final int x = mirrored ? baseX + (24 - (17 - k * 3)) : baseX + 17 - k * 3;
            this.setBlock(world2, decorBlock, x, 5, 5, blockBox);
        }
        this.setBlock(world2, decorBlock, innerX, 5, 5, blockBox);
        // These two fills cross at x baseX+12, z 12, forming a plus-shaped column from y 1 to 7
        // under the decor at y 9.
        this.fillWithBlocks(world2, blockBox, baseX + 11, 1, 12, baseX + 13, 7, 12, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, baseX + 12, 1, 11, baseX + 12, 7, 13, floorBlock, floorBlock, false);
    }
    
    /**
     * Builds the hall between the wings at x 25 to 32. The guard's area, x 22 to 35 and z 5 to 17,
     * spans the four beam rows drawn below.
     */
    private void generateSideHall(final World2 world2, final Random random, final BlockBox blockBox) {
        if (!this.overlapsArea(blockBox, 22, 5, 35, 17)) {
            return;
        }
        this.fillWithBlocks(world2, blockBox, 25, 0, 0, 32, 8, 20, fillBlock, fillBlock, false);
        // Rows sit at z 5, 9, 13 and 17. Each row is symmetric about x 28.5: 24 pairs with 33, 25
        // with 32, 26 with 31. There is a light under each inner bracket and a floorBlock beam
        // from 27 to 30 at y 6.
        for (int i = 0; i < 4; ++i) {
            this.fillWithBlocks(world2, blockBox, 24, 2, 5 + i * 4, 24, 4, 5 + i * 4, wallBlock, wallBlock, false);
            this.fillWithBlocks(world2, blockBox, 22, 4, 5 + i * 4, 23, 4, 5 + i * 4, wallBlock, wallBlock, false);
            this.setBlock(world2, wallBlock, 25, 5, 5 + i * 4, blockBox);
            this.setBlock(world2, wallBlock, 26, 6, 5 + i * 4, blockBox);
            this.setBlock(world2, lightBlock, 26, 5, 5 + i * 4, blockBox);
            this.fillWithBlocks(world2, blockBox, 33, 2, 5 + i * 4, 33, 4, 5 + i * 4, wallBlock, wallBlock, false);
            this.fillWithBlocks(world2, blockBox, 34, 4, 5 + i * 4, 35, 4, 5 + i * 4, wallBlock, wallBlock, false);
            this.setBlock(world2, wallBlock, 32, 5, 5 + i * 4, blockBox);
            this.setBlock(world2, wallBlock, 31, 6, 5 + i * 4, blockBox);
            this.setBlock(world2, lightBlock, 31, 5, 5 + i * 4, blockBox);
            this.fillWithBlocks(world2, blockBox, 27, 6, 5 + i * 4, 30, 6, 5 + i * 4, floorBlock, floorBlock, false);
        }
    }
    
    /**
     * Draws the front facade in the plane z 21. Every x pair used sums to 57 (for example 15 and
     * 42, 26 and 31), so the facade is symmetric about x 28.5.
     */
    private void generateFoyer(final World2 world2, final Random random, final BlockBox blockBox) {
        if (!this.overlapsArea(blockBox, 15, 20, 42, 21)) {
            return;
        }
        this.fillWithBlocks(world2, blockBox, 15, 0, 21, 42, 0, 21, floorBlock, floorBlock, false);
        // Opens a doorway 6 wide and 3 high at x 26 to 31 in the middle of the facade.
        this.fillWithBlocks(world2, blockBox, 26, 1, 21, 31, 3, 21, fillBlock, fillBlock, false);
        // Rows widen from the top down to y 7 to 9 (x 15 to 42), then narrow again toward the
        // doorway; at y 3 and 2 they split into two parts on either side of it.
        this.fillWithBlocks(world2, blockBox, 21, 12, 21, 36, 12, 21, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, 17, 11, 21, 40, 11, 21, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, 16, 10, 21, 41, 10, 21, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, 15, 7, 21, 42, 9, 21, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, 16, 6, 21, 41, 6, 21, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, 17, 5, 21, 40, 5, 21, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, 21, 4, 21, 36, 4, 21, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, 22, 3, 21, 26, 3, 21, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, 31, 3, 21, 35, 3, 21, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, 23, 2, 21, 25, 2, 21, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, 32, 2, 21, 34, 2, 21, floorBlock, floorBlock, false);
        // Outlines the doorway: a lintel at y 4 two blocks deep (z 20 to 21), with single blocks
        // stepping down and outward from x 27/30 at y 3 to x 25/32 at y 1.
        this.fillWithBlocks(world2, blockBox, 28, 4, 20, 29, 4, 21, wallBlock, wallBlock, false);
        this.setBlock(world2, wallBlock, 27, 3, 21, blockBox);
        this.setBlock(world2, wallBlock, 30, 3, 21, blockBox);
        this.setBlock(world2, wallBlock, 26, 2, 21, blockBox);
        this.setBlock(world2, wallBlock, 31, 2, 21, blockBox);
        this.setBlock(world2, wallBlock, 25, 1, 21, blockBox);
        this.setBlock(world2, wallBlock, 32, 1, 21, blockBox);
        // Two diagonal lines climb outward from the middle. With n 0 to 6, the left line runs from
        // x 28 at y 6 to x 22 at y 12; the next loop adds a shorter pair starting at y 9.
        for (int n = 0; n < 7; ++n) {
            this.setBlock(world2, accentBlock, 28 - n, 6 + n, 21, blockBox);
            this.setBlock(world2, accentBlock, 29 + n, 6 + n, 21, blockBox);
        }
        for (int n = 0; n < 4; ++n) {
            this.setBlock(world2, accentBlock, 28 - n, 9 + n, 21, blockBox);
            this.setBlock(world2, accentBlock, 29 + n, 9 + n, 21, blockBox);
        }
        this.setBlock(world2, accentBlock, 28, 12, 21, blockBox);
        this.setBlock(world2, accentBlock, 29, 12, 21, blockBox);
        // Short two-high accents at x 22, 20, 18 and their mirrors 35, 37, 39, both at y 8 and 9.
        for (int n = 0; n < 3; ++n) {
            this.setBlock(world2, accentBlock, 22 - n * 2, 8, 21, blockBox);
            this.setBlock(world2, accentBlock, 22 - n * 2, 9, 21, blockBox);
            this.setBlock(world2, accentBlock, 35 + n * 2, 8, 21, blockBox);
            this.setBlock(world2, accentBlock, 35 + n * 2, 9, 21, blockBox);
        }
        // These final fills clear everything above y 12 and carve the lower outer corners. Each
        // column's height steps down toward the doorway, from 6 at x 15 to 1 at x 23 and 24,
        // giving the facade its stepped outline.
        this.fillWithBlocks(world2, blockBox, 15, 13, 21, 42, 15, 21, fillBlock, fillBlock, false);
        this.fillWithBlocks(world2, blockBox, 15, 1, 21, 15, 6, 21, fillBlock, fillBlock, false);
        this.fillWithBlocks(world2, blockBox, 16, 1, 21, 16, 5, 21, fillBlock, fillBlock, false);
        this.fillWithBlocks(world2, blockBox, 17, 1, 21, 20, 4, 21, fillBlock, fillBlock, false);
        this.fillWithBlocks(world2, blockBox, 21, 1, 21, 21, 3, 21, fillBlock, fillBlock, false);
        this.fillWithBlocks(world2, blockBox, 22, 1, 21, 22, 2, 21, fillBlock, fillBlock, false);
        this.fillWithBlocks(world2, blockBox, 23, 1, 21, 24, 1, 21, fillBlock, fillBlock, false);
        this.fillWithBlocks(world2, blockBox, 42, 1, 21, 42, 6, 21, fillBlock, fillBlock, false);
        this.fillWithBlocks(world2, blockBox, 41, 1, 21, 41, 5, 21, fillBlock, fillBlock, false);
        this.fillWithBlocks(world2, blockBox, 37, 1, 21, 40, 4, 21, fillBlock, fillBlock, false);
        this.fillWithBlocks(world2, blockBox, 36, 1, 21, 36, 3, 21, fillBlock, fillBlock, false);
        this.fillWithBlocks(world2, blockBox, 35, 1, 21, 35, 2, 21, fillBlock, fillBlock, false);
        this.fillWithBlocks(world2, blockBox, 33, 1, 21, 34, 1, 21, fillBlock, fillBlock, false);
    }
    
    /**
     * Builds the central room behind the facade. Its floor and fill start at z 22, so they don't
     * touch the facade plane at z 21.
     */
    private void generateCentralRoom(final World2 world2, final Random random, final BlockBox blockBox) {
        if (!this.overlapsArea(blockBox, 21, 21, 36, 36)) {
            return;
        }
        this.fillWithBlocks(world2, blockBox, 21, 0, 22, 36, 0, 36, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, 21, 1, 22, 36, 23, 36, fillBlock, fillBlock, false);
        // Each pass draws a square ring one block smaller and one higher: at i 0 the ring spans 21
        // to 36 on y 13, at i 3 it spans 24 to 33 on y 16. This forms a stepped pyramid roof.
        for (int i = 0; i < 4; ++i) {
            this.fillWithBlocks(world2, blockBox, 21 + i, 13 + i, 21 + i, 36 - i, 13 + i, 21 + i, wallBlock, wallBlock, false);
            this.fillWithBlocks(world2, blockBox, 21 + i, 13 + i, 36 - i, 36 - i, 13 + i, 36 - i, wallBlock, wallBlock, false);
            this.fillWithBlocks(world2, blockBox, 21 + i, 13 + i, 22 + i, 21 + i, 13 + i, 35 - i, wallBlock, wallBlock, false);
            this.fillWithBlocks(world2, blockBox, 36 - i, 13 + i, 22 + i, 36 - i, 13 + i, 35 - i, wallBlock, wallBlock, false);
        }
        // The y 16 platform fills the inside of the top ring; pillars stand on its four corners
        // from y 17 to 19.
        this.fillWithBlocks(world2, blockBox, 25, 16, 25, 32, 16, 32, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, 25, 17, 25, 25, 19, 25, wallBlock, wallBlock, false);
        this.fillWithBlocks(world2, blockBox, 32, 17, 25, 32, 19, 25, wallBlock, wallBlock, false);
        this.fillWithBlocks(world2, blockBox, 25, 17, 32, 25, 19, 32, wallBlock, wallBlock, false);
        this.fillWithBlocks(world2, blockBox, 32, 17, 32, 32, 19, 32, wallBlock, wallBlock, false);
        // Each corner pairs a bracket with a light below it: for example, walls at (26, 20, 26)
        // and (27, 21, 27) with a light at (27, 20, 27). The next three groups repeat this at the
        // other corners.
        this.setBlock(world2, wallBlock, 26, 20, 26, blockBox);
        this.setBlock(world2, wallBlock, 27, 21, 27, blockBox);
        this.setBlock(world2, lightBlock, 27, 20, 27, blockBox);
        this.setBlock(world2, wallBlock, 26, 20, 31, blockBox);
        this.setBlock(world2, wallBlock, 27, 21, 30, blockBox);
        this.setBlock(world2, lightBlock, 27, 20, 30, blockBox);
        this.setBlock(world2, wallBlock, 31, 20, 31, blockBox);
        this.setBlock(world2, wallBlock, 30, 21, 30, blockBox);
        this.setBlock(world2, lightBlock, 30, 20, 30, blockBox);
        this.setBlock(world2, wallBlock, 31, 20, 26, blockBox);
        this.setBlock(world2, wallBlock, 30, 21, 27, blockBox);
        this.setBlock(world2, lightBlock, 30, 20, 27, blockBox);
        // Four floorBlock strips at y 21 ring the 2 by 2 center at x 28 to 29, z 28 to 29, which
        // is left unfilled.
        this.fillWithBlocks(world2, blockBox, 28, 21, 27, 29, 21, 27, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, 27, 21, 28, 27, 21, 29, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, 28, 21, 30, 29, 21, 30, floorBlock, floorBlock, false);
        this.fillWithBlocks(world2, blockBox, 30, 21, 28, 30, 21, 29, floorBlock, floorBlock, false);
    }
    
    /**
     * Draws the left side block (x 0 to 6), the right side block (x 51 to 57) and the back block
     * (z 51 to 57). Each has its own overlap check, so only blocks touching blockBox are drawn.
     */
    private void generateCorners(final World2 world2, final Random random, final BlockBox blockBox) {
        if (this.overlapsArea(blockBox, 0, 21, 6, 58)) {
            this.fillWithBlocks(world2, blockBox, 0, 0, 21, 6, 0, 57, floorBlock, floorBlock, false);
            this.fillWithBlocks(world2, blockBox, 0, 1, 21, 6, 7, 57, fillBlock, fillBlock, false);
            this.fillWithBlocks(world2, blockBox, 4, 4, 21, 6, 4, 53, floorBlock, floorBlock, false);
            // Steps inward and up from the outer edge: at i 0 the wall is at x 0, y 1, running to
            // z 57; at i 3 it is at x 3, y 4, running to z 54.
            for (int i = 0; i < 4; ++i) {
                this.fillWithBlocks(world2, blockBox, i, i + 1, 21, i, i + 1, 57 - i, wallBlock, wallBlock, false);
            }
            // The loop places decor at z 23, 26, … 50, and the next line adds one more at z 52.
            for (int i = 23; i < 53; i += 3) {
                this.setBlock(world2, decorBlock, 5, 5, i, blockBox);
            }
            this.setBlock(world2, decorBlock, 5, 5, 52, blockBox);
            for (int j = 0; j < 4; ++j) {
                this.fillWithBlocks(world2, blockBox, j, j + 1, 21, j, j + 1, 57 - j, wallBlock, wallBlock, false);
            }
            // The two fills cross at x 5, z 52, forming a plus-shaped column from y 1 to 3.
            this.fillWithBlocks(world2, blockBox, 4, 1, 52, 6, 3, 52, floorBlock, floorBlock, false);
            this.fillWithBlocks(world2, blockBox, 5, 1, 51, 5, 3, 53, floorBlock, floorBlock, false);
        }
        // Mirror of the left block: x 6 maps to 51, 4 to 53 and 5 to 52 (each pair sums to 57).
        if (this.overlapsArea(blockBox, 51, 21, 58, 58)) {
            this.fillWithBlocks(world2, blockBox, 51, 0, 21, 57, 0, 57, floorBlock, floorBlock, false);
            this.fillWithBlocks(world2, blockBox, 51, 1, 21, 57, 7, 57, fillBlock, fillBlock, false);
            this.fillWithBlocks(world2, blockBox, 51, 4, 21, 53, 4, 53, floorBlock, floorBlock, false);
            for (int i = 0; i < 4; ++i) {
                this.fillWithBlocks(world2, blockBox, 57 - i, i + 1, 21, 57 - i, i + 1, 57 - i, wallBlock, wallBlock, false);
            }
            for (int i = 23; i < 53; i += 3) {
                this.setBlock(world2, decorBlock, 52, 5, i, blockBox);
            }
            this.setBlock(world2, decorBlock, 52, 5, 52, blockBox);
            this.fillWithBlocks(world2, blockBox, 51, 1, 52, 53, 3, 52, floorBlock, floorBlock, false);
            this.fillWithBlocks(world2, blockBox, 52, 1, 51, 52, 3, 53, floorBlock, floorBlock, false);
        }
        // The back strip spans x 7 to 50 between the two side blocks. Its stepped wall shortens by
        // one block at each end per level, e.g. x 1 to 56 at y 1, then 2 to 55 at y 2.
        if (this.overlapsArea(blockBox, 0, 51, 57, 57)) {
            this.fillWithBlocks(world2, blockBox, 7, 0, 51, 50, 0, 57, floorBlock, floorBlock, false);
            this.fillWithBlocks(world2, blockBox, 7, 1, 51, 50, 10, 57, fillBlock, fillBlock, false);
            for (int i = 0; i < 4; ++i) {
                this.fillWithBlocks(world2, blockBox, i + 1, i + 1, 57 - i, 56 - i, i + 1, 57 - i, wallBlock, wallBlock, false);
            }
        }
    }
    
    /**
     * Draws the left strip, the right strip (mirrored about x 28.5) and the back strip joining
     * them. Each has its own overlap check.
     */
    private void generateSouthRooms(final World2 world2, final Random random, final BlockBox blockBox) {
        if (this.overlapsArea(blockBox, 7, 21, 13, 50)) {
            this.fillWithBlocks(world2, blockBox, 7, 0, 21, 13, 0, 50, floorBlock, floorBlock, false);
            this.fillWithBlocks(world2, blockBox, 7, 1, 21, 13, 10, 50, fillBlock, fillBlock, false);
            // The upper floor at y 8 runs to z 53, past the strip's end at z 50, and the stepped
            // walls run to z 54.
            this.fillWithBlocks(world2, blockBox, 11, 8, 21, 13, 8, 53, floorBlock, floorBlock, false);
            for (int i = 0; i < 4; ++i) {
                this.fillWithBlocks(world2, blockBox, i + 7, i + 5, 21, i + 7, i + 5, 54, wallBlock, wallBlock, false);
            }
            // Nine decor blocks at z 21, 24, … 45.
            for (int k = 21; k <= 45; k += 3) {
                this.setBlock(world2, decorBlock, 12, 9, k, blockBox);
            }
        }
        // Mirror of the left strip: 7↔50, 11↔46, 12↔45.
        if (this.overlapsArea(blockBox, 44, 21, 50, 54)) {
            this.fillWithBlocks(world2, blockBox, 44, 0, 21, 50, 0, 50, floorBlock, floorBlock, false);
            this.fillWithBlocks(world2, blockBox, 44, 1, 21, 50, 10, 50, fillBlock, fillBlock, false);
            this.fillWithBlocks(world2, blockBox, 44, 8, 21, 46, 8, 53, floorBlock, floorBlock, false);
            for (int i = 0; i < 4; ++i) {
                this.fillWithBlocks(world2, blockBox, 50 - i, i + 5, 21, 50 - i, i + 5, 54, wallBlock, wallBlock, false);
            }
            for (int k = 21; k <= 45; k += 3) {
                this.setBlock(world2, decorBlock, 45, 9, k, blockBox);
            }
        }
        // Back strip from x 14 to 43, z 44 to 50, with its own guard area.
        if (this.overlapsArea(blockBox, 8, 44, 49, 54)) {
            this.fillWithBlocks(world2, blockBox, 14, 0, 44, 43, 0, 50, floorBlock, floorBlock, false);
            this.fillWithBlocks(world2, blockBox, 14, 1, 44, 43, 10, 50, fillBlock, fillBlock, false);
            // Twelve columns from x 12 to 45 get decor at z 45 and 52 on y 9.
            for (int j = 12; j <= 45; j += 3) {
                this.setBlock(world2, decorBlock, j, 9, 45, blockBox);
                this.setBlock(world2, decorBlock, j, 9, 52, blockBox);
                // Only six columns get the full arch profile across z 45 to 52, rising to y 12.
                // The chosen x values pair up as 12/45, 18/39 and 24/33, so the arches mirror
                // about x 28.5.
                if (j == 12 || j == 18 || j == 24 || j == 33 || j == 39 || j == 45) {
                    this.setBlock(world2, decorBlock, j, 9, 47, blockBox);
                    this.setBlock(world2, decorBlock, j, 9, 50, blockBox);
                    this.setBlock(world2, decorBlock, j, 10, 45, blockBox);
                    this.setBlock(world2, decorBlock, j, 10, 46, blockBox);
                    this.setBlock(world2, decorBlock, j, 10, 51, blockBox);
                    this.setBlock(world2, decorBlock, j, 10, 52, blockBox);
                    this.setBlock(world2, decorBlock, j, 11, 47, blockBox);
                    this.setBlock(world2, decorBlock, j, 11, 50, blockBox);
                    this.setBlock(world2, decorBlock, j, 12, 48, blockBox);
                    this.setBlock(world2, decorBlock, j, 12, 49, blockBox);
                }
            }
            // Three floorBlock steps on z 54, each one higher and one shorter at both ends: 8 to
            // 49 at y 5, then 9 to 48, then 10 to 47.
            for (int l = 0; l < 3; ++l) {
                this.fillWithBlocks(world2, blockBox, 8 + l, 5 + l, 54, 49 - l, 5 + l, 54, floorBlock, floorBlock, false);
            }
            this.fillWithBlocks(world2, blockBox, 11, 8, 54, 46, 8, 54, wallBlock, wallBlock, false);
            this.fillWithBlocks(world2, blockBox, 14, 8, 44, 43, 8, 53, floorBlock, floorBlock, false);
        }
    }
    
    /**
     * Draws two upper side strips and a back strip around the central room. Their fills start at z
     * 22 or 37, so the facade at z 21 drawn earlier by generateFoyer stays in place.
     */
    private void generateNorthRooms(final World2 world2, final Random random, final BlockBox blockBox) {
        if (this.overlapsArea(blockBox, 14, 21, 20, 43)) {
            this.fillWithBlocks(world2, blockBox, 14, 0, 21, 20, 0, 43, floorBlock, floorBlock, false);
            // The fill reaches y 14. Only the y 0 floor covers z 21, where it overlaps the facade
            // floor with the same block type.
            this.fillWithBlocks(world2, blockBox, 14, 1, 22, 20, 14, 43, fillBlock, fillBlock, false);
            this.fillWithBlocks(world2, blockBox, 18, 12, 22, 20, 12, 39, floorBlock, floorBlock, false);
            this.fillWithBlocks(world2, blockBox, 18, 12, 21, 20, 12, 21, wallBlock, wallBlock, false);
            for (int j = 0; j < 4; ++j) {
                // Stepped walls from y 9 to 12, moving one block inward in x and one block shorter
                // in z on each step.
                this.fillWithBlocks(world2, blockBox, j + 14, j + 9, 21, j + 14, j + 9, 43 - j, wallBlock, wallBlock, false);
            }
            for (int i = 23; i <= 39; i += 3) {
                this.setBlock(world2, decorBlock, 19, 13, i, blockBox);
            }
        }
        // Mirror of the left strip: 14↔43, 18↔39, 19↔38.
        if (this.overlapsArea(blockBox, 37, 21, 43, 43)) {
            this.fillWithBlocks(world2, blockBox, 37, 0, 21, 43, 0, 43, floorBlock, floorBlock, false);
            this.fillWithBlocks(world2, blockBox, 37, 1, 22, 43, 14, 43, fillBlock, fillBlock, false);
            this.fillWithBlocks(world2, blockBox, 37, 12, 22, 39, 12, 39, floorBlock, floorBlock, false);
            this.fillWithBlocks(world2, blockBox, 37, 12, 21, 39, 12, 21, wallBlock, wallBlock, false);
            for (int j = 0; j < 4; ++j) {
                this.fillWithBlocks(world2, blockBox, 43 - j, j + 9, 21, 43 - j, j + 9, 43 - j, wallBlock, wallBlock, false);
            }
            for (int i = 23; i <= 39; i += 3) {
                this.setBlock(world2, decorBlock, 38, 13, i, blockBox);
            }
        }
        // The guard spans x 15 to 42, wider than the x 21 to 36 fill, so that it also covers the
        // stepped wall drawn below.
        if (this.overlapsArea(blockBox, 15, 37, 42, 43)) {
            this.fillWithBlocks(world2, blockBox, 21, 0, 37, 36, 0, 43, floorBlock, floorBlock, false);
            this.fillWithBlocks(world2, blockBox, 21, 1, 37, 36, 14, 43, fillBlock, fillBlock, false);
            this.fillWithBlocks(world2, blockBox, 21, 12, 37, 36, 12, 39, floorBlock, floorBlock, false);
            for (int j = 0; j < 4; ++j) {
                this.fillWithBlocks(world2, blockBox, 15 + j, j + 9, 43 - j, 42 - j, j + 9, 43 - j, wallBlock, wallBlock, false);
            }
            // Six decor blocks at x 21, 24, … 36 along z 38 on y 13.
            for (int k = 21; k <= 36; k += 3) {
                this.setBlock(world2, decorBlock, k, 13, 38, blockBox);
            }
        }
    }
}
