package unnamed;

/** Stand-in for the base game's infested-block variants: each hides in the look of its model block. */
public enum ValueHolder implements Named {
    /**
     * Only three variants exist in this stub; the game's enum also has mossy, cracked and chiseled
     * stone-brick ones.
     */
    STONE, COBBLESTONE, STONEBRICK;

    /** The stronghold selector's name of the stone-brick variant. */
    public static final ValueHolder value = STONEBRICK;

    /** The plain block this variant looks like. */
    public StateHolder getModelBlock() {
        return this == STONE ? Blocks.STONE.getDefaultState() : this == STONEBRICK ? Blocks.STONEBRICK.getDefaultState() : Blocks.COBBLESTONE.getDefaultState();
    }

    /** The variant that looks like the state's block (stone if none). */
    public static ValueHolder forModelBlock(StateHolder state) {
        for (ValueHolder v : values()) if (v.getModelBlock().getBlock() == state.getBlock()) return v;
        return STONE;
    }

    /** The variant's block metadata. */
    public int getValue() { return this.ordinal(); }

    @Override public String getName() { return this.name().toLowerCase(); }
    @Override public String toString() { return this.getName(); }
}
