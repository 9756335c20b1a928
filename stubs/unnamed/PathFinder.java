package unnamed;

/** Stand-in for the base game's A* path finder over the points its node processor offers. */
public class PathFinder {
    private final MinHeap open = new MinHeap();
    private final Node[] options = new Node[32];
    private final PathNavigation2 processor;

    public PathFinder(PathNavigation2 processor) { this.processor = processor; }

    public PathCursor createPathToEntity(IBlockAccess access, Entity3 entity, Entity3 target, float distance) {
        return this.createPath(access, entity, target.posX, target.getBoundingBox().minY, target.posZ, distance);
    }

    public PathCursor createPathToPos(IBlockAccess access, Entity3 entity, BlockPos pos, float distance) {
        return this.createPath(access, entity, (double) ((float) pos.getX() + 0.5F), (double) ((float) pos.getY() + 0.5F), (double) ((float) pos.getZ() + 0.5F), distance);
    }

    private PathCursor createPath(IBlockAccess access, Entity3 entity, double x, double y, double z, float distance) {
        this.open.clear();
        this.processor.initProcessor(access, entity);
        Node start = this.processor.getStartPoint(entity);
        Node end = this.processor.getTargetPoint(entity, x, y, z);
        PathCursor path = this.addToPath(entity, start, end, distance);
        this.processor.postProcess();
        return path;
    }

    private PathCursor addToPath(Entity3 entity, Node start, Node end, float maxDistance) {
        start.totalPathDistance = 0.0F;
        start.distanceToNext = start.distanceToSquared(end);
        start.cost = start.distanceToNext;
        this.open.clear();
        this.open.insert(start);
        Node best = start;
        while (!this.open.isEmpty()) {
            Node current = this.open.pop();
            if (current.equals(end)) return createEntityPath(start, end);
            if (current.distanceToSquared(end) < best.distanceToSquared(end)) best = current;
            current.visited = true;
            int count = this.processor.findPathOptions(this.options, entity, current, end, maxDistance);
            for (int i = 0; i < count; ++i) {
                Node next = this.options[i];
                float total = current.totalPathDistance + current.distanceToSquared(next);
                if (total < maxDistance * 2.0F && (!next.isAssigned() || total < next.totalPathDistance)) {
                    next.previous = current;
                    next.totalPathDistance = total;
                    next.distanceToNext = next.distanceToSquared(end);
                    if (next.isAssigned()) {
                        this.open.changeCost(next, next.totalPathDistance + next.distanceToNext);
                    } else {
                        next.cost = next.totalPathDistance + next.distanceToNext;
                        this.open.insert(next);
                    }
                }
            }
        }
        return best == start ? null : createEntityPath(start, best);
    }

    private static PathCursor createEntityPath(Node start, Node end) {
        int length = 1;
        for (Node n = end; n.previous != null; n = n.previous) ++length;
        Node[] points = new Node[length];
        Node n = end;
        points[--length] = end;
        while (n.previous != null) {
            n = n.previous;
            points[--length] = n;
        }
        return new PathCursor(points);
    }
}
