package unnamed;

// Stand-in for the base game's enchantment-helper visitor that fires each enchantment's hit hook.
final class PostAttackHolder implements BlockVisitor {
    public LivingEntity attacker;
    public Entity3 target;

    PostAttackHolder(Object unused) {
    }

    @Override
    public void accept(Enchantment enchantment, int level) {
        enchantment.onEntityDamaged(this.attacker, this.target, level);
    }
}
