package unnamed;

/** Stand-in for the base game's world renderer (crash details name it as their owner; no members used yet). */
public class Owner2 {
}
