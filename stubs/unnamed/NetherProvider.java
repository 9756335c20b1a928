package unnamed;

/** Stand-in for the base game's nether dimension provider (id -1): no sky, one biome. */
public class NetherProvider extends WorldProvider {
    @Override
    protected void initLightmap() {
        this.lightmap = new UniformLayer(Biome.hell, 0.0F);
        this.dirty = true;
        this.hasLightning = true;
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
