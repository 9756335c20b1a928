package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the base game's node-processor base: the entity's size and a cache of points by position. */
public abstract class PathNavigation2 {
    protected IBlockAccess blockAccess;
    protected Map<Integer, Node> pointMap = new HashMap<Integer, Node>();
    protected int sizeX;
    protected int sizeY;
    protected int sizeZ;

    public void initProcessor(IBlockAccess access, Entity3 entity) {
        this.blockAccess = access;
        this.pointMap.clear();
        this.sizeX = MathHelper.floor(entity.width + 1.0F);
        this.sizeY = MathHelper.floor(entity.height + 1.0F);
        this.sizeZ = MathHelper.floor(entity.width + 1.0F);
    }

    public void postProcess() {}

    protected Node openPoint(int x, int y, int z) {
        int hash = Node.makeHash(x, y, z);
        Node node = this.pointMap.get(hash);
        if (node == null) {
            node = new Node(x, y, z);
            this.pointMap.put(hash, node);
        }
        return node;
    }

    public abstract Node getStartPoint(Entity3 entity);
    public abstract Node getTargetPoint(Entity3 entity, double x, double y, double z);
    public abstract int findPathOptions(Node[] options, Entity3 entity, Node current, Node target, float maxDistance);
}
