package unnamed;

import java.util.Random;

// Stand-in for the base game's villager price range (first..second inclusive; a pair).
public class SpawnRange {
    private final int first;
    private final int second;

    public SpawnRange(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int next(Random rand) {
        return this.first >= this.second ? this.first : this.first + rand.nextInt(this.second - this.first + 1);
    }
}
