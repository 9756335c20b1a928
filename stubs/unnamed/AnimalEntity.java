package unnamed;

/** Stand-in for the base game's breedable animal base: love ticks and a breeding item. */
public abstract class AnimalEntity extends AbstractPowerCart implements MobMarker {
    private int inLove;
    private PlayerEntity playerInLove;

    public AnimalEntity(World2 world) { super(world); }

    public boolean isBreedingItem(ItemStack stack) { return stack != null && stack.getItem() == Items.wheat; }
    public boolean isInLove() { return this.isInLoveMode(); }
    public boolean isInLoveMode() { return this.inLove > 0; }
    /**
     * Unlike the base game, setting love sends no event, so no heart particles show.
     */
    public void setInLove(PlayerEntity player) { this.inLove = 600; this.playerInLove = player; }
    public void resetInLove() { this.inLove = 0; }
    public PlayerEntity getLoveCause() { return this.playerInLove; }

    /** Fed its breeding item, a grown animal not in love yet takes it and falls in love. */
    @Override
    public boolean interactSpecial(PlayerEntity player) {
        ItemStack held = player.inventory.getCurrentItem();
        // Feeding a young animal does nothing here, unlike the base game, where the item is used
        // up and the animal ages toward grown.
        if (this.isBreedingItem(held) && this.getGrowingAge() == 0 && this.inLove <= 0) {
            if (!player.abilities.creativeMode && --held.count <= 0) player.inventory.setInventorySlotContents(player.inventory.currentItem, null);
            this.setInLove(player);
            return true;
        }
        return super.interactSpecial(player);
    }

    /** The young of the two (the animal's createChild). */
    public AbstractPowerCart createOffspring(AbstractPowerCart other) { return this.createChild(other); }

    public boolean canMateWith(AnimalEntity other) { return this.isEquivalentTo(other); }

    /** Whether the two may mate (the mating check under the name the horse overrides). */
    public boolean isEquivalentTo(AnimalEntity other) {
        return other != this && other.getClass() == this.getClass() && this.isInLove() && other.isInLove();
    }

    @Override
    public void updateMovementState() {
        super.updateMovementState();
        if (this.getGrowingAge() != 0) this.inLove = 0;
        if (this.inLove > 0) --this.inLove;
    }
}
