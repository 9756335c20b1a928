package unnamed;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the base game's shapeless recipe: the grid holds exactly the listed stacks, any order.
public class ShapelessRecipe implements Recipe {
    private final ItemStack output;
    private final List inputs;

    public ShapelessRecipe(ItemStack output, List inputs) {
        this.output = output;
        this.inputs = inputs;
    }

    @Override
    public boolean matches(CraftingInventory inventory, World2 world) {
        List left = new ArrayList(this.inputs);
        for (int i = 0; i < inventory.getSize(); ++i) {
            ItemStack present = inventory.getStackInSlot(i);
            if (present != null) {
                boolean found = false;
                for (Object o : left) {
                    ItemStack wanted = (ItemStack) o;
                    if (present.getItem() == wanted.getItem() && (wanted.getRawDamage() == 32767 || present.getRawDamage() == wanted.getRawDamage())) {
                        found = true;
                        left.remove(wanted);
                        break;
                    }
                }
                if (!found) {
                    return false;
                }
            }
        }
        return left.isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInventory inventory) {
        return this.output.copy();
    }

    @Override
    public int getRecipeSize() {
        return this.inputs.size();
    }

    @Override
    public ItemStack getRecipeOutput() {
        return this.output;
    }

    @Override
    public ItemStack[] getRemainingItems(CraftingInventory inventory) {
        return containerItems(inventory);
    }

    static ItemStack[] containerItems(CraftingInventory inventory) {
        ItemStack[] left = new ItemStack[inventory.getSize()];
        for (int i = 0; i < left.length; ++i) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (stack != null && stack.getItem().hasContainerItem()) {
                left[i] = new ItemStack(stack.getItem().getContainerItem());
            }
        }
        return left;
    }
}
