/*
 * Implements a hanging frame entity that holds at most one item stack and a rotation. Both are
 * kept in the data watcher, with slot 8 for the stack and slot 9 for the rotation. Interacting
 * places the held item or, if the frame already holds one, advances the rotation. Attacks and
 * breaking go through handleAttack, which decides what drops and detaches the stack via clearItem.
 * Runtime changes notify comparators at hangingPos, while the NBT load path skips that
 * notification. The game rule key, map marker prefix and NBT keys all come from the table the
 * static initializer builds.
 */
package unnamed;

public class ItemFrame extends HangingEntity {
    /**
     * Probability that the framed item drops in handleAttack. At 1.0 the test always passes,
     * because nextFloat stays below 1. It is saved only while an item is present.
     */
    private float dropChance = 1.0F;
    private static String firstString;
    /**
     * Six decoded strings: slot 0 is the game rule key, slots 1, 2 and 3 are the NBT keys for
     * rotation, item and drop chance, slot 4 is the map decoration prefix, and slot 5 is a key
     * whose presence doubles the loaded rotation.
     */
    private static String[] strings;

    // Builds the string table when the class loads.
    static {
        // Filled in slot order 0 to 5 after firstString, following the state sequence 5, -1, 0, 1,
        // 2, 3, 4.
        String[] table = new String[6];
        String[] target = table;
        int index = 0;
        String encoded = "";
        int next = 5;
        decode: while (true) {
            int state = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int phase;
            // Empty input also goes to phase 0 here, but the pos < length guard on the next check
            // makes it fall through to the end check and store the result.
            if (length <= 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0 && pos < length) {
                    char[] out = buffer;
                    int at = pos;
                    while (true) {
                        char ch = out[at];
                        int key;
                        // The key is chosen by pos % 5, so the character at position 8 uses the
                        // case-3 key.
                        switch (pos % 5) {
                            case 0:
                                key = 83;
                                break;
                            case 1:
                                key = 42;
                                break;
                            case 2:
                                key = 110;
                                break;
                            case 3:
                                key = 110;
                                break;
                            default:
                                key = 33;
                                break;
                        }
                        out[at] = (char) (ch ^ key);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        out = buffer;
                        at = limit;
                    }
                    phase = 1;
                    continue;
                }
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    int end = limit;
                    // Each case stores its value and sets up the next state; case 4 assigns the
                    // finished table and stops.
                    switch (state) {
                        case 0:
                            target[index] = value;
                            target = table;
                            index = 2;
                            encoded = "";
                            next = 1;
                            continue decode;
                        case 1:
                            target[index] = value;
                            target = table;
                            index = 3;
                            encoded = "";
                            next = 2;
                            continue decode;
                        case 2:
                            target[index] = value;
                            target = table;
                            index = 4;
                            encoded = "";
                            next = 3;
                            continue decode;
                        case 3:
                            target[index] = value;
                            target = table;
                            index = 5;
                            encoded = "";
                            next = 4;
                            continue decode;
                        case 4:
                            target[index] = value;
                            strings = table;
                            break decode;
                        case 5:
                            firstString = value;
                            encoded = "";
                            next = -1;
                            continue decode;
                        default:
                            target[index] = value;
                            target = table;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
    }

    public ItemFrame(World2 worldIn) {
        super(worldIn);
    }

    public ItemFrame(World2 worldIn, BlockPos pos, Direction2 facing) {
        super(worldIn, pos);
        this.setFacing(facing);
    }

    @Override
    protected void entityInit(){
        // Slot 8 is the one getItem later reads the framed stack from; slot 9 holds the rotation
        // byte and starts at 0.
        this.getDataWatcher().setInt(8, 5);
        this.getDataWatcher().set(9, Byte.valueOf((byte)0));
    }

    @Override
    public float getCollisionBorderSize() {
        return 0.0F;
    }

    @Override
    public boolean attackEntityFrom(DamageSource damagesource, float amount) {
        if (this.isEntityInvulnerable(damagesource)) {
            return false;
        } else if (!damagesource.isExplosion() && this.getItem() != null) {
            if (!this.world.isRemote) {
                this.handleAttack(damagesource.getEntity(), false);
                this.setItem((ItemStack)null);
            }

            return true;
        } else {
            return super.attackEntityFrom(damagesource, amount);
        }
    }

    @Override
    public int getWidthPixels() {
        return 12;
    }

    @Override
    public int getHeightPixels() {
        return 12;
    }

    @Override
    public boolean isInRangeToRenderDist(double distanceSq) {
        // The threshold grows with renderDistanceWeight: at weight 1.0 the range is 1024, so
        // squared distances below 1,048,576 render.
        double range = 16.0D * 64.0D * renderDistanceWeight;
        return distanceSq < range * range;
    }

    @Override
    public void breakHanging(Entity3 entity) {
        // Breaking passes dropSelf as true, so the frame item drops along with its contents.
        this.handleAttack(entity, true);
    }

    public void handleAttack(Entity3 entity, boolean dropSelf) {
        // When this game rule is off, nothing drops and the stack is not detached.
        if (!this.world.getGameRules().getBoolean(strings[0])) {
            return;
        }

        ItemStack itemstack = this.getItem();
        // Creative players get no drops; the stack is only detached and its map marker removed.
        if (entity instanceof PlayerEntity && ((PlayerEntity)entity).abilities.creativeMode) {
            clearItem(itemstack);
            return;
        }

        if (dropSelf) {
            this.entityDropItem(new ItemStack(Items.ITEM_FRAME), 0.0F);
        }

        // It is the copy, not the watched stack, that is detached and dropped.
        if (itemstack != null && this.rand.nextFloat() < this.dropChance) {
            itemstack = itemstack.copy();
            clearItem(itemstack);
            this.entityDropItem(itemstack, 0.0F);
        }

    }

    /**
     * For a filled map, removes the decoration keyed by the prefix plus this entity's id, which
     * ties each frame to its own marker. It then clears the stack's attachment. A null stack is
     * ignored.
     */
    private void clearItem(ItemStack itemstack) {
        if (itemstack != null) {
            if (itemstack.getItem() == Items.FILLED_MAP) {
                ((MapDataUpdater)itemstack.getItem()).getOrCreateMapData(itemstack, this.world).decorations.remove(strings[4] + this.getEntityId());
            }
            itemstack.setAttachment((ItemFrame)null);
        }

    }

    public ItemStack getItem() {
        return this.getDataWatcher().getItemStack(8);
    }

    public void setItem(ItemStack stack) {
        this.setItemAndNotify(stack, true);
    }

    /**
     * Stores a one-item copy attached to this frame, so the caller's stack count is not changed
     * here; null empties the frame. When notify is true, comparators at hangingPos are updated;
     * the NBT load path passes false.
     */
    private void setItemAndNotify(ItemStack stack, boolean notify) {
        if (stack != null) {
            stack = stack.copy();
            stack.count = 1;
            stack.setAttachment(this);
        }

        this.getDataWatcher().update(8, stack);
        this.getDataWatcher().markDirty(8);
        if (notify && this.hangingPos != null) {
            this.world.updateComparatorOutputLevel(this.hangingPos, Blocks.AIR);
        }

    }

    public int getItemRotation() {
        return this.getDataWatcher().getByte(9);
    }

    public void setItemRotation(int rotation) {
        this.setItemRotationAndNotify(rotation, true);
    }

    private void setItemRotationAndNotify(int rotation, boolean notify) {
        // The rotation is reduced mod 8 before it is stored, so 7 plus the 1 added by interact
        // becomes 0.
        this.getDataWatcher().update(9, Byte.valueOf((byte)(rotation % 8)));
        if (notify && this.hangingPos != null) {
            this.world.updateComparatorOutputLevel(this.hangingPos, Blocks.AIR);
        }

    }

    @Override
    public void writeEntityToNBT(CompoundTag tagCompound) {
        // Item, rotation and drop chance are written only when an item is present. For an empty
        // frame none of them is saved, and loading then leaves those fields as they were.
        if (this.getItem() != null) {
            tagCompound.setTag(strings[2], this.getItem().writeToTag(new CompoundTag()));
            tagCompound.setByte(strings[1], (byte)this.getItemRotation());
            tagCompound.setFloat(strings[3], this.dropChance);
        }

        super.writeEntityToNBT(tagCompound);
    }

    @Override
    public void readEntityFromNBT(CompoundTag tagCompund) {
        CompoundTag nbttagcompound = tagCompund.getCompoundTag(strings[2]);
        // A missing or empty item tag skips every frame field, leaving dropChance at its initial
        // 1.0 and the rotation as it was initialised.
        if (nbttagcompound != null && !nbttagcompound.hasNoTags()) {
            this.setItemAndNotify(ItemStack.fromTag(nbttagcompound), false);
            this.setItemRotationAndNotify(tagCompund.getByte(strings[1]), false);
            // The drop chance is read only when hasKeyOfType finds the key with type id 99;
            // otherwise the field keeps its current value.
            if (tagCompund.hasKeyOfType(strings[3], 99)) {
                this.dropChance = tagCompund.getFloat(strings[3]);
            }

            // When this key is present, the loaded rotation is doubled and reduced mod 8: a stored
            // 5 becomes 10 % 8 = 2.
            if (tagCompund.hasKey(strings[5])) {
                this.setItemRotationAndNotify(this.getItemRotation() * 2, false);
            }
        }

        super.readEntityFromNBT(tagCompund);
    }

    @Override
    public boolean interact(PlayerEntity playerIn) {
        // On the server, an empty frame takes a one-item copy of the held stack. Outside creative
        // mode it consumes one item from the player's stack and clears the slot when the count
        // reaches zero.
        if (this.getItem() == null) {
            ItemStack itemstack = playerIn.getHeldItem();
            if (itemstack != null && !this.world.isRemote) {
                this.setItem(itemstack);
                if (!playerIn.abilities.creativeMode && --itemstack.count <= 0) {
                    playerIn.inventory.setInventorySlotContents(playerIn.inventory.currentItem, (ItemStack)null);
                }
            }
            // With flowFlag zero, a placing click ends here and does not also rotate.
            if (Config.flowFlag == 0) return true;
        }

        // Otherwise each click on the server advances the rotation by one, wrapping at 8.
        if (!this.world.isRemote) {
            this.setItemRotation(this.getItemRotation() + 1);
        }

        return true;
    }

    public int getDisplayIndex() {
        // Returns 0 for an empty frame and 1 to 8 otherwise; for example, rotation 3 gives 4.
        return this.getItem() == null?0:this.getItemRotation() % 8 + 1;
    }

}
