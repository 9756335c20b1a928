/*
 * Dispenser behavior that fires a ThrownProjectile2 along the dispenser's facing and plays world
 * event 1009 at its position. The spawn point sits slightly past the dispense position, and the
 * velocity follows the facing with a small random spread.
 */
package unnamed;

import java.util.Random;

final class SmokeEffect extends ParticleSpawner
{
	static
	{
		// the string is stored XOR-encoded with a repeating five-value key
		char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5)
			{
				case 0:
					key = 45;
					break;
				case 1:
					key = 56;
					break;
				case 2:
					key = 125;
					break;
				case 3:
					key = 97;
					break;
				default:
					key = 8;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		decodedText = new String(chars).intern();
	}
	private static final String decodedText;

	SmokeEffect()
	{
	}

	@Override
	protected void playEffect(BlockContext iblocksource)
	{
		iblocksource.getWorld().playEvent(1009, iblocksource.getPos(), 0);
	}

	@Override
	public ItemStack createEffect(BlockContext iblocksource, ItemStack itemstack)
	{
		Direction2 enumfacing = ItemHelper.getFacing(iblocksource.getMetadata());
		EntityType iposition = ItemHelper.getDispensePosition(iblocksource);
		// Each axis moves 0.3 along the facing offset; a facing with X offset 1 and a dispense X
		// of 10.5 spawns at 10.8.
		double d0 = iposition.getX() + enumfacing.getOffsetX() * 0.3F;
		double d2 = iposition.getY() + enumfacing.getOffsetY() * 0.3F;
		double d3 = iposition.getZ() + enumfacing.getOffsetZ() * 0.3F;
		World2 world = iblocksource.getWorld();
		Random random = world.rand;
		// Velocity per axis is the facing offset plus Gaussian noise with standard deviation 0.05,
		// so that same facing gives an X speed near 1.0 and Y and Z speeds near 0.
		double d4 = random.nextGaussian() * 0.05 + enumfacing.getOffsetX();
		double d5 = random.nextGaussian() * 0.05 + enumfacing.getOffsetY();
		double d6 = random.nextGaussian() * 0.05 + enumfacing.getOffsetZ();
		world.spawnEntity(new ThrownProjectile2(world, d0, d2, d3, d4, d5, d6));
		// split(1) is called on the passed stack, and that same stack object is returned.
		itemstack.split(1);
		return itemstack;
	}
}
