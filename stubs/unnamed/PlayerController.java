package unnamed;

/** Stand-in for the base game's client player controller: the game mode the client plays in (survival at first). */
public class PlayerController {
    private InteractionMode gameType = InteractionMode.SURVIVAL;

    public void setGameType(InteractionMode type) {
        this.gameType = type;
    }

    public InteractionMode getGameType() {
        return this.gameType;
    }

    public boolean isInCreativeMode() {
        return this.gameType.isCreative();
    }

    public boolean isSpectatorMode() {
        return this.gameType == InteractionMode.SPECTATOR;
    }

    /** Health, food and armour bars are shown in survival and adventure. */
    public boolean shouldDrawSurvivalHud() {
        return this.gameType.isSurvival();
    }

    public boolean hasExperience() {
        return this.gameType.isSurvival();
    }

    /** A click in an open window: done on the player's open container (the server is told by the container's listeners). */
    public ItemStack windowClick(int windowId, int slotId, int button, int mode, PlayerEntity player) {
        return player.openContainer.slotClick(slotId, button, mode, player);
    }

    /** In creative mode the client sets its inventory's slots itself and tells the server. */
    public void sendSlotPacket(ItemStack stack, int slot) {
        if (this.gameType.isCreative() && Game.getInstance().player != null) {
            Game.getInstance().player.connection.send(new CreativeSlotPacket(slot, stack));
        }
    }

    /** In creative mode a stack thrown out of the window is made by the server (slot -1). */
    public void sendSlotPacket(ItemStack stack) {
        if (stack != null) {
            this.sendSlotPacket(stack, -1);
        }
    }

    /** Right-click with an item: the item is used, and the stack it leaves takes its slot. */
    public boolean useItem(PlayerEntity player, World2 world, ItemStack stack) {
        int size = stack.count;
        ItemStack result = stack.useItem(world, player);
        if (result != stack || result.count != size) {
            player.inventory.mainInventory[player.inventory.currentItem] = result.count == 0 ? null : result;
            return true;
        }
        return false;
    }

}
