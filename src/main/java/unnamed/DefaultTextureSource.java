package unnamed;

/**
 * Returns the same pair of values for every item.
 */
class DefaultTextureSource implements ItemOverride {
    
    final FontRendererBase provider;

    /**
     * Create a new instance.
     * @param provider the provider
     */
    DefaultTextureSource(FontRendererBase provider) {
        this.provider = provider;
    }
    private final static String[] values = new String[] {"", ""};

    @Override
    public Packet getModel(ItemStack item) {
        return new Packet(values[0], values[1]);
    }
}
