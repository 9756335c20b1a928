package unnamed;

// Stand-in for the base game's active potion effect: effect id, remaining ticks, amplifier, flags.
public class StatusEffectInstance {
    private final int effectId;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles = true;

    public StatusEffectInstance(int effectId, int duration) {
        this(effectId, duration, 0);
    }

    public StatusEffectInstance(int effectId, int duration, int amplifier) {
        this.effectId = effectId;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public StatusEffectInstance(StatusEffectInstance other) {
        this(other.effectId, other.duration, other.amplifier);
        this.ambient = other.ambient;
        this.showParticles = other.showParticles;
    }

    public void combine(StatusEffectInstance other) {
        if (other.amplifier > this.amplifier) {
            this.amplifier = other.amplifier;
            this.duration = other.duration;
        } else if (other.amplifier == this.amplifier && this.duration < other.duration) {
            this.duration = other.duration;
        } else if (!other.ambient && this.ambient) {
            this.ambient = other.ambient;
        }
        this.showParticles = other.showParticles;
    }

    public int getEffectId() {
        return this.effectId;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getAmplifier() {
        return this.amplifier;
    }

    public boolean isDurationMax() {
        // Here a duration of at least 32767 ticks counts as maximal; the base game's effect keeps
        // this as a flag that its callers set, false by default.
        return this.duration >= 32767;
    }

    public void setAmbient(boolean ambient) {
        this.ambient = ambient;
    }

    public boolean isInactive() {
        return this.ambient;
    }

    public boolean isShowParticles() {
        return this.showParticles;
    }

    // One tick: applies the effect when due and counts down; false once it has worn off.
    public boolean update(LivingEntity entity) {
        if (this.duration > 0) {
            if (StatusEffect.BY_ID[this.effectId].isReadyAtTick(this.duration, this.amplifier)) {
                StatusEffect.BY_ID[this.effectId].applyEffectTick(entity, this.amplifier);
            }
            --this.duration;
        }
        return this.duration > 0;
    }

    public CompoundTag write(CompoundTag tag) {
        tag.putByte("Id", (byte) this.effectId);
        tag.putByte("Amplifier", (byte) this.amplifier);
        tag.putInt("Duration", this.duration);
        tag.putBoolean("Ambient", this.ambient);
        tag.putBoolean("ShowParticles", this.showParticles);
        return tag;
    }

    public static StatusEffectInstance fromNbt(Tag nbt) {
        CompoundTag tag = (CompoundTag) nbt;
        int id = tag.getByte("Id");
        if (id < 0 || id >= StatusEffect.BY_ID.length || StatusEffect.BY_ID[id] == null) {
            return null;
        }
        StatusEffectInstance instance = new StatusEffectInstance(id, tag.getInt("Duration"), tag.getByte("Amplifier"));
        instance.ambient = tag.getBoolean("Ambient");
        if (tag.contains("ShowParticles", 1)) {
            instance.showParticles = tag.getBoolean("ShowParticles");
        }
        return instance;
    }
}
