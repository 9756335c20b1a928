/*
 * A food item. use starts an eating action only when the player may eat, and alwaysEdible is
 * passed to canEat to decide that. finishUsing takes one from the stack, feeds the player, plays
 * the eat sound, may apply the configured effect and records a use stat. setEffect and
 * setAlwaysEdible return this so they can be chained after construction.
 */
package unnamed;

public class EdibleItem extends Item {
	public final int useDuration;
	private final int nutrition;
	private final float saturation;
	private final boolean wolfFood;
	private boolean alwaysEdible;
	private int effectId;
	private int effectDuration;
	private int effectAmplifier;
	private float effectChance;
	private static final String eatSoundKey = "";
	private static final String eatSound = "";

	public EdibleItem(int nutrition, float saturation, boolean wolfFood) {
		this.useDuration = 32;
		this.nutrition = nutrition;
		this.wolfFood = wolfFood;
		this.saturation = saturation;
		this.setCreativeTab(CreativeTab.FOOD);
	}

	public EdibleItem(int nutrition, boolean wolfFood) {
		// Saturation defaults to 0.6 here.
		this(nutrition, 0.6F, wolfFood);
	}

	@Override
	public ItemStack finishUsing(ItemStack stack, World2 world, PlayerEntity player) {
		--stack.count;
		player.getFoodStats().eat(this, stack);
		// Pitch varies randomly between 0.9 and 1.0.
		world.playSoundAtEntity(player, eatSound, 0.5F, world.rand.nextFloat() * 0.1F + 0.9F);
		this.applyEffects(stack, world, player);
		player.triggerStat(Effects.useStats[Item.getId(this)]);
		return stack;
	}

	protected void applyEffects(ItemStack stack, World2 world, PlayerEntity player) {
		// The effect applies only on the server side, only when an effect id above 0 was set, and
		// with probability effectChance (0.3 gives 30%). effectDuration is multiplied by 20, so 30
		// becomes 600.
		if (!world.isRemote && this.effectId > 0 && world.rand.nextFloat() < this.effectChance) {
			player.addPotionEffect(new StatusEffectInstance(this.effectId, this.effectDuration * 20, this.effectAmplifier));
		}
	}

	@Override
	public int getUseDuration(ItemStack stack) {
		return 32;
	}

	@Override
	public EnumAction getUseAction(ItemStack stack) {
		return EnumAction.EAT;
	}

	@Override
	public ItemStack use(ItemStack stack, World2 world, PlayerEntity player) {
		if (player.canEat(this.alwaysEdible)) {
			player.setActiveItem(stack, this.getUseDuration(stack));
		}

		return stack;
	}

	public int getNutrition(ItemStack stack) {
		return this.nutrition;
	}

	public float getSaturation(ItemStack stack) {
		return this.saturation;
	}

	public boolean isWolfFood() {
		return this.wolfFood;
	}

	public EdibleItem setEffect(int effectId, int effectDuration, int effectAmplifier, float effectChance) {
		this.effectId = effectId;
		this.effectDuration = effectDuration;
		this.effectAmplifier = effectAmplifier;
		this.effectChance = effectChance;
		return this;
	}

	public EdibleItem setAlwaysEdible() {
		this.alwaysEdible = true;
		return this;
	}
}
