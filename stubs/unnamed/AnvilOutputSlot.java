package unnamed;

// Stand-in for the base game's anvil result slot: taking it costs the repair levels and uses the inputs.
public class AnvilOutputSlot extends Node2 {
    private final AnvilMenu menu;

    public AnvilOutputSlot(AnvilMenu menu, Base inventory, int index, int x, int y, World2 world, BlockPos pos) {
        super(inventory, index, x, y);
        this.menu = menu;
    }

    @Override
    public boolean canPlace(ItemStack stack) {
        return false;
    }

    @Override
    public boolean canTakeStack(PlayerEntity player) {
        return (player.abilities.creativeMode || player.experienceLevel >= this.menu.repairCost) && this.menu.repairCost > 0 && this.hasStack();
    }

    @Override
    public void onTake(PlayerEntity player, ItemStack stack) {
        if (!player.abilities.creativeMode) {
            player.addExperienceLevels(-this.menu.repairCost);
        }
        this.menu.inputContainer.setInventorySlotContents(0, null);
        ItemStack material = this.menu.inputContainer.getStackInSlot(1);
        if (this.menu.materialUses > 0 && material != null && material.count > this.menu.materialUses) {
            material.count -= this.menu.materialUses;
            this.menu.inputContainer.setInventorySlotContents(1, material);
        } else {
            this.menu.inputContainer.setInventorySlotContents(1, null);
        }
        // Unlike the base game, the world and position passed in are never used, so the anvil is
        // never worn down and no sound plays.
        this.menu.repairCost = 0;
    }
}
