/*
 * On hitting an entity, deals thrown damage credited to the shooter: 3 to a SittingCreature and 0
 * to anything else. It then spawns eight IMPACT particles at its position and, on the server,
 * removes itself whether or not an entity was hit.
 */
package unnamed;

public class ThrownProjectile extends EntityArrow2 {
	private static final String particleKey = "";

	public ThrownProjectile(World2 par1World) {
		super(par1World);
	}

	public ThrownProjectile(World2 par1World, LivingEntity livingEntity) {
		super(par1World, livingEntity);
	}

	public ThrownProjectile(World2 par1World, double x, double y, double z) {
		super(par1World, x, y, z);
	}

	@Override
	protected void onHit(HitResult hit) {
		int flag = Config.branchFlag;
		if (hit.entityHit != null) {
			int damage = 0;

			if (hit.entityHit instanceof SittingCreature) {
				damage = 3;
			}

			hit.entityHit.attackEntityFrom(DamageSource.causeThrownDamage(this, this.getShooter()), damage);
		}

		for (int i = 0; i < 8; ++i) {
			this.world.spawnParticle(EnumParticleTypes.IMPACT, this.posX, this.posY, this.posZ, 0.0D, 0.0D, 0.0D, new int[0]);
			if (flag != 0) {
				return;
			}
			if (flag != 0) {
				break;
			}
		}

		if (!this.world.isRemote) {
			this.setDead();
		}
	}
}
