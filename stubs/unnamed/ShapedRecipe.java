package unnamed;

// Stand-in for the base game's shaped recipe: a width x height pattern placed anywhere in the grid,
// also mirrored; damage 32767 in the pattern matches any damage.
public class ShapedRecipe implements Recipe {
    private final int width;
    private final int height;
    private final ItemStack[] input;
    private final ItemStack output;
    private boolean copyNbt;

    public ShapedRecipe(int width, int height, ItemStack[] input, ItemStack output) {
        this.width = width;
        this.height = height;
        this.input = input;
        this.output = output;
    }

    @Override
    public boolean matches(CraftingInventory inventory, World2 world) {
        for (int x = 0; x <= 3 - this.width; ++x) {
            for (int y = 0; y <= 3 - this.height; ++y) {
                if (this.matchesAt(inventory, x, y, true) || this.matchesAt(inventory, x, y, false)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesAt(CraftingInventory inventory, int dx, int dy, boolean mirrored) {
        for (int x = 0; x < 3; ++x) {
            for (int y = 0; y < 3; ++y) {
                int px = x - dx;
                int py = y - dy;
                ItemStack wanted = null;
                if (px >= 0 && py >= 0 && px < this.width && py < this.height) {
                    wanted = this.input[mirrored ? this.width - px - 1 + py * this.width : px + py * this.width];
                }
                ItemStack present = inventory.getStackInRowAndColumn(x, y);
                if (present != null || wanted != null) {
                    if (present == null || wanted == null || wanted.getItem() != present.getItem()) {
                        return false;
                    }
                    if (wanted.getRawDamage() != 32767 && wanted.getRawDamage() != present.getRawDamage()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public ShapedRecipe copyIngredientNbt() {
        this.copyNbt = true;
        return this;
    }

    @Override
    public ItemStack assemble(CraftingInventory inventory) {
        ItemStack result = this.output.copy();
        if (this.copyNbt) {
            for (int i = 0; i < inventory.getSize(); ++i) {
                ItemStack stack = inventory.getStackInSlot(i);
                if (stack != null && stack.hasTag()) {
                    result.setTag((CompoundTag) stack.getTag().copy());
                }
            }
        }
        return result;
    }

    @Override
    public int getRecipeSize() {
        return this.width * this.height;
    }

    @Override
    public ItemStack getRecipeOutput() {
        return this.output;
    }

    @Override
    public ItemStack[] getRemainingItems(CraftingInventory inventory) {
        return ShapelessRecipe.containerItems(inventory);
    }
}
