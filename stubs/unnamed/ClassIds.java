package unnamed;

import java.lang.reflect.Constructor;

/** Stand-in for the base game's structure id registry: a start or piece is saved under its class's name and made again from it. */
public class ClassIds {
    /** The key the starts and pieces save their id under: one of their hidden keys, empty here as theirs are. */
    private static final String ID_KEY = "";

    public static String getId(Object startOrPiece) {
        // The base game looks the id up in its table of registered structure names, while this
        // stub uses the class's simple name.
        return startOrPiece.getClass().getSimpleName();
    }

    private static Object create(CompoundTag tag) {
        try {
            Constructor c = Class.forName(ClassIds.class.getPackage().getName() + "." + tag.getString(ID_KEY)).getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The piece saved in the tag, loaded; null for an unknown id. */
    public static StructureUtil load(Tag tag, World2 world) {
        Object piece = create((CompoundTag) tag);
        if (piece instanceof StructureUtil) {
            ((StructureUtil) piece).load(world, (CompoundTag) tag);
            return (StructureUtil) piece;
        }
        return null;
    }

    /** The start saved in the tag, loaded; null for an unknown id. */
    public static Structure loadStart(CompoundTag tag, World2 world) {
        Object start = create(tag);
        if (start instanceof Structure) {
            ((Structure) start).readNbt(world, tag);
            return (Structure) start;
        }
        return null;
    }
}
