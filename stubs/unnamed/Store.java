package unnamed;

/** Stand-in for the base game's End decorator: now and then an end-stone spike on the island's top. */
public class Store extends WorldDecorator {
    protected Goal2 spikeFeature = new ColumnFeature(Blocks.END_STONE);

    @Override
    protected void decorateChunk(Biome biome) {
        this.placeAllOres();
        if (this.random.nextInt(5) == 0) {
            int x = this.random.nextInt(16) + 8;
            int z = this.random.nextInt(16) + 8;
            this.spikeFeature.generate(this.world, this.random, this.world.getTopSolidBlock(this.posSource.add(x, 0, z)));
        }
    }
}
