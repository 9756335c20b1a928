/*
 * Hostile mob that, on the server, drinks potions picked by its situation and, when called through
 * render, throws potion projectiles at a target. Data-watcher slot 21 holds a 0/1 aggressive flag
 * marking a drink in progress. While it is set, the potion is held, slowModifier slows movement
 * and cooldownTicks counts down. After that the potion's effects are applied and all three are
 * cleared. Rare status 15 broadcasts make clients spawn spell particles, and
 * applyPotionDamageCalculations cuts self-inflicted and magic damage.
 */
package unnamed;

import java.util.List;
import java.util.UUID;

public class LightningEntity extends Monster implements ModelRenderCallback{

	private static final UUID modifierUuid;
	private static final Binding slowModifier;
	/**
	 * Ticks left before the held potion is consumed; loaded from the potion's use duration.
	 */
	private int cooldownTicks;
	private static final String keyName;
	private static final String modifierName;

	private static final Item[] dropItems;
	
	public LightningEntity(World2 par1World)
	{
		super(par1World);
		this.setSize(0.6F, 1.95F);
		this.tasks.add(1, new FloatGoal(this));
		this.tasks.add(2, new ArrowAttackGoal(this, 1.0D, 60, 10.0F));
		this.tasks.add(2, new FollowGoal2(this, 1.0D));
		this.tasks.add(2, this.attackGoal);
		this.tasks.add(3, new WatchClosestTask(this, PlayerEntity.class, 8.0F));
		this.tasks.add(3, new LookIdleGoal(this));
		this.targetTasks.add(1, new HurtByTargetGoal(this, false));
		this.targetTasks.add(2, new NearestTargetAI(this, PlayerEntity.class, true));
	}

	@Override
	protected void entityInit()
	{
		super.entityInit();
		this.getDataWatcher().set(21, Byte.valueOf((byte)0));
	}

	@Override
	protected String getHurtSound(){
		return null;
	}

	@Override
	protected String getDeathSound(){
		return null;
	}

	@Override
	protected String getAmbientSound(){
		return null;
	}

	public void setAggressive(boolean aggressive){
		this.getDataWatcher().update(21, Byte.valueOf((byte)(aggressive ? 1 : 0)));
	}

	public boolean isAggressive(){
		return this.getDataWatcher().getByte(21) == 1;
	}

	@Override
	protected void registerAttributes(){
		super.registerAttributes();
		this.getAttributeInstance(Attributes.maxHealth).setBaseValue(26.0D);
		this.getAttributeInstance(Attributes.movementSpeed).setBaseValue(0.25D);
	}

	@Override
	public void updateMovementState(){
		if (!this.world.isRemote){
			if(isAggressive()){
				// Compares the value before decrementing, so a cooldown of 32 finishes on the 33rd
				// call.
				if(cooldownTicks-- <= 0){
					this.setAggressive(false);

					ItemStack oldItem = this.getHeldItem();
					this.setItemInSlot(0, (ItemStack)null);

					// Effects are copied as new instances from the stack just taken out of slot 0.
					if(oldItem != null && oldItem.getItem() == Items.POTION){
						List<StatusEffectInstance> stored = Items.POTION.getEffects(oldItem);
						if(stored != null){
							for(StatusEffectInstance stored1 : stored){
								this.addPotionEffect(new StatusEffectInstance(stored1));
							}
						}
					}

					this.getAttributeInstance(Attributes.movementSpeed).removeModifier(slowModifier);
				}
			}else{
				int potionId = -1;
				// Branches are tried in order, each rolling its own random number, so a later one
				// is checked only when every earlier one failed; 121 is a squared distance,
				// meaning more than 11 blocks from the owner.
				if(this.rand.nextFloat() < 0.15F && isInsideOfMaterial(Material.WATER) && !hasPotion(StatusEffect.EFFECT_14)){
					potionId = 8237;
				} else if(this.rand.nextFloat() < 0.15F && isBurning() && !hasPotion(StatusEffect.EFFECT_13)){
					potionId = 16307;
				} else if(this.rand.nextFloat() < 0.05F && getHealth() < getMaxHealth()){
					potionId = 16341;
				} else if(this.rand.nextFloat() < 0.25F && getOwner() != null && !hasPotion(StatusEffect.EFFECT_2) && getOwner().getDistanceSqToEntity(this) > 121.0D){
					potionId = 16274;
				} else if(this.rand.nextFloat() < 0.25F && getOwner() != null && !hasPotion(StatusEffect.EFFECT_2) && getOwner().getDistanceSqToEntity(this) > 121.0D){
					potionId = 16274;
				}

				if(potionId > -1){
					this.setItemInSlot(0, new ItemStack(Items.POTION, 1, potionId));

					this.cooldownTicks = this.getHeldItem().getMaxUseDuration();
					this.setAggressive(true);

					AttributeInstance attrib = this.getAttributeInstance(Attributes.movementSpeed);
					// Removing the modifier first means the add starts from a state without it.
					attrib.removeModifier(slowModifier);
					attrib.addModifier(slowModifier);
				}
			}

			// With a chance of 0.00075 per server tick, clients are told to show the spell
			// particles.
			if(this.rand.nextFloat() < 0.00075F){
				world.setEntityState(this, (byte)15);
			}
		}

		super.updateMovementState();
	}

