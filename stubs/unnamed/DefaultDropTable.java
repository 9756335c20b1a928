package unnamed;

/** Stand-in for the base game's default state mapper: the block's registry name, variant from all its properties. */
public class DefaultDropTable extends StateMapperBase {
    protected Packet createValue(StateHolder state) {
        return new Packet(String.valueOf(Config.registry.getKey(state.getBlock())), this.formatEntries(state.getProperties()));
    }
}
