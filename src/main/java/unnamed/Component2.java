package unnamed;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A themed part of the mod: a view of a click-GUI element or a renderer of a module, made by a theme's serializer for
 * one kind of owner. The registry keeps one made part per kind; each owner object gets a copy of its own, bound to it.
 */
public interface Component2 {

    /** The 2-D draw helper the views share. */
    DrawHelper drawHelper = new DrawHelper();

    /** The copies made for each owner, per made part. */
    Map<Component2, Map<Object, Component2>> COPIES = new WeakHashMap<>();

    /** Binds the part to its owner (the first argument). */
    default Component2 bind(Object... args) {
        return init(args);
    }

    default Component2 init(Object... args) {
        return this;
    }

    /** The part was made by a theme and put in the registry. */
    default void init() {
    }

    default void onLoad() {
    }

    default void onUnload() {
    }

    default void onOpen() {
    }

    default void onTick() {
    }

    /** This part's copy for the owner: made (same class) and bound on first use, then kept. */
    default Component2 forOwner(Object owner) {
        synchronized (COPIES) {
            Map<Object, Component2> copies = COPIES.computeIfAbsent(this, part -> new WeakHashMap<>());
            Component2 copy = copies.get(owner);
            if (copy == null) {
                try {
                    copy = getClass().newInstance().bind(owner);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                copy.onLoad();
                copies.put(owner, copy);
            }
            return copy;
        }
    }
}
