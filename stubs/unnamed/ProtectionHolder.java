package unnamed;

// Stand-in for the base game's enchantment-helper visitor that sums a modifier over enchantments.
final class ProtectionHolder implements BlockVisitor {
    public int level;
    public DamageSource source;

    ProtectionHolder(Object unused) {
    }

    @Override
    public void accept(Enchantment enchantment, int level) {
        this.level += enchantment.calcModifierDamage(level, this.source);
    }
}
