package unnamed;

/** Stand-in for the base game's Door block kind (an instanceof target of path finding). (Skeleton by the entities area; the blocks area owns it.) */
public class DoorBlock extends Config {
    public DoorBlock(Material material) { super(material); }
}
