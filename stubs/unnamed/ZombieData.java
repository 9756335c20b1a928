package unnamed;

/** Stand-in for the base game's zombie spawn-group data: whether the group's zombies are babies and villagers. */
public class ZombieData implements EntityData {
    public final boolean baby, villager;

    public ZombieData(Zombie zombie, boolean baby, boolean villager, Object unused) {
        this.baby = baby;
        this.villager = villager;
    }
}
