package unnamed;

/**
 * Recipe that matches exactly two stacks of the same item and id,
 * one with a level above zero and one without.
 */
class SlotMatcher implements Recipe {
    SlotMatcher() {

    }

    @Override
    public boolean matches(CraftingInventory q, World2 v) {
        ItemStack satchel = null;
        ItemStack tool = null;

        for (int i = 0; i < q.getSize(); i++) {
            ItemStack stack = q.getStackInSlot(i);

            if (stack != null) {
                /* Any other item fails the match */
                if (stack.getItem() != Items.BANNER) {
                    return false;
                }

                /* Fail on more than two items */
                if (satchel != null && tool != null) {
                    return false;
                }

                int toolForgeID = StackData.getId(stack);
                boolean isBroken = StackData.getLevel(stack) > 0;

                /* The second stack must have the same id and be of the other kind */
                if (satchel != null) {
                    if (isBroken || toolForgeID != StackData.getId(satchel)) {
                        return false;
                    }

                    tool = stack;
                } else if (tool != null) {
                    if (!isBroken) {
                        return false;
                    }
                    if (toolForgeID != StackData.getId(tool)) {
                        return false;
                    }

                    satchel = stack;
                } else if (isBroken) {
                    /* First stack: satchel if its level is above zero, tool otherwise */
                    satchel = stack;
                } else {
                    tool = stack;
                }
            }
        }

        return satchel != null && tool != null;
    }

    @Override
    public ItemStack assemble(CraftingInventory q) {
        /* Copies the first stack whose level is above zero */
        for (int i = 0; i < q.getSize(); i++) {
            ItemStack stack = q.getStackInSlot(i);

            if (stack != null && StackData.getLevel(stack) > 0) {
                ItemStack copy = stack.copy();
                copy.count = 1;

                return copy;
            }
        }

        return null;
    }

    @Override
    public int getRecipeSize() {
        return 2;
    }

    @Override
    public ItemStack getRecipeOutput() {
        return null;
    }

    @Override
    public ItemStack[] getRemainingItems(CraftingInventory q) {
        /* Leaves item remainders and a single copy of the stack with a level above zero */
        ItemStack[] results = new ItemStack[q.getSize()];

        for (int i = 0; i < results.length; i++) {
            ItemStack stack = q.getStackInSlot(i);

            if (stack != null) {
                if (stack.getItem().hasContainerItem()) {
                    results[i] = new ItemStack(stack.getItem().getContainerItem());
                } else if (stack.hasTag() && StackData.getLevel(stack) > 0) {
                    results[i] = stack.copy();
                    results[i].count = 1;
                }
            }
        }

        return results;
    }
}
