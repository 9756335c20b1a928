package unnamed;

import java.util.Random;

public class SpreadingBlock extends Block {
    private static final String requiredTag;
    private static final String spreadTargetTag;

    protected SpreadingBlock(Material material) {
        super(material);
        this.setTickRandomly(false);
        if (material == Material.lava) {
            this.setTickRandomly(true);
        }

    }

    @Override
    public void updatePlacement(World world, BlockPos pos, BlockState state, Block2 neighborBlock) {
        if (!checkForMixing(world, pos, state)) {
            this.setBlockAndNotify(world, pos, state);
        }

    }

    private void setBlockAndNotify(World world, BlockPos pos, BlockState state) {
        BlockStack data = this.getFlowingBlock(material);
        world.setBlockState(pos, data.getDefaultState().withProperty(LEVEL, state.getValue(LEVEL)), 2);
        world.scheduleUpdate(pos, data, this.tickRate(world));
    }

    @Override
    public void randomTick(World world, BlockPos pos, BlockState state, Random random) {
        boolean isInstrumented = Block2.controlFlag != 0;
        if (material == Material.lava && world.getGameRules().getBoolean(requiredTag)) {
            int i = random.nextInt(3);
            if (i > 0) {
                BlockPos adjacentPos = pos;

                for(int j = 0; j < i; ++j) {
                    adjacentPos = adjacentPos.offset(random.nextInt(3) - 1, 1, random.nextInt(3) - 1);
                    Block2 adjacentBlock = world.getBlockState(adjacentPos).getBlock();
                    if (isInstrumented) {
                        return;
                    }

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
                if (world.isAirBlock(spreadPos.down()) && this.canSpreadTo(world, spreadPos)) {
                    world.setBlock(spreadPos.down(), Blocks.fire.getDefaultState());
                }

                ++attempt;
            } while(!isInstrumented);
        }
    }

    protected boolean hasSpreadNeighbor(World world, BlockPos pos) {
        boolean isInstrumented = Block2.controlFlag != 0;
        Direction2[] directions = Direction2.values();
        int count = directions.length;
        int index = 0;

        boolean temp;
        do {
            if (index >= count) {
                return false;
            }

            Direction2 facing = directions[index];
            temp = this.canSpreadTo(world, pos.offsetDirection(facing));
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

    private boolean canSpreadTo(World world, BlockPos pos) {
        return world.getBlockState(pos).getBlock().getMaterial().canBurn();
    }

    // XOR-decodes an obfuscated string constant with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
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
        } while (i < chars.length);
        return new String(chars).intern();
    }

    static {
        requiredTag = decode("");
        spreadTargetTag = decode("");
    }
}
