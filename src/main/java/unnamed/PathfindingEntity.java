/*
 * Block entity whose extra state lives in an EntityFurnaceLogic helper. Saving and loading run the
 * base class first and then the helper on the same tag. The spawn packet carries that full saved
 * tag with code 2.
 */
package unnamed;

public class PathfindingEntity extends BlockEntity2 {
	private final FurnaceLogic pathfinder = new EntityFurnaceLogic(this);

	@Override
	public void writeToNBT(CompoundTag tag) {
		super.writeToNBT(tag);
		this.pathfinder.writeToNBT(tag);
	}

	@Override
	public void readFromNBT(CompoundTag tag) {
		super.readFromNBT(tag);
		this.pathfinder.readFromNBT(tag);
	}

	@Override
	public Packet2 getSpawnPacket() {
		CompoundTag tag = new CompoundTag();
		this.writeToNBT(tag);
		return new BlockEntityDataPacket(this.pos, 2, tag);
	}

	public FurnaceLogic getNavigator() {
		return this.pathfinder;
	}

	public ScoreboardObjectives getCurrentPath() {
		return this.pathfinder.getObjectives();
	}
}
