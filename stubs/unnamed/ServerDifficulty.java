package unnamed;

/** Stand-in for the base game's local difficulty: the world difficulty raised by time spent and moon phase. */
public class ServerDifficulty {
    private final Difficulty difficulty;
    private final float additional;

    public ServerDifficulty(Difficulty difficulty, long worldTime, long inhabitedTime, float moonPhaseFactor) {
        this.difficulty = difficulty;
        this.additional = this.calculate(difficulty, worldTime, inhabitedTime, moonPhaseFactor);
    }

    public float getAdditionalDifficulty() { return this.additional; }

    public float getClampedDifficulty() {
        return this.additional < 2.0F ? 0.0F : (this.additional > 4.0F ? 1.0F : (this.additional - 2.0F) / 2.0F);
    }

    private float calculate(Difficulty difficulty, long worldTime, long inhabitedTime, float moonPhaseFactor) {
        if (difficulty == Difficulty.PEACEFUL) return 0.0F;
        boolean hard = difficulty == Difficulty.HARD;
        float f = 0.75F;
        float g = MathHelper.clamp(((float) worldTime - 72000.0F) / 1440000.0F, 0.0F, 1.0F) * 0.25F;
        f += g;
        float h = 0.0F;
        h += MathHelper.clamp((float) inhabitedTime / 3600000.0F, 0.0F, 1.0F) * (hard ? 1.0F : 0.75F);
        h += MathHelper.clamp(moonPhaseFactor * 0.25F, 0.0F, g);
        if (difficulty == Difficulty.EASY) h *= 0.5F;
        f += h;
        return (float) difficulty.getId() * f;
    }
}
