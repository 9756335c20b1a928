package unnamed;

/** Stand-in for the base game's switch table over the team visibility rules: each rule's case number (1-4). */
final class VisibilitySwitchMap {
    static final int[] ordinalMap = new int[TextureRef.values().length];

    static {
        ordinalMap[TextureRef.ALWAYS.ordinal()] = 1;
        ordinalMap[TextureRef.NEVER.ordinal()] = 2;
        ordinalMap[TextureRef.HIDE_FOR_OTHER_TEAMS.ordinal()] = 3;
        ordinalMap[TextureRef.HIDE_FOR_OWN_TEAM.ordinal()] = 4;
    }
}
