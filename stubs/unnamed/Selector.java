package unnamed;

// Stand-in for the base game's sided inventory: slots open on a face, insert and extract by face.
// The files use two names for each; each default passes on to the other.
public interface Selector extends Base {
    /**
     * Abstract in the base game; here an implementer must override one name of each pair.
     */
    default int[] getSlotsForFace(Direction2 side) { return this.collectIndices(side); }
    default int[] collectIndices(Direction2 side) { return this.getSlotsForFace(side); }

    default boolean canInsertItem(int index, ItemStack stack, Direction2 side) { return this.tryAdd(index, stack, side); }
    default boolean tryAdd(int index, ItemStack stack, Direction2 side) { return this.canInsertItem(index, stack, side); }

    default boolean canExtractItem(int index, ItemStack stack, Direction2 side) { return this.tryRemove(index, stack, side); }
    default boolean tryRemove(int index, ItemStack stack, Direction2 side) { return this.canExtractItem(index, stack, side); }
}
