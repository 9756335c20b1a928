/*
 * Guava Function mapping a ChatComponent to its iterator; apply casts its input, so any other type
 * raises ClassCastException.
 */
package unnamed;

import com.google.common.base.Function;

import java.util.Iterator;

final class IteratorFunction implements Function {
    private static final String FUNCTION_TAG = "".intern();

    public Iterator iteratorOf(ChatComponent comp) {
        return comp.iterator();
    }

    @Override
    public Object apply(Object input) {
        return this.iteratorOf((ChatComponent) input);
    }
}
