package unnamed;

import java.util.Random;

// Stand-in for the base game's villager trade-list entry: adds its offers to a merchant's list.
public interface WaveSpawn {
    void decorate(FireworkList list, Random rand);
}
