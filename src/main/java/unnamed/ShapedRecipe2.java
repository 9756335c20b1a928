/*
 * A crafting recipe that adds one pattern layer to a single banner. The matches method requires
 * exactly one banner with fewer than six patterns, plus a fit found by findPattern. The assemble
 * method copies that banner as one item and takes the first dye's raw damage as the colour. It
 * then appends an entry with the pattern's result id and that colour to a list in a sub-tag. The
 * findPattern method returns the first craftable RecipePattern that fits, checking it either as
 * shapeless or as a grid of dyes.
 */
package unnamed;

/**
 * A recipe that appends a pattern entry to the tag of the copied item.
 */
class ShapedRecipe2 implements Recipe {
    ShapedRecipe2() {
    }

    @Override
    public boolean matches(CraftingInventory inv, World2 world) {
        int hasBanner = 0;

        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack itemStack = inv.getStackInSlot(i);
            if (itemStack != null && itemStack.getItem() == Items.BANNER) {
                if (hasBanner != 0) {
                    return false;
                }

                // A banner with six or more patterns is rejected, so layering stops at six.
                if (BannerData.getPatternCount(itemStack) >= 6) {
                    return false;
                }

                hasBanner = 1;
            }
        }

        if (hasBanner == 0) {
            return false;
        }

        return findPattern(inv) != null;
    }

    @Override
    public ItemStack assemble(CraftingInventory inv) {
        ItemStack itemStack = null;

        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack itemStack1 = inv.getStackInSlot(i);
            if (itemStack1 != null && itemStack1.getItem() == Items.BANNER) {
                itemStack = itemStack1.copy();
                // The output is a single banner even when the slot holds a larger stack.
                itemStack.count = 1;
                break;
            }
        }

        RecipePattern matchingPattern = findPattern(inv);

        if (matchingPattern != null) {
            int dyeColor = 0;

            for (int i = 0; i < inv.getSize(); i++) {
                ItemStack itemStack1 = inv.getStackInSlot(i);
                if (itemStack1 != null && itemStack1.getItem() == Items.DYE) {
                    // Grid patterns force every dye to share one damage, and shapeless allows at
                    // most one dye, so the first dye gives the pattern's colour; with no dye the
                    // colour stays 0.
                    dyeColor = itemStack1.getRawDamage();
                    break;
                }
            }

            CompoundTag compound = itemStack.getSubTag(keys[0], true);
            NbtList list;

            // Ids 9 and 10 are the NBT list and compound tag types, so an existing list of
            // compounds is reused and one is created otherwise.
            if (compound.hasKey(keys[2], 9)) {
                list = compound.getList(keys[2], 10);
            } else {
                list = new NbtList();
                compound.put(keys[2], list);
            }

            CompoundTag compound1 = new CompoundTag();
            compound1.putString(keys[1], matchingPattern.getResultId());
            compound1.putInt(keys[3], dyeColor);
            list.add(compound1);
        }

        return itemStack;
    }

    @Override
    public int getRecipeSize() {
        return 10;
    }

    @Override
    public ItemStack getRecipeOutput() {
        // There is no fixed output, because the result depends on the banner supplied.
        return null;
    }


    @Override
    public ItemStack[] getRemainingItems(CraftingInventory inv) {
        ItemStack[] aitemstack = new ItemStack[inv.getSize()];

        for (int i = 0; i < aitemstack.length; ++i) {
            ItemStack itemstack = inv.getStackInSlot(i);

            // A slot whose item has a container item gets a fresh instance of it; every other
            // entry stays null.
            if (itemstack != null && itemstack.getItem().hasContainerItem()) {
                aitemstack[i] = new ItemStack(itemstack.getItem().getContainerItem());
            }
        }

        return aitemstack;
    }

    /**
     * Patterns are tried in declaration order, and the first craftable one the grid fits is
     * returned, or null if none fits.
     */
    private RecipePattern findPattern(CraftingInventory inv) {
        for (RecipePattern pattern : RecipePattern.values()) {
            if (!pattern.isCraftable()) {
                continue;
            }

            boolean itemsFound = true;

            if (pattern.isShapeless()) {
                // Besides banners, a shapeless grid may hold exactly one stack matching the
                // ingredient's item and damage and at most one dye; a second dye, a second
                // ingredient or any other item fails.
                boolean itemFound = false;
                boolean dyeFound = false;

                for (int i = 0; i < inv.getSize(); i++) {
                    if (!itemsFound) break;
                    ItemStack itemstack = inv.getStackInSlot(i);

                    if (itemstack != null && itemstack.getItem() != Items.BANNER) {
                        if (itemstack.getItem() == Items.DYE) {
                            if (dyeFound) {
                                itemsFound = false;
                                break;
                            }

                            dyeFound = true;
                            continue;
                        }

                        if (!itemFound && itemstack.isSameItemAndDamage(pattern.getIngredient())) {
                            itemFound = true;
                        } else {
                            itemsFound = false;
                            break;
                        }
                    }
                }

                // A missing ingredient fails the pattern even when a dye is present.
                if (!itemFound) {
                    itemsFound = false;
                }
            } else {
                // A grid pattern applies only when the slot count equals rows times columns; for
                // example, 3 rows of 3 characters need 9 slots.
                if (inv.getSize() != pattern.getPattern().length * pattern.getPattern()[0].length()) {
                    continue;
                }

                int dyeDamage = -1;

                for (int i = 0; i < inv.getSize(); i++) {
                    if (!itemsFound) {
                        break;
                    }

                    // Rows are taken as three slots wide, so index 5 maps to row 1, column 2.
                    int j = i / 3;
                    int k = i % 3;
                    ItemStack itemstack = inv.getStackInSlot(i);

                    // Empty slots and the banner must sit on spaces in the pattern.
                    if (itemstack == null || itemstack.getItem() == Items.BANNER) {
                        if (pattern.getPattern()[j].charAt(k) != ' ') {
                            itemsFound = false;
                            break;
                        }

                        continue;
                    }

                    if (itemstack.getItem() != Items.DYE) {
                        itemsFound = false;
                        break;
                    }

                    // Every dye must share the raw damage of the first dye seen.
                    if (dyeDamage != -1 && dyeDamage != itemstack.getRawDamage()) {
                        itemsFound = false;
                        break;
                    }

                    // A dye placed on a space position fails the pattern.
                    if (pattern.getPattern()[j].charAt(k) == ' ') {
                        itemsFound = false;
                        break;
                    }

                    dyeDamage = itemstack.getRawDamage();
                }
            }

            if (itemsFound) {
                return pattern;
            }
        }

        return null;
    }

    ShapedRecipe2(Object unused) {
        this();
    }

    private static final String key = "";
    private static final String[] keys = new String[]{"", "" , "", ""};
}
