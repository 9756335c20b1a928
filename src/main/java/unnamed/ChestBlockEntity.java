/*
 * Holds a 27-slot chest inventory, saves it to a compound tag, and animates a lid from the number
 * of players viewing it. The slot methods read and write the items array and call markDirty on
 * most changes. load rebuilds the array from a list of per-slot tags, and save writes back only
 * the slots that are not null. Each tick refreshes cached references to adjacent chests of the
 * same type, recounts viewers now and then when the world is not remote, and then moves openness
 * toward open or closed. startViewing and stopViewing change the count and broadcast it as block
 * event 1, which triggerEvent applies.
 */
package unnamed;

public class ChestBlockEntity extends AbstractEntityHolder implements Base, Tickable {
	/**
	 * Always 27 entries, matching getContainerSize; load replaces the array with a fresh one of
	 * that size.
	 */
	private ItemStack[] items = new ItemStack[27];
	/**
	 * False means the four neighbor fields are stale; refreshNeighbors rescans only while this is
	 * false.
	 */
	public boolean neighborsValid;
	public ChestBlockEntity westChest;
	public ChestBlockEntity eastChest;
	public ChestBlockEntity northChest;
	public ChestBlockEntity southChest;
	/**
	 * Kept in 0 to 1 by the clamps in tick; prevOpenness is copied from it at the start of each
	 * tick, before it moves.
	 */
	public float openness;
	public float prevOpenness;

	/**
	 * Raised and lowered by startViewing and stopViewing, overwritten by block event 1 and by the
	 * periodic recount in tick.
	 */
	public int viewerCount;
	/**
	 * Added to the coordinates in tick, so chests at different positions run their recount on
	 * different ticks.
	 */
	private int ticks;

	/**
	 * -1 means not yet resolved; getChestType fills it from the block the first time it can.
	 */
	private int chestType;

	private String customName;

	private static final String EXTRA_TEXT;
	private static final String[] TEXTS;

