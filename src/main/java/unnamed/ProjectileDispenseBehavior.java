/*
 * Dispenses one projectile from a dispensing block. createEffect reads the facing from the block's
 * metadata and spawns a ProjectileEntity offset one step along that facing's X and Z, then calls
 * split(1) on the stack and returns that same stack; playEffect fires world event 1002 at the
 * block position.
 */
package unnamed;

final class ProjectileDispenseBehavior extends ParticleSpawner {
	private static final String STRING;

	// Decodes the obfuscated string constant.
	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		int limit = length;
		char[] buffer = chars;
		int state;
		if (length == 1) {
			state = 0;
		} else {
			state = 1;
		}
		while (true) {
			if (state == 0) {
				char[] target = buffer;
				int position = index;
				while (true) {
					char c = target[position];
					int key;
					switch (index % 5) {
						case 0:
							key = 92;
							break;
						case 1:
							key = 7;
							break;
						case 2:
							key = 1;
							break;
						case 3:
							key = 88;
							break;
						default:
							key = 67;
							break;
					}
					target[position] = (char) (c ^ key);
					index++;
					if (limit != 0) {
						break;
					}
					target = buffer;
					position = limit;
				}
				state = 1;
				continue;
			}
			if (limit <= index) {
				STRING = new String(buffer).intern();
				break;
			}
			state = 0;
		}
	}

	/**
	 * Spawns a projectile at the position of the dispenser.
	 */
	@Override
	public ItemStack createEffect(BlockContext ctx, ItemStack stack) {
		Direction2 facing = ItemHelper.getFacing(ctx.getMetadata());
		double x = ctx.getX() + facing.getOffsetX();
		// Height is the block's Y plus 0.2 and ignores the facing's vertical offset, while X and Z
		// come from the context coordinates plus the facing offset.
		double y = ctx.getPos().getY() + 0.2f;
		double z = ctx.getZ() + facing.getOffsetZ();
		ProjectileEntity entity = new ProjectileEntity(ctx.getWorld(), x, y, z, stack);
		ctx.getWorld().spawnEntity(entity);
		stack.split(1);
		return stack;
	}

	@Override
	protected void playEffect(BlockContext ctx) {
		ctx.getWorld().playEvent(1002, ctx.getPos(), 0);

	}
}
