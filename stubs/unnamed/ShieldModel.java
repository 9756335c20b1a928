package unnamed;

/** Stand-in for the base game's ender chest block entity. */
public class ShieldModel extends BlockEntity2 {
}
