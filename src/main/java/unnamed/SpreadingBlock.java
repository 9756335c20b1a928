/*
 * A liquid block that turns into its flowing form on a placement update unless checkForMixing
 * handles it. For lava only, it ticks randomly and may place fire nearby when the game rule named
 * by requiredTag is on. A random tick either climbs upward looking for an air spot beside
 * something burnable, or makes three tries at lighting air below a neighbour at the same height.
 * hasSpreadNeighbor and canSpreadTo decide whether a position counts as burnable.
 */
package unnamed;

import java.util.Random;

public class SpreadingBlock extends LiquidBlock {
    private static final String requiredTag;
    private static final String spreadTargetTag;

    protected SpreadingBlock(Material material) {
        super(material);
        // Random ticking is off by default and turned on only for lava, the only material
        // randomTick acts on.
        this.setTickRandomly(false);
        if (material == Material.lava) {
            this.setTickRandomly(true);
        }

    }

    @Override
    public void updatePlacement(World2 world, BlockPos pos, StateHolder state, Config neighborBlock) {
        if (!checkForMixing(world, pos, state)) {
            this.setBlockAndNotify(world, pos, state);
        }

    }

    private void setBlockAndNotify(World2 world, BlockPos pos, StateHolder state) {
        BlockRedstoneWire flowingBlock = this.getFlowingBlock(material);
        // The flowing block keeps this block's LEVEL value.
        world.setBlockState(pos, flowingBlock.getDefaultState().withProperty(LEVEL, state.getValue(LEVEL)), 2);
        // The scheduled update makes the new flowing block process its flow after one tick
        // interval.
        world.scheduleUpdate(pos, flowingBlock, this.tickRate(world));
    }

    @Override
    public void randomTick(World2 world, BlockPos pos, StateHolder state, Random random) {
        boolean isInstrumented = Config.controlFlag != 0;
        if (material == Material.lava && world.getGameRules().getBoolean(requiredTag)) {
            // i is 0, 1 or 2. A nonzero value climbs that many steps, each one up with a random
            // horizontal shift of -1..1, and always returns. Zero falls through to the same-height
            // attempts.
            int i = random.nextInt(3);
            if (i > 0) {
                BlockPos adjacentPos = pos;

                for(int j = 0; j < i; ++j) {
                    adjacentPos = adjacentPos.offset(random.nextInt(3) - 1, 1, random.nextInt(3) - 1);
                    Config adjacentBlock = world.getBlockState(adjacentPos).getBlock();
                    if (isInstrumented) {
                        return;
                    }

                    // Fire is placed at the first air step that touches something burnable. A
                    // solid step ends the climb, and any other non-air step lets it keep going.
                    if (adjacentBlock.material == Material.air) {
                        if (this.hasSpreadNeighbor(world, adjacentPos)) {
                            world.setBlock(adjacentPos, Blocks.fire.getDefaultState());
                            return;
                        }
                    } else if (adjacentBlock.material.blocksMovement()) {
                        return;
                    }

                    if (isInstrumented) {
                        break;
                    }
                }

                // With Config.controlFlag nonzero, the first climb step returns early at the check
                // above; with it zero, this return ends every climb.
                if (!isInstrumented) {
                    return;
                }
            }

            int attempt = 0;
            do {
                if (attempt >= 3) {
                    return;
                }

                BlockPos spreadPos = pos.offset(random.nextInt(3) - 1, 0, random.nextInt(3) - 1);
                // Fire goes into the air below a random neighbour, and only when that neighbour
                // itself can burn.
                if (world.isAirBlock(spreadPos.down()) && this.canSpreadTo(world, spreadPos)) {
                    world.setBlock(spreadPos.down(), Blocks.fire.getDefaultState());
                }

                ++attempt;
            } while(!isInstrumented);
        }
    }

    protected boolean hasSpreadNeighbor(World2 world, BlockPos pos) {
        boolean isInstrumented = Config.controlFlag != 0;
        Direction2[] directions = Direction2.values();
        int count = directions.length;
        int index = 0;

        boolean temp;
        do {
            // Returns false when every direction has been checked without a match, or when
            // Direction2 has no values.
            if (index >= count) {
                return false;
            }

            Direction2 facing = directions[index];
            temp = this.canSpreadTo(world, pos.offsetDirection(facing));
            // With Config.controlFlag nonzero, only the first direction is checked and its result
            // is returned.
            if (isInstrumented) {
                break;
            }

            if (temp) {
                return true;
            }

            ++index;
        } while(!isInstrumented);

        return temp;
    }

    private boolean canSpreadTo(World2 world, BlockPos pos) {
        return world.getBlockState(pos).getBlock().getMaterial().canBurn();
    }

    // XOR-decodes an obfuscated string constant with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        // Interning makes equal decoded constants share one String instance.
        return new String(chars).intern();
    }

    static {
        requiredTag = decode("");
        spreadTargetTag = decode("");
    }
}
