package unnamed;

/** Stand-in for the base game's sound category (each has its own volume). */
public enum TextureType { MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, MOBS, ANIMALS, PLAYERS, AMBIENT }
