/*
 * Checks and builds a recipe that recolours one primary-group DyeItem stack by blending its
 * current colour with one or more Items.DYE stacks. matches and assemble walk the grid with the
 * same rules, so a grid that matches also gets past the checks in assemble. assemble averages the
 * ingredient colours and rescales the average so its brightest channel equals the mean brightness
 * of the ingredients. getRemainingItems hands back the container item for each slot whose item has
 * one.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.ArrayList;

public class ColorMixRecipe implements Recipe {

    private static final String tag = decrypt("");

    // Decodes an obfuscated string literal.
    private static String decrypt(String s) {
        // Each character is XORed with one of five keys, picked by its position modulo 5, and the
        // result is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 86;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 55;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public boolean matches(CraftingInventory inventory, World2 world) {
        // Holds the single dyeable item found so far; a second one makes the grid fail.
        ItemStack nonEmptyOutput = null;
        ArrayList<ItemStack> potentialOutputs = Lists.newArrayList();

        for (int i = 0; i < inventory.getSize(); ++i) {
            ItemStack itemStack = inventory.getStackInSlot(i);
            if (itemStack != null) {
                if (itemStack.getItem() instanceof DyeItem) {
                    // Both a non-primary colour group and a second DyeItem reject the grid at
                    // once.
                    if (((DyeItem)itemStack.getItem()).getColorGroup() != ColorGroup.PRIMARY || nonEmptyOutput != null) {
                        return false;
                    }

                    nonEmptyOutput = itemStack;
                }else if (itemStack.getItem() == Items.DYE) {
                    potentialOutputs.add(itemStack);
                }else {
                    // Any item that is neither a DyeItem nor Items.DYE fails the whole match.
                    return false;
                }
            }
        }

        // Needs exactly one DyeItem plus at least one Items.DYE stack; an empty grid gives false.
        return nonEmptyOutput != null && !potentialOutputs.isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInventory inventory) {
        ItemStack output = null;
        // aint sums the red, green and blue channels (0-255) of every ingredient, j sums each
        // ingredient's brightest channel, and k counts the ingredients.
        int[] aint = new int[3];
        int j = 0;
        int k = 0;
        DyeItem ItemDye = null;

        for (int l = 0; l < inventory.getSize(); ++l) {
            ItemStack ItemStack = inventory.getStackInSlot(l);
            if (ItemStack != null) {
                if (ItemStack.getItem() instanceof DyeItem) {
                    ItemDye = (DyeItem)ItemStack.getItem();
                    if (ItemDye.getColorGroup() != ColorGroup.PRIMARY || output != null) {
                        return null;
                    }

                    output = ItemStack.copy();
                    // The result is always a single item, whatever the size of the input stack.
                    output.count = 1;
                    // An item that has no colour yet adds nothing, so only the dyes set the mix.
                    if (ItemDye.isDyeable(ItemStack)) {
                        int i1 = ItemDye.getColor(output);
                        float f = (float)(i1 >> 16 & 255) / 255.0F;
                        float f1 = (float)(i1 >> 8 & 255) / 255.0F;
                        float f2 = (float)(i1 & 255) / 255.0F;
                        j = (int)((float)j + Math.max(f, Math.max(f1, f2)) * 255.0F);
                        aint[0] += f * 255.0F;
                        aint[1] += f1 * 255.0F;
                        aint[2] += f2 * 255.0F;
                        k++;
                    }
                }else if (ItemStack.getItem() == Items.DYE) {
                    // Each Items.DYE adds the fleece RGB for its damage value, scaled from 0-1
                    // floats to 0-255 ints.
                    float[] dye = Creature.getFleeceRgb(Enchantments.fromDamage(ItemStack.getRawDamage()));
                    int j1 = (int)(dye[0] * 255.0F);
                    int k1 = (int)(dye[1] * 255.0F);
                    int l1 = (int)(dye[2] * 255.0F);
                    j += Math.max(j1, Math.max(k1, l1));
                    aint[0] += j1;
                    aint[1] += k1;
                    aint[2] += l1;
                    k++;
                }else {
                    return null;
                }
            }
        }

        if (ItemDye == null) {
            return null;
        }else {
            // k is above zero whenever matches passed, since each Items.DYE stack adds one.
            int l = aint[0] / k;
            int i1 = aint[1] / k;
            int j1 = aint[2] / k;
            // Rescales the average by mean brightness over its max channel; red (255,0,0) plus
            // blue (0,0,255) gives an average of (127,0,127), j/k = 255 and f4 = 127, so the
            // result is (255,0,255).
            float f3 = (float)j / (float)k;
            float f4 = Math.max(l, Math.max(i1, j1));
            l = (int)((float)l * f3 / f4);
            i1 = (int)((float)i1 * f3 / f4);
            j1 = (int)((float)j1 * f3 / f4);
            // Packs the channels as 0xRRGGBB, red in the high byte.
            int k2 = (l << 8) + i1;
            k2 = (k2 << 8) + j1;
            ItemDye.setColor(output, k2);
            return output;
        }
    }

    @Override
    public int getRecipeSize() {
        return 10;
    }

    @Override
    public ItemStack getRecipeOutput() {
        // The output depends on the grid contents, so there is no fixed result to show ahead of
        // time.
        return null;
    }

    @Override
    public ItemStack[] getRemainingItems(CraftingInventory inventory) {
        // Slots with no container item stay null in the returned array.
        ItemStack[] aitemstack = new ItemStack[inventory.getSize()];

        for (int i = 0; i < aitemstack.length; ++i) {
            ItemStack itemstack = inventory.getStackInSlot(i);
            if (itemstack != null && itemstack.getItem().hasContainerItem()) {
                aitemstack[i] = new ItemStack(itemstack.getItem().getContainerItem());
            }
        }

        return aitemstack;
    }
}
