package unnamed;

/** Stand-in for the base game's moving sound: a positioned sound the sound system updates each tick until done. */
public abstract class MovingSound extends ParticleEffect2 implements StateCheckable {
    protected boolean donePlaying;

    protected MovingSound(ResourceLocation location) { super(location); }

    public boolean isReady() { return donePlaying; }

    /** Each tick: the files override it under this name. */
    public abstract void update();

    public void tick() { update(); }
}
