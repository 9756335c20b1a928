package unnamed;

/** Stand-in for the compiler's switch map over the sound entry type (file = 1, event = 2). */
final class PartTypeSwitch {
    static final int[] caseIndex = new int[EntryPart.Type.values().length];

    static {
        caseIndex[EntryPart.Type.FILE.ordinal()] = 1;
        caseIndex[EntryPart.Type.SOUND_EVENT.ordinal()] = 2;
    }
}
