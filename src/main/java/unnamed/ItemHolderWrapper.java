/*
 * Wraps an ItemHolder: the holder's item goes to the WrapperBase constructor, and the holder
 * itself is kept in a final field. The static block sets tag with the same per-character XOR loop
 * used elsewhere.
 */
package unnamed;

public class ItemHolderWrapper extends WrapperBase
{
    private final ItemHolder holder;
    private static final String tag;
    
    public ItemHolderWrapper(final ItemHolder holder) {
        // getItem is called before the field is stored, so a null holder throws
        // NullPointerException here and no wrapper is built.
        super(holder.getItem());
        this.holder = holder;
    }
    
    // Decodes the obfuscated string constant
    static {
        // Each pass transforms one character with a key chosen by index % 5, until index reaches
        // limit. The interned text becomes tag.
        final char[] chars = "".toCharArray();
        final int length = chars.length;
        int index = 0;
        int limit = length;
        final char[] buffer = chars;
        int state;
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] work = buffer;
                int position = index;
                while (true) {
                    final char c = work[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 89;
                            break;
                        case 1:
                            key = 68;
                            break;
                        case 2:
                            key = 76;
                            break;
                        case 3:
                            key = 29;
                            break;
                        default:
                            key = 117;
                            break;
                    }
                    work[position] = (char) (c ^ key);
                    index++;
                    if (limit != 0) {
                        break;
                    }
                    work = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= index) {
                tag = new String(buffer).intern();
                break;
            }
            state = 0;
        }
    }
}
