package unnamed;

/** Stand-in for the base game's item mesh definition: the model location of a stack (also ItemMeshDefinition, ModelSource). */
public interface ItemOverride {
    /**
     * Gives a Packet in this stub; the base game returns a model resource location.
     */
    Packet getModel(ItemStack stack);
}
