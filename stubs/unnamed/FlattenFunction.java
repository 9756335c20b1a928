package unnamed;

import com.google.common.base.Function;

/** Stand-in for the base game's component flattening step: a copy of the part with its inherited style made its own. */
final class FlattenFunction implements Function {
    @Override
    public Object apply(Object input) {
        ChatComponent copy = ((ChatComponent) input).duplicate();
        copy.setStyle(copy.getStyle().createDeepCopy());
        return copy;
    }
}
