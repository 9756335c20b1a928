/*
 * Melee attack goal for an AngerableMob whose getRange is 4 plus the entity's width. At brightness
 * 0.5 or more, each continuation check has a 1 in 100 chance of calling setOwner(null) and
 * stopping.
 */
package unnamed;

class IdleTargetGoal extends MeleeAttackGoal {
	final AngerableMob owner;
	private static final String label = "";

	public IdleTargetGoal(AngerableMob input, Class targetType) {
		super(input, targetType, 1.0D, true);
		owner = input;
	}

	// In bright surroundings the target is occasionally dropped
	@Override
	public boolean canContinueToUse() {
		if ((attacker.getBrightness(1.0F) >= 0.5F) && (attacker.getRandom().nextInt(100) == 0)) {
			attacker.setOwner((LivingEntity) null);
			return false;
		} else
            return super.canContinueToUse();
    }

	@Override
	protected double getRange(LivingEntity entity) {
		return 4.0F + entity.width;
    }
}
