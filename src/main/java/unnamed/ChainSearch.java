/*
 * Works out which blocks move when a push or pull acts from start along axis, filling chain with
 * the blocks to move and leftovers with mobility-1 positions. expand adds a run of blocks along
 * the axis, and isSafe expands from the side neighbours of CHAIN blocks, so the two recurse and
 * grow the shared chain. search fails when a forward run hits start or an unpushable block, or
 * when chain would pass 12 entries.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * 链条搜索器
 *
 * <p>
 * ChainSearch的实例负责搜索链条，并判断链条能否运动。
 *
 */
public class ChainSearch {
    private final World2 world;
    private final BlockPos start;
    private final BlockPos goal;
    private final Direction2 axis;
    /**
     * Rearmost block first along the axis, and never more than 12 entries.
     */
    private final List chain = Lists.newArrayList();
    private final List leftovers = Lists.newArrayList();

    /**
     * For start (0,0,0) and direction +x, push gives goal (1,0,0) and axis +x, while pull gives
     * goal (2,0,0) and axis −x.
     */
    public ChainSearch(World2 world, BlockPos start, Direction2 axis, boolean push) {
        this.world = world;
        this.start = start;
        if (push) {
            this.axis = axis;
            this.goal = start.offsetDirection(axis);
        } else {
            this.axis = axis.getOpposite();
            this.goal = start.offsetDirection(axis, 2);
        }

    }

    /**
     * 进行搜索
     *
     * @return 是否搜索成功
     */
    public boolean search() {
        this.chain.clear();
        this.leftovers.clear();
        Config config = this.world.getBlockState(this.goal).getBlock();
        if (!PistonBlock.canPushBlock(config, this.world, this.goal, this.axis, false)) { // 目标方块无法通过
            // An unpushable goal succeeds as a leftover only when its mobility is 1.
            if (config.getMobility() == 1) {
                this.leftovers.add(this.goal);
                return true;
            } else {
                return false;
            }
        } else if (!this.expand(this.goal)) {
            return false;
        } else {
            int i = 0;

            // The size is read again on each pass because isSafe can append to chain.
            while (i < this.chain.size()) {
                BlockPos pos = (BlockPos) this.chain.get(i);
                if (this.world.getBlockState(pos).getBlock() == Blocks.CHAIN && !this.isSafe(pos)) {
                    return false;
                }

                ++i;
            }

            return true;
        }
    }

    /**
     * Air, unpushable, start and already-chained positions return true and add nothing.
     */
    private boolean expand(BlockPos pos) {
        Config config = this.world.getBlockState(pos).getBlock();
        if (config.getMaterial() == Material.AIR) { // 是空气
            return true;
        } else if (!PistonBlock.canPushBlock(config, this.world, pos, this.axis, false)) { // 无法通过

            return true;
        } else if (pos.equals(this.start)) { // 是起点
            return true;
        } else if (this.chain.contains(pos)) { // 链条上已经有这个方块
            return true;
        } else {
            int d = 1;
            if (d + this.chain.size() > 12) {
                return false;
            }
            // A CHAIN block drags the block behind it, and the walk continues while that block is
            // also CHAIN; a CHAIN block with pushable stone behind it gives d = 2.
            while (config == Blocks.CHAIN) {
                BlockPos next = pos.offsetDirection(this.axis.getOpposite(), d);
                config = this.world.getBlockState(next).getBlock();
                if (config.getMaterial() == Material.AIR || !PistonBlock.canPushBlock(config, this.world, next, this.axis, false) || next.equals(this.start)) {
                    break;
                }
                ++d;
                if (d + this.chain.size() > 12) {
                    return false;
                }
            }

            int i;
            // Added farthest back first, which keeps the rearmost-first order.
            for (i = d - 1; i >= 0; --i) {
                this.chain.add(pos.offsetDirection(this.axis.getOpposite(), i));
            }

            for (i = 1; ; ++i) {
                BlockPos next = pos.offsetDirection(this.axis, i);
                int k = this.chain.indexOf(next);
                boolean flag = false;
                if (k > -1) { // 下一个位置已在链条中
                    // This call's last d entries move to index k, just behind the entry they push,
                    // and the CHAIN blocks from index 0 through next, now at k + d, are then
                    // checked.
                    this.reorder(d, k);

                    for (int j = 0; j <= k + d; ++j) {
                        BlockPos pos2 = (BlockPos) this.chain.get(j);
                        if (this.world.getBlockState(pos2).getBlock() == Blocks.CHAIN && !this.isSafe(pos2)) {
                            return false;
                        }
                    }

                    return true;
                } else { // 下一个位置不在链条中
                    config = this.world.getBlockState(next).getBlock();
                    if (config.getMaterial() == Material.AIR) {
                        return true;
                    }

                    flag = PistonBlock.canPushBlock(config, this.world, next, this.axis, true);
                    if (!flag || next.equals(this.start)) {
                        return false; // 失败：无法拉动
                    }
                    // A mobility-1 block ahead ends the run as a leftover.
                    if (config.getMobility() == 1) {
                        this.leftovers.add(next);
                        return true;
                    }
                    // Checked before adding, so chain never exceeds 12 entries.
                    if (this.chain.size() >= 12) {
                        return false; // 失败：拉动会使范围超出
                    }
                    this.chain.add(next); // 将方块加入移动链条
                    ++d;
                }
            }
        }
    }

    /**
     * 将链条末尾的若干个元素移到指定下标处，其余元素依次后移
     *
     * @param tailCount  要移动的末尾元素个数
     * @param insertIndex 插入位置的下标
     */
    private void reorder(int tailCount, int insertIndex) {
        ArrayList<BlockPos> toEnd = Lists.newArrayList();
        ArrayList<BlockPos> toStart = Lists.newArrayList();
        ArrayList<BlockPos> remains = Lists.newArrayList();
        // For example, chain [A,B,C,D,E] with tailCount 2 and insertIndex 1 gives toEnd [A],
        // toStart [D,E] and remains [B,C], so the result is [A,D,E,B,C].
        toEnd.addAll(this.chain.subList(0, insertIndex));
        toStart.addAll(this.chain.subList(this.chain.size() - tailCount, this.chain.size()));
        remains.addAll(this.chain.subList(insertIndex, this.chain.size() - tailCount));
        this.chain.clear();
        this.chain.addAll(toEnd);
        this.chain.addAll(toStart);
        this.chain.addAll(remains);
    }

    /**
     * Returns false at the first failed expand from a neighbour off the movement axis, otherwise
     * true; those expand calls can add blocks to chain.
     */
    private boolean isSafe(BlockPos pos) {
        Direction2[] directions = Direction2.values();
        int i = 0;

        while (true) {
            Direction2 direction;
            do {
                if (i >= directions.length) {
                    return true;
                }

                direction = directions[i++];
            } while (direction.getAxis() == this.axis.getAxis() || this.expand(pos.offsetDirection(direction)));

            return false;
        }
    }

    /**
     * Returns the live list, so a later search changes what callers hold.
     */
    public List getChain() {
        return this.chain;
    }

    public List getLeftovers() {
        return this.leftovers;
    }
}
