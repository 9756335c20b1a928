package unnamed;

/** Stand-in for the base game's entity data entry: type id, index, value and a dirty mark. */
public class DataEntry {
    private final int typeId;
    private final int id;
    private Object value;
    private boolean dirty = true;

    public DataEntry(int typeId, int id, Object value) {
        this.typeId = typeId;
        this.id = id;
        this.value = value;
    }

    public int getTypeId() { return this.typeId; }
    public int getId() { return this.id; }
    public Object getValue() { return this.value; }
    public void setValue(Object value) { this.value = value; }
    public boolean isDirty() { return this.dirty; }
    public void setDirty(boolean dirty) { this.dirty = dirty; }
    public static void setDirtyFlag(DataEntry entry, boolean dirty) { entry.dirty = dirty; }
}
