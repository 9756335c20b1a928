/*
 * Places an ArmorStand when the item is used on a block. It needs a two-block-high free column
 * with no entities in it. Only the non-remote side spawns the stand, facing a 45-degree-snapped
 * angle with a random pose and any stored entity data merged in. The stack shrinks on both sides.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class ItemBoat extends Item {

	public ItemBoat() {
		super();
		this.setCreativeTab(CreativeTab.DECORATIONS);
	}

	@Override
	public boolean useOn(ItemStack stack, PlayerEntity player, World2 world, BlockPos pos, Direction2 side, float hitX, float hitY, float hitZ) {
		// Clicking the underside of a block never places anything.
		if (side == Direction2.DOWN) {
			return false;
		} else {
			// A replaceable block such as the one clicked is placed into; otherwise the neighbour
			// on the clicked side is used.
			BlockPos placePos = world.getBlockState(pos).getBlock().isReplaceable(world, pos) ? pos : pos.offsetDirection(side);

			if (!player.canPlaceBlockAt(placePos, side, stack)) {
				return false;
			} else {
				BlockPos abovePos = placePos.up();
				// flag becomes true if either block of the column is neither air nor replaceable.
				boolean flag = !world.isAirBlock(placePos) && !world.getBlockState(placePos).getBlock().isReplaceable(world, placePos);
				flag |= !world.isAirBlock(abovePos) && !world.getBlockState(abovePos).getBlock().isReplaceable(world, abovePos);

				if (flag) {
					return false;
				} else {
					double x = placePos.getX();
					double y = placePos.getY();
					double z = placePos.getZ();
					// The 1x2x1 box covers both column blocks; any entity inside blocks placement.
					List entities = world.getEntitiesWithinAABBExcludingEntity((Entity3) null, BoundingBox.create(x, y, z, x + 1.0D, y + 2.0D, z + 1.0D));

					if (entities.size() > 0) {
						return false;
					} else {
						if (!world.isRemote) {
							world.setBlockToAir(placePos);
							world.setBlockToAir(abovePos);
							ArmorStand entity = new ArmorStand(world, x + 0.5D, y, z + 0.5D);
							// Yaw is the player's turned 180 degrees and snapped to 45-degree
							// steps. For example, yaw 100 gives -80, then +22.5 is -57.5, /45 is
							// about -1.28, rounded to -1, so the result is -45.
							entity.setLocationAndAngles(x + 0.5D, y, z + 0.5D, MathHelper.round((MathHelper.wrapDegrees(player.rotationYaw - 180.0F) + 22.5F) / 45.0F) * 45.0F, 0.0F);
							this.randomizeMotion(entity, world.rand);
							CompoundTag tag = stack.getTag();

							// Type 10 is an NBT compound. The stand's saved data is overlaid with
							// it and read back, so stored values override the fresh ones.
							if (tag != null && tag.hasKeyOfType("", 10)) {
								CompoundTag entityTag = new CompoundTag();
								entity.writeToNBT(entityTag);
								entityTag.merge(tag.getCompoundTag(""));
								entity.readFromNBT(entityTag);
							}

							world.spawnEntityInWorld(entity);
						}

						stack.count -= 1;
						return true;
					}
				}
			}
		}
	}

	/**
	 * Adds 0 to 5 to the x of the getMotion angles and -10 to 10 to their y, then -5 to 5 to the y
	 * of getRotation.
	 */
	private void randomizeMotion(ArmorStand entity, Random random) {
		Rotations angles = entity.getMotion();
		float change = random.nextFloat() * 5.0F;
		float yChange = random.nextFloat() * 20.0F - 10.0F;
		entity.setMotion(new Rotations(angles.getX() + change, angles.getY() + yChange, angles.getZ()));
		angles = entity.getRotation();
		change = random.nextFloat() * 10.0F - 5.0F;
		entity.setRotation(new Rotations(angles.getX(), angles.getY() + change, angles.getZ()));
	}

}
