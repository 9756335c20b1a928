package unnamed;

/**
 * Places a boat on water in front of the source, falling back to the default behavior elsewhere.
 */
/* package */ final class FlowBehavior extends ParticleSpawner {
	private final ParticleSpawner fallback = new ParticleSpawner();

	@Override
	public ItemStack createEffect(BlockContext context, ItemStack stack) {
		Direction2 facing = ItemHelper.getFacing(context.getMetadata());
		World2 world = context.getWorld();

		double particleX = context.getX() + facing.getOffsetX() * 1.125F;
		double particleY = context.getY() + facing.getOffsetY() * 1.125F;
		double particleZ = context.getZ() + facing.getOffsetZ() * 1.125F;
		BlockPos targetPos = context.getPos().offsetDirection(facing);
		Material blockMaterial = world.getBlockState(targetPos).getBlock().getMaterial();
		double yOffset;
		
		/* Only water, or air directly above water, can take the boat */
		if (!Material.water.equals(blockMaterial) && (!Material.air.equals(blockMaterial) || !Material.water.equals(world.getBlockState(targetPos.down()).getBlock().getMaterial()))) {
			return fallback.apply(context, stack);
		}
		
		yOffset = Material.air.equals(blockMaterial) ? 0.0 : 1.0;

		/* Spawn a boat at the target position */
		world.spawnEntity(new BoatEntity(world, particleX, particleY + yOffset, particleZ));

		/* Take one item from the stack */
		stack.split(1);

		/* Return the remaining stack */
		return stack;
	}

	@Override
	protected void playEffect(BlockContext context) {
		context.getWorld().playEvent(1000, context.getPos(), 0);
	}

}
