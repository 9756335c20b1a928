package unnamed;

/** Stand-in for the base game's sound attenuation kind. */
public enum AttenuationType { NONE, LINEAR }
