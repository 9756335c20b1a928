package unnamed;

/** Stand-in for the base game's End dimension provider (id 1): one biome, the island generator. */
public class TileEntityHopper extends WorldProvider {
    /** The dimension id (the provider base keeps it under its render-distance name). */
    public TileEntityHopper() {
        this.renderDistance = 1;
    }

    @Override
    protected void initLightmap() {
        this.biomeProvider = new UniformLayer(Biome.sky, 0.0F);
        this.noSky = true;
    }

    @Override
    public WorldView createChunkProvider() {
        return new NoiseChunkGenerator2(this.world, this.world.getSeed());
    }

    @Override
    public boolean isSurfaceWorld() {
        return false;
    }

    @Override
    public String getName() {
        return "The End";
    }

    @Override
    public String getSaveFolder() {
        return "DIM1";
    }
}
