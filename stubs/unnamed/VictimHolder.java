package unnamed;

// Stand-in for the base game's enchantment-helper visitor that fires each enchantment's hit hook.
final class VictimHolder implements BlockVisitor {
    public LivingEntity attacker;
    public Entity3 target;

    VictimHolder(Object unused) {
    }

    @Override
    public void accept(Enchantment enchantment, int level) {
        enchantment.onUserHurt(this.attacker, this.target, level);
    }
}
