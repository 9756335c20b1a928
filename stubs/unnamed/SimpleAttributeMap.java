package unnamed;

/** Stand-in for the base game's server-side attribute map: makes plain attribute instances. */
public class SimpleAttributeMap extends ObjectRegistry {
    @Override
    protected AttributeInstance create(Key key) { return new AttributeInstance(this, key); }
}
