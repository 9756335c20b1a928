/*
 * Brewing stand block entity with four slots: 0 to 2 hold potions and 3 holds the ingredient. Each
 * tick counts brewTime down from 400. Reaching zero applies the ingredient to the potions it
 * changes and consumes it, while a failed canBrew or a different item in slot 3 cancels the brew.
 * On the server, potion-slot occupancy is mirrored into the block state. Slots, brew time and
 * custom name persist through readNbt and writeNbt, brewTime is exposed as data id 0, and
 * collectIndices picks slots by side.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class BrewingStand extends AbstractEntityHolder implements
	Tickable, Selector
{
	/**
	 * Slot 3 alone, returned for the UP side.
	 */
	private static final int[] fuelSlots;
	/**
	 * Slots 0 to 2, returned for every other side.
	 */
	private static final int[] ingredientSlots;
	private ItemStack[] slots = new ItemStack[4];
	private int brewTime;
	/**
	 * Occupancy last written to the block state; it is null before the first server tick, so the
	 * first comparison always differs.
	 */
	private boolean[] slotsFilled;
	/**
	 * Ingredient item captured when a brew starts; any other item in slot 3 cancels the brew.
	 */
	private Item lastIngredient;
	private String customName;
	private static final String placeholderText;
	private static final String[] nbtKeys;
	
	static {
		String[] strings = new String[6];
		strings[0] = "";
		strings[1] = "";
		strings[2] = "";
		strings[3] = "";
		strings[4] = "";
		strings[5] = "";
		nbtKeys = strings;
		placeholderText = "";
		int[] fuelSlotsArray = new int[1];
		fuelSlotsArray[0] = 3;
		fuelSlots = fuelSlotsArray;
		int[] ingredientSlotsArray = new int[3];
		ingredientSlotsArray[0] = 0;
		ingredientSlotsArray[1] = 1;
		ingredientSlotsArray[2] = 2;
		ingredientSlots = ingredientSlotsArray;
	}

	@Override
	public String getName()
	{
		return hasCustomName() ? customName : nbtKeys[5];
	}

	@Override
	public boolean hasCustomName()
	{
		return customName != null && customName.length() > 0;
	}

	public void setCustomName(String string)
	{
		customName = string;
	}

	@Override
	public int getSlotCount()
	{
		return slots.length;
	}

	@Override
	public void tick()
	{
		int flag = Config.controlFlag;
		if (brewTime > 0)
		{
			--brewTime;
			if (brewTime == 0)
			{
				brewPotions();
				setChanged();
			} else if (!canBrew())
			{
				brewTime = 0;
				setChanged();
			} else if (lastIngredient != slots[3].getItem())
			{
				brewTime = 0;
				setChanged();
			}
		} else if (canBrew())
		{
			// The brew completes on the tick brewTime drops from 1 to 0.
			brewTime = 400;
			lastIngredient = slots[3].getItem();
		}

		// Block-state syncing runs only on the server side.
		if (level.isClientSide) return;

		boolean[] bls = getFilledSlots();
		if (!Arrays.equals(bls, slotsFilled))
		{
			slotsFilled = bls;
			StateHolder blockState = level.getBlockState(getBlockPos());
			if (!(blockState.getBlock() instanceof BrewingStandBlock)) return;

			// Copies each potion slot's occupancy into the matching SLOT_PROPERTIES entry before
			// writing the state once.
			for (int i = 0; i < BrewingStandBlock.SLOT_PROPERTIES.length; ++i)
			{
				blockState = blockState.withValue(BrewingStandBlock.SLOT_PROPERTIES[i], Boolean.valueOf(bls[i]));
				if (flag != 0) return;
			}

			level.setBlock(worldPosition, blockState, 2);
		}

	}

	/**
	 * True when slot 3 holds a potion ingredient and some potion in slots 0-2 would change. A
	 * potion changes by gaining the splash bit, or by getting a new damage value with a different
	 * effect list. A null old list counts as different; a null new list does not.
	 */
	private boolean canBrew()
	{
		int flag = Config.controlFlag;
		if (slots[3] == null || slots[3].count <= 0)
			return false;

		ItemStack itemStack = slots[3];
		if (!itemStack.getItem().isPotionIngredient(itemStack))
		{
			return false;
		}
		boolean bl = false;
		
		for (int i = 0; i < 3; ++i)
		{
			if (slots[i] == null) continue;
			if (slots[i].getItem() != Items.POTION) continue;

			int damage = slots[i].getRawDamage();
			int newDamage = modifyBrewResult(damage, itemStack);
			
			if (!PotionItem.isSplash(damage) && PotionItem.isSplash(newDamage))
			{
				bl = true;
				if (flag == 0) return bl;
			}
			List list = Items.POTION.getEffectsById(damage);
			List list2 = Items.POTION.getEffectsById(newDamage);
			if ((damage <= 0 || list != list2) && (list == null || 
			!list.equals(list2) && list2 != null) && 
			damage != newDamage)
			{
				bl = true;
				if (flag == 0) return bl;
			}
			if (flag == 0) continue;
		}
		
		return bl;
	}

	private void brewPotions()
	{
		int flag = Config.controlFlag;
		if (canBrew())
		{
			ItemStack itemStack = slots[3];
			
			int i;
			for (i = 0; i < 3; ++i)
			{
				if (slots[i] != null && slots[i].getItem() == Items.POTION)
				{
					int damage = slots[i].getRawDamage();
					int newDamage = modifyBrewResult(damage, itemStack);
					List list = Items.POTION.getEffectsById(damage);
					List list2 = Items.POTION.getEffectsById(newDamage);
					// Same test as canBrew, but the damage check sits inside, so a potion whose
					// effects stay the same is still updated when it only gains the splash bit.
					if ((damage <= 0 || list != list2) && (list == null || !list.equals(list2) && list2 != null))
					{
						if (damage != newDamage)
						{
							slots[i].setDamage(newDamage);
						}
					} else if (!PotionItem.isSplash(damage) && PotionItem.isSplash(newDamage))
					{
						slots[i].setDamage(newDamage);
					}
				}
				if (flag == 0) continue;
			}

			// An ingredient with a container item is replaced by that item. Otherwise one unit is
			// taken, and an emptied slot becomes null.
			if (itemStack.getItem().hasContainerItem())
			{
				slots[3] = new ItemStack(itemStack.getItem().getContainerItem());
			} else
			{
				--slots[3].count;
				if (slots[3].count <= 0)
				{
					slots[3] = null;
				}
				if (flag == 0) return;
			}
		}
	}

	/**
	 * Combines the old damage value with the ingredient's getPotionEffect value through
	 * BitFlagUtils.parseFlags. A null or non-ingredient stack returns old unchanged.
	 */
	private int modifyBrewResult(int old, ItemStack ingredient)
	{
		if (ingredient == null)return old;
		if (ingredient.getItem().isPotionIngredient(ingredient))
		{
			return BitFlagUtils.parseFlags(old, ingredient.getItem().getPotionEffect(ingredient));
		}
		return old;
	}

	@Override
	public void readNbt(CompoundTag tag)
	{
		int flag = Config.controlFlag;
		super.readNbt(tag);
		// Type 10 selects a list of compound tags.
		NbtList listTag = tag.getList(nbtKeys[2], 10);
		// Reallocated so slots absent from the list load as empty.
		slots = new ItemStack[getSlotCount()];
		for (int i = 0; i < listTag.size(); ++i)
		{
			CompoundTag compoundTag = listTag.getCompound(i);
			int j = compoundTag.getByte(nbtKeys[4]);
			// Slot bytes outside 0..3 are dropped.
			if (j >= 0 && j < slots.length)
			{
				slots[j] = ItemStack.fromTag(compoundTag);
			}
			if (flag == 0) continue;
		}

		brewTime = tag.getShort(nbtKeys[1]);
		
		boolean bl;
		// Type 8 is the NBT string tag, so a value of another type is ignored.
		bl = tag.contains(nbtKeys[3], 8);
		
		if (bl)
		{
			customName = tag.getString(nbtKeys[3]);
		}
	}

	@Override
	public void writeNbt(CompoundTag tag)
	{
		int flag = Config.controlFlag;
		super.writeNbt(tag);
		tag.putShort(nbtKeys[1], (short) brewTime);
		NbtList listTag = new NbtList();
		for (int i = 0; i < slots.length; ++i)
		{
			if (slots[i] != null)
			{
				CompoundTag compoundTag = new CompoundTag();
				// The slot index is stored as a byte beside each item and read back by readNbt.
				compoundTag.putByte(nbtKeys[4], (byte) i);
				slots[i].writeToTag(compoundTag);
				listTag.add(compoundTag);
			}
			if (flag == 0) continue;
		}

		tag.put(nbtKeys[2], listTag);
		if (hasCustomName())
		{
			tag.putString(nbtKeys[3], customName);
		}
	}

	@Override
	public ItemStack getItem(int i)
	{
		return i >= 0 && i < slots.length ? slots[i] : null;
	}

	@Override
	public ItemStack removeItemNoUpdate(int i, int j)
	{
		if (i >= 0 && i < slots.length)
		{
			ItemStack itemStack = slots[i];
			slots[i] = null;
			return itemStack;
		}
		return null;
	}

	@Override
	public ItemStack removeItem(int i)
	{
		if (i >= 0 && i < slots.length)
		{
			ItemStack itemStack = slots[i];
			slots[i] = null;
			return itemStack;
		}
		return null;
	}

	@Override
	public void setItem(int slot, ItemStack itemStack)
	{
		if (slot >= 0 && slot < slots.length)
		{
			slots[slot] = itemStack;
		}
	}

	@Override
	public int getMaxStackSize()
	{
		return 64;
	}

	@Override
	public boolean isUsableByPlayer(PlayerEntity player)
	{
		// Usable only while this is still the block entity at its position and the player is
		// within 8 blocks of the block centre (squared distance 64).
		return level.getBlockEntity(worldPosition) != this ? false :
		player.getDistanceSq((double) worldPosition.getX() + 0.5D, (double) worldPosition.getY() + 0.5D, (double) worldPosition.getZ() + 0.5D) <= 64.0D;
	}

	@Override
	public void startOpen(PlayerEntity ply)
	{
	}

	@Override
	public void stopOpen(PlayerEntity ply)
	{
	}

	@Override
	public boolean canPlaceItem(int slot, ItemStack itemStack)
	{
		// Slot 3 accepts potion ingredients; any other slot accepts potions or glass bottles.
		return slot == 3 ? itemStack.getItem().isPotionIngredient(itemStack) : itemStack.getItem() == Items.POTION
		|| itemStack.getItem() == Items.GLASS_BOTTLE;
	}

	public boolean[] getFilledSlots()
	{
		int flag = Config.controlFlag;
		// One entry per potion slot, true when that slot is non-null.
		boolean[] bls = new boolean[3];
		for (int i = 0; i < 3; ++i)
		{
			if (slots[i] == null) continue;
			bls[i] = true;
			if (flag != 0) break;
		}

		return bls;
	}

	@Override
	public int[] collectIndices(Direction2 side)
	{
		return side == Direction2.UP ? fuelSlots : ingredientSlots;
	}

	@Override
	public boolean tryAdd(int slot, ItemStack itemStack, Direction2 ord)
	{
		return canPlaceItem(slot, itemStack);
	}

	@Override
	public boolean tryRemove(int slot, ItemStack itemStack, Direction2 ord)
	{
		return true;
	}

	@Override
	public String getContainerName()
	{
		return nbtKeys[0];
	}

	@Override
	public Container createMenu(Inventory playerInventory, PlayerEntity player)
	{
		return new BrewingStandMenu(playerInventory, this);
	}

	@Override
	public int getData(int id)
	{
		// Id 0 is brewTime; other ids read as 0 and are ignored by setData.
		switch (id)
		{
			case 0:
				return brewTime;
			default:
				return 0;
		}
	}

	@Override
	public void setData(int id, int val)
	{
		switch (id)
		{
			case 0:
				brewTime = val;
				break;
			default:
				break;
		}
	}

	@Override
	public int getDataCount()
	{
		return 1;
	}

	@Override
	public void clearContent()
	{
		int flag = Config.controlFlag;
		for (int i = 0; i < slots.length; ++i)
		{
			slots[i] = null;
			if (flag == 0) continue;
		}

	}
}