	@Override
	public void handleStatusUpdate(byte par1){
		if (par1 == 15){
			// The bound is re-rolled on each pass, so the count varies but always lands between 10
			// and 44.
			for (int i = 0; i < this.rand.nextInt(35) + 10; ++i){
				this.world.spawnParticle(EnumParticleTypes.SPELL_WITCH, this.posX + (double)this.rand.nextGaussian() * 0.12999999523162842D, this.getEntityBoundingBox().minY + 0.5D + (double)this.rand.nextGaussian() * 0.12999999523162842D, this.posZ + (double)this.rand.nextGaussian() * 0.12999999523162842D, 0.0D, 0.0D, 0.0D, new int[0]);
			}
		}else{
			super.handleStatusUpdate(par1);
		}
	}

	@Override
	public float getEyeHeight(){
		return 1.62F;
	}

	@Override
	protected float applyPotionDamageCalculations(DamageSource par1DamageSource, float par2)
	{
		par2 = super.applyPotionDamageCalculations(par1DamageSource, par2);

		// Damage from its own attacks becomes zero; magic damage keeps 15%, so 10 becomes 1.5.
		if (par1DamageSource.getEntity() == this){
			par2 = 0.0F;
		}

		if (par1DamageSource.isMagicDamage()){
			par2 = (float)((double)par2 * 0.15D);
		}

		return par2;
	}

	@Override
	protected void dropLoot(boolean attackedByPlayer, int looting)
	{
		// One to three rolls each pick a random item and drop 0–2 of it plus 0 to looting extra;
		// ITEM_G is listed twice, so each roll picks it with chance 2 in 8.
		int i = this.rand.nextInt(3) + 1;

		for (int j = 0; j < i; ++j){
			int k = this.rand.nextInt(3);
			Item l = dropItems[this.rand.nextInt(dropItems.length)];

			if (looting > 0){
				k += this.rand.nextInt(looting + 1);
			}

			for (int i1 = 0; i1 < k; ++i1){
				this.dropItem(l, 1);
			}
		}
	}

	@Override
	public void render(LivingEntity entity, float partialTick){
		// Nothing is thrown while a drink is in progress.
		if(!this.isAggressive()){

			PotionProjectile proj = new PotionProjectile(world, this, 32732);

			// Aims at the target's next position, found by adding its motion, and 1.1 below its
			// eye height.
			double d0 = entity.posY + entity.getEyeHeight() - 1.100000023841858D;
			proj.rotationPitch -= -20.0F;
			double d1 = entity.posX + entity.motionX - this.posX;
			double d2 = d0 - this.posY;
			double d3 = entity.posZ + entity.motionZ - this.posZ;
			float f = MathHelper.sqrt(d1 * d1 + d3 * d3);

			// Far targets (horizontal distance at least 8) lacking EFFECT_3 are checked first.
			// Then healthy targets lacking EFFECT_20, then, at a 25% chance, close ones lacking
			// EFFECT_19. Otherwise the constructor's id stays.
			if (f >= 8.0F && !entity.hasPotion(StatusEffect.EFFECT_3)){
				proj.setPotionId(32698);
			}else 
				if (entity.getHealth() >= 8.0F && !entity.hasPotion(StatusEffect.EFFECT_20)){
					proj.setPotionId(32660);
				}else
					if (f <= 3.0F && !entity.hasPotion(StatusEffect.EFFECT_19) && this.rand.nextFloat() < 0.25F){
						proj.setPotionId(32696);
					}

			// Adds 0.2 per unit of horizontal distance to the vertical aim to arc the throw, e.g.
			// 2 extra at distance 10.
			proj.shoot(d1, d2 + (double)(f * 0.2F), d3, 0.75F, 8.0F);
			this.world.spawnEntity(proj);
		}
	}

	// Strings are stored with each character XOR-masked by a repeating five-value key.
	private static String decode(String encoded){
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch(index % 5){
			case 0 : mask = 56;
			break;
			case 1 : mask = 99;
			break;
			case 2 : mask = 26;
			break;
			case 3 : mask = 86;
			break;
			default : mask = 103;
			}
			chars[index] = (char)(chars[index] ^ mask);
			index++;
		}
		return new String(chars).intern();
	}

	static{
		modifierName = decode("");
		keyName = decode("");
		String uuidText = decode("");
		// An empty decoded text yields a fresh random UUID each run; otherwise the text is parsed.
		// The modifier adds -0.25 with operation 0 and is not saved.
		modifierUuid = uuidText.isEmpty() ? UUID.randomUUID() : UUID.fromString(uuidText);
		slowModifier = new Binding(modifierUuid, modifierName, -0.25D, 0).setSaved(false);
		dropItems = new Item[] {
			Items.ITEM_A, Items.ITEM_B, Items.ITEM_C, Items.ITEM_D, Items.ITEM_E, Items.ITEM_F, Items.ITEM_G, Items.ITEM_G
		};
	}
}
