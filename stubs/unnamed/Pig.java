package unnamed;

/** Stand-in for the base game's pig: a saddle-able animal the player can ride. */
public class Pig extends AnimalEntity {
    private boolean saddled;
    private final RiderControl aiController = new RiderControl(0.3F);

    public Pig(World2 world) { super(world); this.setSize(0.9F, 0.9F); }

    public RiderControl getAiController() { return this.aiController; }
    public boolean getSaddled() { return this.saddled; }
    public void setSaddled(boolean saddled) { this.saddled = saddled; }

    @Override
    public AbstractPowerCart createChild(AbstractPowerCart other) { return new Pig(this.world); }
}
