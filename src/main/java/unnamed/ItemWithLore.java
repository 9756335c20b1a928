/*
 * Defines a single-stack item that always shows the enchant glint and takes its name, tooltip and
 * page text from string entries in its compound tag, looked up through entries of keys. When the
 * item is used, the server side runs resolveLoreNames on the stack. That method marks the tag
 * once, checks it with isValidLoreTag and turns each JSON entry of the page list into a component
 * resolved for the using player. It then writes the list back and resends the held slot to a
 * Vehicle player so the client sees the result. On both sides the item screen then opens and the
 * use stat is counted.
 */
package unnamed;

import java.util.List;

public class ItemWithLore extends Item {
    /**
     * label gets decoded[0] in the static block and keys the next seven strings; both are filled
     * there before any method can run.
     */
    private static final String label;
    private static final String[] keys;

    public ItemWithLore() {
        this.setMaxStackSize(1);
    }

    public static boolean isValidLoreTag(CompoundTag compoundNBT) {
        if (!TagValidator.isValidTag(compoundNBT)) {
            return false;
        } else if (!compoundNBT.contains(keys[0], 8)) {
            return false;
        } else {
            String s = compoundNBT.getString(keys[0]);
            return s != null && s.length() <= 32 ? compoundNBT.contains(keys[4], 8) : false;
        }
    }

    public static int getLoreVersion(ItemStack stack) {
        // Reads the same int under keys[2] that appendTooltip shows as the last tooltip line.
        return stack.getTag().getInt(keys[2]);
    }

    @Override
    public String getDisplayName(ItemStack stack) {
        if (stack.hasTag()) {
            String s = stack.getTag().getString(keys[0]);
            // An empty tag name falls back to the item's default display name.
            if (!Names.isEmpty(s)) {
                return s;
            }
        }

        return super.getDisplayName(stack);
    }

    @Override
    public void appendTooltip(ItemStack stack, PlayerEntity player, List tooltip, boolean advanced) {
        if (stack.hasTag()) {
            CompoundTag compoundnbt = stack.getTag();
            String s = compoundnbt.getString(keys[4]);
            if (!Names.isEmpty(s)) {
                // This line appears only when the keys[4] string is non-empty, and that string is
                // formatted into translation key keys[1].
                tooltip.add(ChatFormatting.GRAY + I18n.format(keys[1], s));
            }

            int i = compoundnbt.getInt(keys[2]);
            // The number is joined onto the key text itself, so version 2 looks up keys[3]
            // followed by "2"; this line is added whenever the stack has a tag.
            tooltip.add(ChatFormatting.GRAY + I18n.format(keys[3] + i));
        }

    }

    @Override
    public ItemStack use(ItemStack stack, World2 world, PlayerEntity player) {
        // Only the server rewrites the tag; the client just opens the screen.
        if (!world.isRemote) {
            this.resolveLoreNames(stack, player);
        }

        player.displayItemScreen(stack);
        // The stat array is indexed by this item's numeric id.
        player.triggerStat(Effects.useStats[Item.getId(this)]);
        return stack;
    }

    private void resolveLoreNames(ItemStack stack, PlayerEntity player) {
        int i = Config.guard;
        if (stack == null || stack.getTag() == null) {
            return;
        }

        CompoundTag compoundnbt = stack.getTag();
        // keys[5] marks a stack already processed; it is set before validation, so an invalid tag
        // is marked too and never checked again.
        if (compoundnbt.containsKey(keys[5])) {
            return;
        }

        compoundnbt.putBoolean(keys[5], true);
        if (!isValidLoreTag(compoundnbt)) {
            return;
        }

        NbtList listnbt = compoundnbt.getList(keys[6], 8);
        int index = 0;

        while (true) {
            if (index >= listnbt.size()) {
                // The list is put back under the same key once every entry has been visited.
                compoundnbt.put(keys[6], listnbt);
                break;
            }

            String s = listnbt.getString(index);
            ChatComponent itextcomponent = null;

            try {
                // Any failure while parsing or resolving keeps the raw text by wrapping it in a
                // RefNode, so one bad entry does not stop the others.
                itextcomponent = ComponentResolver.resolve(player, NodeJsonAdapter.fromJson(s), player);
            } catch (Exception e) {
                itextcomponent = new RefNode(s);
            }

            // Each entry is replaced in place by the JSON of its resolved component.
            listnbt.set(index, new StringTag(NodeJsonAdapter.toJson(itextcomponent)));
            ++index;
            // A nonzero Config.guard stops after the first entry, and the list is then not put
            // back.
            if (i != 0) {
                break;
            }
        }

        // The slot is resent only to a Vehicle player holding this exact stack, using container id
        // 0 and the slot of the selected inventory index.
        if (player instanceof Vehicle && player.getSelectedItem() == stack) {
            Node2 slot = player.inventoryContainer.getSlot(player.inventory, player.inventory.currentItem);
            ((Vehicle) player).connection.sendPacket(new ItemSlotPacket(0, slot.index, stack));
        }

    }

    @Override
    public boolean hasEffect(ItemStack stack) {
        return true;
    }

    static {
        String[] encoded = new String[]{"", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];

        for (int n = 0; n < encoded.length; n++) {
            char[] arrc = encoded[n].toCharArray();
            int n8 = 0;

            // XOR each character with a five-value key; the first character is decoded before the length is checked
            while (n8 < arrc.length) {
                int n7;
                switch (n8 % 5) {
                    case 0: {
                        n7 = 38;
                        break;
                    }
                    case 1: {
                        n7 = 27;
                        break;
                    }
                    case 2: {
                        n7 = 127;
                        break;
                    }
                    case 3: {
                        n7 = 78;
                        break;
                    }
                    default: {
                        n7 = 13;
                    }
                }
                arrc[n8] = (char) (arrc[n8] ^ n7);
                n8++;
            }

            decoded[n] = new String(arrc).intern();
        }

        // A copy of decoded[1] to decoded[7] forms keys, so keys[i] is decoded[i + 1].
        label = decoded[0];
        String[] arrs = new String[7];
        System.arraycopy(decoded, 1, arrs, 0, arrs.length);
        keys = arrs;
    }
}
