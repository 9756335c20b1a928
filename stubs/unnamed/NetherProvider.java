package unnamed;

/** Stand-in for the base game's nether dimension provider (id -1): no sky, one biome. */
public class NetherProvider extends WorldProvider {
    /** The dimension id (the provider base keeps it under its render-distance name). */
    public NetherProvider() {
        this.renderDistance = -1;
    }

    @Override
    protected void initLightmap() {
        this.biomeProvider = new UniformLayer(Biome.hell, 0.0F);
        this.nether = true;
        this.noSky = true;
    }

    /** The nether's terrain: the cave-world generator. */
    @Override
    public WorldView createChunkProvider() {
        return new OverworldChunkGenerator(this.world, this.world.getWorldInfo().isMapFeaturesEnabled(), this.world.getSeed());
    }

    @Override
    public boolean isSurfaceWorld() {
        return false;
    }

    @Override
    public boolean hasVisibleSky() {
        return false;
    }

    @Override
    public String getName() {
        return "Nether";
    }

    @Override
    public String getSaveFolder() {
        return "DIM-1";
    }
}
