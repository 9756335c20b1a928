/*
 * Describes the generic type Map<String, Entry> at runtime, for code that needs the full
 * parameterized type instead of the raw Map class.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

final class MapParameterizedType implements ParameterizedType {
    @Override
    public Type[] getActualTypeArguments() {
        // A new array on each call, so a caller that changes it affects no one else.
        return new Type[]{String.class, Entry.class};
    }

    @Override
    public Type getRawType() {
        return Map.class;
    }

    @Override
    public Type getOwnerType() {
        // Null because Map is a top-level type, not a member of another class.
        return null;
    }

    private static final String text;

    // XOR-decodes the constant; a string of at most one character is decoded before the length check
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        boolean checkLength = length > 1;

        while (true) {
            if (!checkLength && index < length) {
                char c = chars[index];
                int key;
                // The key cycles by index % 5; index 5 wraps back to case 0.
                switch (index % 5) {
                    case 0:
                        key = 90;
                        break;
                    case 1:
                        key = 61;
                        break;
                    case 2:
                        key = 44;
                        break;
                    case 3:
                        key = 46;
                        break;
                    default:
                        key = 27;
                        break;
                }

                chars[index] = (char) (c ^ key);
                index++;
                checkLength = true;
                continue;
            }

            if (length <= index) {
                text = new String(chars).intern();
                break;
            }

            checkLength = false;
        }
    }
}
