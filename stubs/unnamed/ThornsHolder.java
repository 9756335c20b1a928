package unnamed;

// Stand-in for the base game's enchantment-helper visitor that sums a modifier over enchantments.
final class ThornsHolder implements BlockVisitor {
    public float level;
    public CreatureAttribute mobType;

    ThornsHolder(Object unused) {
    }

    @Override
    public void accept(Enchantment enchantment, int level) {
        this.level += enchantment.calcDamageByCreature(level, this.mobType);
    }
}
