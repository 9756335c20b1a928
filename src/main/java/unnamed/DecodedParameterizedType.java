/*
 * Reports a fixed generic type, List with the single type argument ListElement and no owner type,
 * for code that needs a Type object rather than a Class.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

final class DecodedParameterizedType implements ParameterizedType {
    private static final String decodedText = ("").intern();

    DecodedParameterizedType() {}

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{ListElement.class};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
