package unnamed;

// Stand-in for the base game's instant effect (applied once, not over time).
public class InstantEffect extends StatusEffect {
    public InstantEffect(int id, ResourceLocation name, boolean bad, int color) {
        super(id, name, bad, color);
    }

    @Override
    public boolean isInstant() {
        return true;
    }

    @Override
    public boolean isReadyAtTick(int tick, int amplifier) {
        return tick >= 1;
    }
}
