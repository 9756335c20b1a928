package unnamed;

/** Stand-in for the base game's Wall block kind (an instanceof target of path finding). (Skeleton by the entities area; the blocks area owns it.) */
public class WallBlock extends Config {
    public WallBlock(Material material) { super(material); }
}
