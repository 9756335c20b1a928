package unnamed;

/** Stand-in for the base game's cow (the animal that EffectTargetGoal's breeding finds). */
public class CowEntity extends AnimalEntity {
    public CowEntity(World2 world) { super(world); this.setSize(0.9F, 1.3F); }

    @Override
    public AbstractPowerCart createChild(AbstractPowerCart other) { return new CowEntity(this.world); }
}
