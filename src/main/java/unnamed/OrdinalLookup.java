/*
 * Maps LookupType ordinals to case numbers 1 to 5, in an array sized to the current constant
 * count. Catching NoSuchFieldError leaves 0 for any constant that is absent at run time.
 */
package unnamed;

final class OrdinalLookup {
	static final int[] ordinalMap;
	private static final String lookupKey = "";

	// Maps LookupType ordinals to switch case indices.
	static {
		ordinalMap = new int[LookupType.values().length];
		try {
			ordinalMap[LookupType.FIRST.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			ordinalMap[LookupType.SECOND.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			ordinalMap[LookupType.THIRD.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			ordinalMap[LookupType.FOURTH.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			ordinalMap[LookupType.FIFTH.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
	}
}
