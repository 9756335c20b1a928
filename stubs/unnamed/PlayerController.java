package unnamed;

/**
 * Stand-in for the base game's client player controller: the game mode the client plays in (survival at first), and
 * the player's digging and using, which it tells the server.
 */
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
        // No click packet is sent here, while the base game sends one with the click's transaction
        // number.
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

    /** The block being dug (null: none), how far (1: done), and the ticks to wait before the next block is dug. */
    private BlockPos digPos;
    private float digProgress;
    private int digDelay;

    /**
     * The attack button held on a block face: the server hears that digging starts; the digging goes on each tick by the
     * block's hardness for the player, and once it is done the server hears it (in creative the start breaks the block).
     */
    public void onPlayerDamageBlock(BlockPos pos, Direction2 side) {
        ClientConfig player = Game.getInstance().player;
        if (this.digDelay > 0) {
            --this.digDelay;
            return;
        }
        if (!pos.equals(this.digPos)) {
            this.resetBlockRemoving();
            this.digPos = pos;
            this.digProgress = 0.0F;
            player.connection.send(new DiggingPacket(DiggingAction.START_DESTROY_BLOCK, pos, side));
        }
        // Unlike the base game, the client never removes the block itself when digging finishes,
        // and it draws no crack progress and plays no sounds; only packets are sent.
        this.digProgress += this.isInCreativeMode() ? 1.0F : player.world.getBlockState(pos).getBlock().getPlayerRelativeHardness(player, player.world, pos);
        if (this.digProgress >= 1.0F) {
            if (!this.isInCreativeMode()) player.connection.send(new DiggingPacket(DiggingAction.STOP_DESTROY_BLOCK, pos, side));
            this.digPos = null;
            this.digDelay = 5;
        }
    }

    /** Digging stopped before the block broke (the button let go, or another block looked at): the server hears it. */
    public void resetBlockRemoving() {
        if (this.digPos != null) Game.getInstance().player.connection.send(new DiggingPacket(DiggingAction.ABORT_DESTROY_BLOCK, this.digPos, Direction2.DOWN));
        this.digPos = null;
    }

    /** The use button on a block face: the server hears where (it uses the held item there, or the block itself). */
    public void onPlayerRightClick(ClientConfig player, BlockPos pos, Direction2 side, SpawnPos hit) {
        // Only the packet is sent here, while the base game also activates the block or uses the
        // held item on the client first.
        player.connection.send(new ItemUsePacket(pos, side, (float) (hit.x - pos.getX()), (float) (hit.y - pos.getY()), (float) (hit.z - pos.getZ())));
    }

    /** The use button let go while an item is in use: the server hears it, and the player stops using it. */
    public void onStoppedUsingItem(PlayerEntity player) {
        Game.getInstance().player.connection.send(new DiggingPacket(DiggingAction.RELEASE, BlockPos.ORIGIN, Direction2.DOWN));
        player.stopUsingItem();
    }

    /** Right-click with an item: the server hears of it, the item is used, and the stack it leaves takes its slot. */
    public boolean useItem(PlayerEntity player, World2 world, ItemStack stack) {
        // Spectators are not refused here, unlike the base game.
        if (Game.getInstance().player != null) Game.getInstance().player.connection.send(new ItemUsePacket());
        int size = stack.count;
        ItemStack result = stack.useItem(world, player);
        if (result != stack || result.count != size) {
            player.inventory.mainInventory[player.inventory.currentItem] = result.count == 0 ? null : result;
            return true;
        }
        return false;
    }

}
