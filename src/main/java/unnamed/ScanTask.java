package unnamed;

import javax.vecmath.Vector3d;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Works out a path through the world from a start position to the client player: a breadth-first search over the
 * block positions a player fits in (the block and the one above it do not block movement), moving one block in any of
 * the six directions, up to {@link #LIMIT} positions. The path's block centres become the owner's positions to draw.
 */
class ScanTask implements Runnable {

    static final int LIMIT = 20000;

    final ScanScreen owner;
    final Vector3d start;

    ScanTask(ScanScreen owner, Vector3d start) {
        this.owner = owner;
        this.start = start;
    }

    @Override
    public void run() {
        World2 world = GameClient.game.world;
        BlockPos from = new BlockPos(start.x, start.y, start.z);
        BlockPos to = new BlockPos(GameClient.getPlayer().posX, GameClient.getPlayer().posY, GameClient.getPlayer().posZ);
        Map<BlockPos, BlockPos> cameFrom = new HashMap<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        cameFrom.put(from, from);
        queue.add(from);
        while (!queue.isEmpty() && cameFrom.size() < LIMIT) {
            BlockPos pos = queue.poll();
            if (pos.equals(to)) {
                List<Vector3d> path = new ArrayList<>();
                for (BlockPos p = to; ; p = cameFrom.get(p)) {
                    path.add(new Vector3d(p.getX() + 0.5D, p.getY(), p.getZ() + 0.5D));
                    if (p.equals(from)) {
                        break;
                    }
                }
                Collections.reverse(path);
                owner.pendingPositions.clear();
                owner.pendingPositions.addAll(path);
                owner.dirty = true;
                return;
            }
            for (Direction2 side : Direction2.values()) {
                BlockPos next = pos.offsetDirection(side);
                if (!cameFrom.containsKey(next) && fits(world, next)) {
                    cameFrom.put(next, pos);
                    queue.add(next);
                }
            }
        }
    }

    private static boolean fits(World2 world, BlockPos pos) {
        return !world.getBlockState(pos).getBlock().getMaterial().blocksMovement()
                && !world.getBlockState(pos.up()).getBlock().getMaterial().blocksMovement();
    }
}
