/*
 * Recognises three firework crafting layouts and builds their output. matches counts each known
 * ingredient in the grid and rejects the grid on any other item. It then picks a rocket case, a
 * charge case, or a case adding a second dye list to one existing charge, and stores the built
 * stack in the result field. assemble and getRecipeOutput read that field, so matches must run on
 * the same grid first; a failed match leaves it null. Tag keys come from NBT_KEYS, filled by
 * decode in the static block.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.ArrayList;

public class ItemGridRecipe implements Recipe {
    private ItemStack result;
    private static final String resultKey;
    private static final String[] NBT_KEYS;

    static {
        resultKey = decode("");
        NBT_KEYS = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode("") };
    }

    // XOR-decodes an embedded string constant.
    private static String decode(String s) {
        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            int key;

            switch (i % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 11;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    @Override
    public boolean matches(CraftingInventory inv, World2 world) {
        // Cleared first so a grid that fails keeps no stale result from an earlier call.
        this.result = null;
        // Counters: i paper, j shape items (fire charge, feather, gold nugget, skull), k
        // gunpowder, l charges, i1 dyes, j1 diamonds plus glowstone.
        int i = 0;
        int j = 0;
        int k = 0;
        int l = 0;
        int i1 = 0;
        int j1 = 0;

        for (int k1 = 0; k1 < inv.getSize(); k1++) {
            ItemStack itemstack = inv.getStackInSlot(k1);

            if (itemstack != null) {
                if (itemstack.getItem() == Items.GUNPOWDER) {
                    k++;
                }
                else if (itemstack.getItem() == Items.FIREWORK_CHARGE) {
                    ++l;
                }
                else if (itemstack.getItem() == Items.DYE) {
                    ++i1;
                }
                else if (itemstack.getItem() == Items.PAPER) {
                    i++;
                }
                else if (itemstack.getItem() == Items.DIAMOND) {
                    j1++;
                }
                else if (itemstack.getItem() == Items.GLOWSTONE_DUST) {
                    j1++;
                }
                else if (itemstack.getItem() == Items.FIRE_CHARGE) {
                    ++j;
                }
                else if (itemstack.getItem() == Items.FEATHER) {
                    ++j;
                }
                else if (itemstack.getItem() == Items.GOLD_NUGGET) {
                    ++j;
                }
                else if (itemstack.getItem() == Items.SKULL) {
                    ++j;
                }
                else {
                    // Any unlisted item rules out every case.
                    return false;
                }
            }
        }

        // j1 now counts every modifier: diamonds, glowstone, dyes and shape items.
        j1 += i1 + j;

        // More than three gunpowder or more than one paper never matches.
        if (k <= 3 && i <= 1) {
            // Rocket case: 1–3 gunpowder, one paper, no modifiers and any number of charges. For
            // example, 2 gunpowder, 1 paper and 1 charge give k 2, i 1 and j1 0, so the tag gets a
            // byte of 2 and a one-entry list.
            if (k >= 1 && i == 1 && j1 == 0) {
                this.result = new ItemStack(Items.FIREWORKS);

                if (l > 0) {
                    CompoundTag nbttagcompound = new CompoundTag();
                    CompoundTag nbttagcompound1 = new CompoundTag();
                    NbtList nbttaglist = new NbtList();

                    for (int j2 = 0; j2 < inv.getSize(); j2++) {
                        ItemStack itemstack1 = inv.getStackInSlot(j2);

                        // Only charges holding a compound (tag type 10) under NBT_KEYS[5] add an
                        // entry; the others still count toward l.
                        if (itemstack1 != null && itemstack1.getItem() == Items.FIREWORK_CHARGE && itemstack1.hasTag()
                                && itemstack1.getTag().contains(NBT_KEYS[5], 10)) {
                            CompoundTag nbttagcompound2 = itemstack1.getTag().getCompound(NBT_KEYS[5]);
                            nbttaglist.add(nbttagcompound2);
                        }
                    }

                    nbttagcompound1.put(NBT_KEYS[6], nbttaglist);
                    nbttagcompound1.putByte(NBT_KEYS[0], (byte)k);
                    nbttagcompound.put(NBT_KEYS[3], nbttagcompound1);
                    this.result.setTag(nbttagcompound);
                }

                return true;
            }
            // Charge case: one gunpowder, no paper or charges, at least one dye and at most one
            // shape item; diamonds and glowstone are not limited.
            if (k == 1 && i == 0 && l == 0 && i1 > 0 && j <= 1) {
                this.result = new ItemStack(Items.FIREWORK_CHARGE);
                CompoundTag nbttagcompound3 = new CompoundTag();
                CompoundTag nbttagcompound4 = new CompoundTag();
                byte b0 = 0;
                ArrayList arraylist1 = Lists.newArrayList();

                for (int k2 = 0; k2 < inv.getSize(); ++k2) {
                    ItemStack itemstack4 = inv.getStackInSlot(k2);

                    if (itemstack4 != null) {
                        if (itemstack4.getItem() == Items.DYE) {
                            // Colours are gathered in slot order, indexed by the low four bits of
                            // the dye's raw damage.
                            arraylist1.add(Integer.valueOf(DyeItem.EMPTY_INT_ARRAY[itemstack4.getRawDamage() & 15]));
                        }
                        else if (itemstack4.getItem() == Items.DIAMOND) {
                            // Repeated diamonds set the same flag, so their count does not matter.
                            nbttagcompound4.putBoolean(NBT_KEYS[1], true);
                        }
                        else if (itemstack4.getItem() == Items.GLOWSTONE_DUST) {
                            nbttagcompound4.putBoolean(NBT_KEYS[8], true);
                        }
                        else if (itemstack4.getItem() == Items.FIRE_CHARGE) {
                            // The shape byte stays 0 with no shape item, and j <= 1 means at most
                            // one of these branches runs.
                            b0 = 1;
                        }
                        else if (itemstack4.getItem() == Items.FEATHER) {
                            b0 = 4;
                        }
                        else if (itemstack4.getItem() == Items.GOLD_NUGGET) {
                            b0 = 2;
                        }
                        else if (itemstack4.getItem() == Items.SKULL) {
                            b0 = 3;
                        }
                    }
                }

                int[] aint1 = new int[arraylist1.size()];

                for (int l2 = 0; l2 < aint1.length; l2++) {
                    aint1[l2] = ((Integer)arraylist1.get(l2)).intValue();
                }

                nbttagcompound4.putIntArray(NBT_KEYS[2], aint1);
                nbttagcompound4.putByte(NBT_KEYS[4], b0);
                nbttagcompound3.put(NBT_KEYS[5], nbttagcompound4);
                this.result.setTag(nbttagcompound3);
                return true;
            }
            // Third case: one charge with only dyes beside it. i1 == j1 holds only when no
            // diamond, glowstone or shape item is present; for example, a charge and two dyes give
            // i1 2 and j1 2.
            if (k == 0 && i == 0 && l == 1 && i1 > 0 && i1 == j1) {
                ArrayList arraylist = Lists.newArrayList();

                for (int i2 = 0; i2 < inv.getSize(); ++i2) {
                    ItemStack itemstack2 = inv.getStackInSlot(i2);

                    if (itemstack2 != null) {
                        if (itemstack2.getItem() == Items.DYE) {
                            arraylist.add(Integer.valueOf(DyeItem.EMPTY_INT_ARRAY[itemstack2.getRawDamage() & 15]));
                        }
                        else if (itemstack2.getItem() == Items.FIREWORK_CHARGE) {
                            this.result = itemstack2.copy();
                            // The output is a single item whatever the size of the charge stack.
                            this.result.count = 1;
                        }
                    }
                }

                int[] aint = new int[arraylist.size()];

                for (int j2 = 0; j2 < aint.length; j2++) {
                    aint[j2] = ((Integer)arraylist.get(j2)).intValue();
                }

                // A charge without a tag cannot take the list, so the grid is rejected.
                if (this.result != null && this.result.hasTag()) {
                    CompoundTag nbttagcompound5 = this.result.getTag().getCompound(NBT_KEYS[5]);

                    if (nbttagcompound5 == null) {
                        return false;
                    }

                    nbttagcompound5.putIntArray(NBT_KEYS[7], aint);
                    return true;
                }

                return false;
            }

            return false;
        }

        return false;
    }

    @Override
    public ItemStack assemble(CraftingInventory inv) {
        // Needs a prior successful matches call, which is what sets result.
        return this.result.copy();
    }

    @Override
    public int getRecipeSize() {
        return 10;
    }

    @Override
    public ItemStack getRecipeOutput() {
        // Hands back the stored stack itself, where assemble returns a copy.
        return this.result;
    }

    @Override
    public ItemStack[] getRemainingItems(CraftingInventory inv) {
        // The array is sized to the grid; slots whose item has no container item stay null.
        ItemStack[] aitemstack = new ItemStack[inv.getSize()];

        for (int i = 0; i < aitemstack.length; i++) {
            ItemStack itemstack = inv.getStackInSlot(i);

            if (itemstack != null && itemstack.getItem().hasContainerItem()) {
                aitemstack[i] = new ItemStack(itemstack.getItem().getContainerItem());
            }
        }

        return aitemstack;
    }
}
