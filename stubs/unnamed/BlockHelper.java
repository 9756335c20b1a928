package unnamed;

/** Stand-in for the base game's block-edit check: whether the player may change blocks (its abilities allow editing). */
public class BlockHelper {
    /**
     * Only the allowEdit flag counts here, while the base game also lets a held item that may edit
     * the block through.
     */
    public static boolean canPlayerEdit(PlayerEntity player, World2 world, BlockPos pos) { return player.abilities.allowEdit; }
}
