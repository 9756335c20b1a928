package unnamed;

import java.util.Random;

/** Stand-in for the base game's spider spawn-group data: the effect a spider of the group spawns with (0: none). */
public class SpiderData implements EntityData {
    public int variant;

    /** Picks speed, strength, regeneration or invisibility. */
    public void setRandom(Random random) {
        int i = random.nextInt(5);
        this.variant = i <= 1 ? StatusEffect.SPEED.id : (i <= 2 ? StatusEffect.STRENGTH.id : (i <= 3 ? StatusEffect.REGENERATION.id : StatusEffect.INVISIBILITY.id));
    }
}