	static {
		EXTRA_TEXT = decode("");
		TEXTS = new String[] {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
	}

	// Text constants are kept XOR-masked with a repeating five-value key.
	private static String decode(final String masked) {
		final char[] chars = masked.toCharArray();

		for(int index = 0; index < chars.length; index++) {
			int key;

			switch(index % 5) {
			case 0:
				key = 105;
				break;
			case 1:
				key = 7;
				break;
			case 2:
				key = 127;
				break;
			case 3:
				key = 29;
				break;
			default:
				key = 22;
			}

			chars[index] = (char) (chars[index] ^ key);
		}

		return new String(chars).intern();
	}

	public ChestBlockEntity() {
		chestType = -1;
	}

	public ChestBlockEntity(int chestType) {
		this.chestType = chestType;
	}

	@Override
	public int getContainerSize() {
		return 27;
	}

	@Override
	public ItemStack getItem(final int slot) {
		return items[slot];
	}

	@Override
	public ItemStack removeItemPart(final int slot, final int count) {
		// An empty slot returns null. If the stack holds no more than count, the stack object
		// itself is handed out and the slot is emptied. Otherwise split takes count items off, so
		// 10 items with count 4 returns 4 and leaves 6 in the slot.
		if(items[slot] != null) {
			ItemStack stack;
			if(items[slot].count <= count) {
				stack = items[slot];
				items[slot] = null;
				markDirty();
				return stack;
			}
			stack = items[slot].split(count);

			// Keeps an empty stack from staying in the slot if the split leaves zero behind.
			if(items[slot].count == 0) items[slot] = null;

			markDirty();
			return stack;
		}
		return null;
	}

	@Override
	public ItemStack removeItemNoUpdate(final int slot) {
		// Empties the slot without calling markDirty, unlike removeItemPart.
		if(items[slot] != null) {
			ItemStack stack = items[slot];
			items[slot] = null;
			return stack;
		}
		return null;
	}

	@Override
	public void setItem(final int slot, final ItemStack stack) {
		items[slot] = stack;

		// The stack is stored first and then trimmed in place, so the caller's object ends up with
		// at most 64 items; a 70-count stack becomes 64.
		if(stack != null && stack.count > getMaxStackSize()) {
			stack.count = getMaxStackSize();
		}

		markDirty();
	}

	@Override
	public String getName() {
		return hasCustomName() ? customName : TEXTS[5];
	}

	@Override
	public boolean hasCustomName() {
		// An empty name counts as no name, so getName falls back to the default text.
		return customName != null && customName.length() > 0;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	@Override
	public void load(final CompoundTag tag) {
		super.load(tag);
		final NbtList list = tag.getTagList(TEXTS[4], 10);
		// The fresh array drops any items held before load, so slots missing from the tag end up
		// empty.
		items = new ItemStack[getContainerSize()];

		if(tag.hasKey(TEXTS[3], 8)) customName = tag.getString(TEXTS[3]);

		for(int index = 0; index < list.size(); index++) {
			final CompoundTag itemTag = list.getCompound(index);
			// The & 255 reads the byte as unsigned, 0 to 255, and the range check then drops any
			// slot of 27 or above.
			final int slot = itemTag.getByte(TEXTS[2]) & 255;
			if(slot >= 0 && slot < items.length) items[slot] = ItemStack.fromTag(itemTag);
		}
	}

	@Override
	public void save(final CompoundTag tag) {
		super.save(tag);
		final NbtList list = new NbtList();

		for(int index = 0; index < items.length; index++) if(items[index] != null) {
			CompoundTag itemTag = new CompoundTag();
			// The slot index always fits in a byte because it is below 27.
			itemTag.setByte(TEXTS[2], (byte) index);

			items[index].writeToTag(itemTag);
			list.add(itemTag);
		}

		tag.setTag(TEXTS[4], list);
		// The name is written only when it is not null and not empty.
		if(hasCustomName()) tag.setString(TEXTS[3], customName);
	}

	@Override
	public int getMaxStackSize() {
		return 64;
	}

	@Override
	public boolean stillValid(final PlayerEntity player) {
		// Usable only while the world still maps pos to this object and the player is within 8
		// blocks of the block's center (64 is 8 squared).
		return world.getBlockEntity(pos) != this ? false : player.getDistanceSq(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0D;
	}

	@Override
	public void resetViewState() {
		super.resetViewState();
		neighborsValid = false;
	}

	/**
	 * Called by a neighbor that has just found this chest from the opposite side. It clears
	 * neighborsValid when the caller is invalid or differs from the chest cached in that
	 * direction, so the next refreshNeighbors rescans.
	 */
	private void updateNeighbor(final ChestBlockEntity chest, final Direction2 direction) {
		if(chest.isInvalid()) neighborsValid = false;
		else if(neighborsValid) {
			switch(direction) {
			case WEST:
				if(westChest != chest) neighborsValid = false;
				break;
			case SOUTH:
				if(southChest != chest) neighborsValid = false;
				break;
			case EAST:
				if(eastChest != chest) neighborsValid = false;
				break;
			case NORTH:
				if(northChest != chest) neighborsValid = false;
			}
		}
	}

	public void refreshNeighbors() {
		if(!neighborsValid) {
			// Set before the four scans, so the rescan runs once until something clears the flag
			// again.
			neighborsValid = true;
			northChest = findNeighbor(Direction2.NORTH);
			eastChest = findNeighbor(Direction2.EAST);
			westChest = findNeighbor(Direction2.WEST);
			southChest = findNeighbor(Direction2.SOUTH);
		}
	}

	/**
	 * Returns the chest one step in direction if its block is a matching chest block, and has that
	 * chest check its own cache against this one from the opposite side.
	 */
	protected ChestBlockEntity findNeighbor(Direction2 direction) {
		final BlockPos neighborPos = pos.offsetDirection(direction);
		if(isPairable(neighborPos)) {
			final BlockEntity2 e = world.getBlockEntity(neighborPos);
			if(e instanceof ChestBlockEntity) {
				final ChestBlockEntity chest = (ChestBlockEntity) e;
				chest.updateNeighbor(this, direction.getOpposite());
				return chest;
			}
		}
		return null;
	}

	/**
	 * Pairs only with blocks of the RedstoneWire class whose chestType equals this chest's; with
	 * no world there are no neighbors.
	 */
	private boolean isPairable(final BlockPos neighborPos) {
		if(world == null) return false;
		else {
			final Config block = world.getBlockState(neighborPos).getBlock();
			return block instanceof RedstoneWire && ((RedstoneWire) block).chestType == getChestType();
		}
	}

	@Override
	public void tick() {
		refreshNeighbors();
		int x = pos.getX();
		int y = pos.getY();
		int z = pos.getZ();
		++ticks;

		// Every 200 ticks the viewer count is rebuilt from the players nearby.
		if(!world.isRemote && viewerCount != 0 && (ticks + x + y + z) % 200 == 0) {
			viewerCount = 0;
			float range = 5.0F;

			// Scans a box that reaches 5 blocks past each side of the block. A player counts when
			// its open ChestContainer shows this chest directly or a CombinedInventory that
			// contains it. The recount runs only while the count is nonzero, so a zero stays zero
			// until startViewing or the event raises it.
			for(final Object entity : world.getEntitiesWithinAABB(PlayerEntity.class, new BoundingBox(x - range, y - range, z - range, x + 1 + range, y + 1 + range, z + 1 + range))) {
				final PlayerEntity player = (PlayerEntity) entity;
				boolean isViewer = player.openContainer instanceof ChestContainer;

				if(isViewer) {
					final Base inventory = ((ChestContainer) player.openContainer).getInventory();

					if(inventory == this || inventory instanceof CombinedInventory && ((CombinedInventory) inventory).contains(this)) ++viewerCount;
				}
			}
		}

		prevOpenness = openness;
		float displace = 0.1F;

		// Only the chest with no west or north neighbor plays the opening sound, and only on a
		// tick that starts fully closed, so a paired chest sounds once. The position moves half a
		// block toward a south or east partner so it sits between the two.
		if(viewerCount > 0 && openness == 0.0F && westChest == null && northChest == null) {
			double centerX = x + 0.5D;
			double centerZ = z + 0.5D;

			if(southChest != null) centerZ += 0.5D;
			if(eastChest != null) centerX += 0.5D;

			world.playSound(centerX, y + 0.5D, centerZ, TEXTS[1], 0.5F, world.random.nextFloat() * 0.1F + 0.9F);
		}

		// Openness moves 0.1 per tick, toward 1 while viewed and toward 0 otherwise, so about 10
		// ticks each way.
		if(viewerCount == 0 && openness > 0.0F || viewerCount > 0 && openness < 1.0F) {
			float old = openness;

			if(viewerCount > 0) {
				openness += displace;
			} else openness -= displace;

			if(openness > 1.0F) openness = 1.0F;

			float limit = 0.5F;

			// The closing sound fires on the tick openness falls from 0.5 or above to below it,
			// for example from 0.55 to 0.45, again from the west and north edge chest only.
			if(openness < limit && old >= limit && westChest == null && northChest == null) {
				double centerX = x + 0.5D;
				double centerZ = z + 0.5D;

				if(southChest != null) centerZ += 0.5D;
				if(eastChest != null) centerX += 0.5D;

				world.playSound(centerX, y + 0.5D, centerZ, TEXTS[0], 0.5F, world.random.nextFloat() * 0.1F + 0.9F);
			}

			if(openness < 0.0F) openness = 0.0F;
		}
	}

	@Override
	public boolean triggerEvent(final int id, final int value) {
		// Event 1 carries the viewer count sent by startViewing and stopViewing; other ids go to
		// the superclass.
		if(id == 1) {
			viewerCount = value;
			return true;
		} else return super.triggerEvent(id, value);
	}

	@Override
	public void startViewing(final PlayerEntity player) {
		if(!player.isSpectator()) {
			// A negative count is reset to zero before this viewer is added.
			if(viewerCount < 0) viewerCount = 0;

			++viewerCount;
			// Sends the new count as block event 1 and notifies blocks at this position and the
			// one above.
			world.addBlockEvent(pos, getBlockType(), 1, viewerCount);
			world.notifyNeighbors(pos, getBlockType());
			world.notifyNeighbors(pos.up(), getBlockType());
		}
	}

	@Override
	public void stopViewing(final PlayerEntity player) {
		if(!player.isSpectator() && getBlockType() instanceof RedstoneWire) {
			--viewerCount;
			world.addBlockEvent(pos, getBlockType(), 1, viewerCount);
			world.notifyNeighbors(pos, getBlockType());
			world.notifyNeighbors(pos.up(), getBlockType());
		}
	}

	@Override
	public boolean canPlaceItemInSlot(final int slot, final ItemStack stack) {
		return true;
	}

	@Override
	public void clearCache() {
		super.clearCache();
		resetViewState();
		refreshNeighbors();
	}

	public int getChestType() {
		if(chestType == -1) {
			// Without a world or a RedstoneWire block it returns 0 without caching, so a later
			// call can still resolve the type.
			if(world == null || !(getBlockType() instanceof RedstoneWire)) return 0;

			chestType = ((RedstoneWire) getBlockType()).chestType;
		}

		return chestType;
	}

	@Override
	public String getDefaultName() {
		return TEXTS[6];
	}

	@Override
	public Container createMenu(Inventory inventory, PlayerEntity player) {
		return new ChestContainer(inventory, this, player);
	}

	@Override
	public int getField(int id) {
		return 0;
	}

	@Override
	public void setField(int id, int value) {

	}

	@Override
	public int getFieldCount() {
		return 0;
	}

	@Override
	public void clearContent() {
		// Empties every slot without calling markDirty.
		for(int index = 0; index < items.length; ++index) {
			items[index] = null;
		}
	}
}
