/*
 * Defines a creative tab that passes its index and name straight to CreativeTab and reports
 * Blocks2.labelItem as its category item.
 */
package unnamed;

final class LabeledOption extends CreativeTab {
	private static final String title;

	// Decodes the class's string constant.
	static {
		// Unlike the blocks that fill several constants, this one has no state switch: it
		// processes one string and assigns it to title once.
		char[] chars = "".toCharArray();
		int len = chars.length;
		int index = 0;
		int end = len;
		char[] chars1 = chars;
		int needsLoop;
		if (len <= 1) {
			needsLoop = 0;
		} else {
			needsLoop = 1;
		}

		while (true) {
			if (needsLoop == 0) {
				char[] chars2 = chars1;
				int pos = index;
				while (true) {
					char ch = chars2[pos];
					int key;
					switch (index % 5) {
						case 0:
							key = 61;
							break;
						case 1:
							key = 71;
							break;
						case 2:
							key = 75;
							break;
						case 3:
							key = 43;
							break;
						default:
							key = 78;
							break;
					}

					chars2[pos] = (char) (ch ^ key);
					index++;
					if ((end = end) != 0) {
						break;
					}

					chars2 = chars1;
					pos = end;
				}

				needsLoop = 1;
			} else {
				if ((end = end) > index) {
					needsLoop = 0;
					continue;
				}

				String value = new String(chars1).intern();
				int pos = end;
				title = value;
				break;
			}
		}
	}

	/**
	 * No state of its own is kept; all behavior beyond getCategory comes from CreativeTab.
	 */
	LabeledOption(int index, String name) {
		super(index, name);
	}

	@Override
	public Item2 getCategory() {
		return Blocks2.labelItem;
	}
}
