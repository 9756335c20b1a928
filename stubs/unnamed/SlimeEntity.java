package unnamed;

/** Stand-in for the base game's slime: a hostile mob the swamp spawns (its bouncing and splitting are not used here). */
public class SlimeEntity extends Monster {
    public SlimeEntity(World2 world) {
        super(world);
    }
}
