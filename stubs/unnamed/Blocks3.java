/*
 * Both selectors are one shared object.
 */
package unnamed;

/** Stand-in for the base game's stronghold block selectors: the random stone-brick walls (plain, cracked, mossy, infested; air inside). */
public class Blocks3 {
    public static final WorldGenerator randomSelector = new RandomLootEntry(null);
    public static final WorldGenerator wallSelector = randomSelector;
}
