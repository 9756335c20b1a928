package unnamed;

import java.util.function.BiFunction;

/**
 * Stand-in for the base game's blocks whose use opens a menu (crafting table, anvil, enchanting table): the player is
 * handed the block's menu object, which builds the project's container for it.
 */
public class MenuBlock extends Config {
    private final BiFunction<World2, BlockPos, PlacedRef> menu;

    public MenuBlock(Material material, BiFunction<World2, BlockPos, PlacedRef> menu) {
        super(material);
        this.menu = menu;
    }

    @Override
    public boolean onUse(World2 world, BlockPos pos, StateHolder state, PlayerEntity player, Direction2 side, float hitX, float hitY, float hitZ) {
        if (!world.isRemote) {
            player.displayInteraction(this.menu.apply(world, pos));
        }
        return true;
    }

    /** The menu object of a block that has no named one in the project (anvil, enchanting table). */
    public static PlacedRef of(final BiFunction<Inventory, PlayerEntity, Container> container) {
        return new PlacedRef() {
            public String getName() { return null; }
            public boolean isDisabled() { return false; }
            public ChatComponent createTitle() { return new BookText(""); }
            public Container createContainer(Inventory inventory, PlayerEntity player) { return container.apply(inventory, player); }
            public String getCategory() { return ""; }
        };
    }
}
