/*
 * Holds per-dimension settings and sky maths for a world. setWorld binds the world, records its
 * type and generator options, builds the biome provider and fills the 16-entry brightness table.
 * Later calls such as createChunkProvider, getChunkSize and getCoordinateScale branch on that
 * recorded type, so setWorld must come first. The sky methods turn world time into a celestial
 * angle, a moon phase, a sunrise colour and a fog colour. forDimension maps a numeric id to a
 * subclass, which supplies the name and save folder.
 */
package unnamed;

public abstract class WorldProvider {
    
    public static final float[] BRIGHTNESS_CURVE = new float[] {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};
    protected World2 world;
    private DimensionType dimensionType;
    private String name;
    protected ChunkSource biomeProvider;
    protected boolean nether;
    protected boolean noSky;
    /**
     * Indexed by light level 0 to 15 and filled by calculateBrightness. getBrightnessTable returns
     * this same array, so callers see any later refill.
     */
    public final float[] brightnessTable = new float[16];
    protected int renderDistance;
    /**
     * Reused output buffer for getSunriseColor, so each call overwrites the array that an earlier
     * call returned.
     */
    private final float[] sunColor = new float[4];

    public final void setWorld(World2 world) {
        this.world = world;
        this.dimensionType = world.getWorldInfo().getWorldType();
        // name holds the generator options string, which is later passed to the chunk generators.
        this.name = world.getWorldInfo().getGeneratorOptions();
        // initLightmap reads this.world, so the field must be set first; it builds biomeProvider,
        // and the brightness table is filled after it.
        this.initLightmap();
        
        this.calculateBrightness();
    }

    public void calculateBrightness() {
        int debugView = Config.debugMode;
        float brightness = 0.0F;
        
        // With brightness at 0, each entry is (1 - r) / (3r + 1) for r = 1 - i/15: level 0 gives
        // 0, level 5 gives (1/3)/3 ≈ 0.111, and level 15 gives 1. In debug mode the loop stops
        // after level 0, leaving levels 1 to 15 untouched.
        for(int i = 0; i <= 15; ++i) {
            float rawCurve = 1.0F - (float)i / 15.0F;
            this.brightnessTable[i] = (1.0F - rawCurve) / (rawCurve * 3.0F + 1.0F) * (1.0F - brightness) + brightness;
            if(debugView != 0) break;
        }
    }

    protected void initLightmap() {
        int debugView = Config.debugMode;
        DimensionType dimension = this.world.getWorldInfo().getWorldType();
        
        // For the overworld, the generator options are parsed and their total width chooses a
        // biome through Biome.getBiome, with Biome.DEFAULT as the second argument and 0.5 as the
        // layer value.
        if (dimension == DimensionType.OVERWORLD) {
            final ParsedConfig biomeLayer = ParsedConfig.parse(this.world.getWorldInfo().getGeneratorOptions());
            this.biomeProvider = new UniformLayer(Biome.getBiome(biomeLayer.getTotalWidth(), Biome.DEFAULT), 0.5F);
            if(debugView == 0) return;
        }
        
        if (dimension == DimensionType.NETHER) {
            this.biomeProvider = new UniformLayer(Biome.NETHER, 0.0F);
            if(debugView == 0) return;
        }
        
        // Reached for any other dimension type, and in debug mode for every type, in which case it
        // overwrites the layer set above.
        this.biomeProvider = new ChunkSource(this.world);
    }

    public WorldView createChunkProvider() {
        // The overworld and the nether get their own providers; END and every other type share the
        // same NoiseChunkGenerator call.
        return this.dimensionType == DimensionType.OVERWORLD ? new OverworldChunkProvider(this.world, this.world.getSeed(), this.world.getWorldInfo().isMapFeaturesEnabled(), this.name) : 
        	(this.dimensionType == DimensionType.NETHER ? new NetherChunkProvider(this.world) : 
        		(this.dimensionType == DimensionType.END ? new NoiseChunkGenerator(this.world, this.world.getSeed(), this.world.getWorldInfo().isMapFeaturesEnabled(), this.name) : 
        			new NoiseChunkGenerator(this.world, this.world.getSeed(), this.world.getWorldInfo().isMapFeaturesEnabled(), this.name)));
    }

    public boolean hasGrassSurfaceAt(int x, int z) {
        // y is passed as 0; the result depends only on whether the surface block of column x, z is
        // Blocks.GROUND.
        return this.world.getSurfaceBlock(new BlockPos(x, 0, z)) == Blocks.GROUND;
    }

    public float getCelestialAngle(long time, float partialTicks) {
        // Time is wrapped to one 24000-tick cycle and shifted back a quarter, then brought into
        // 0..1 once: time 0 gives -0.25, which is raised to 0.75.
        int wrappedTime = (int)(time % 24000L);
        float celestialAngle = ((float)wrappedTime + partialTicks) / 24000.0F - 0.25F;
        if(celestialAngle < 0.0F) celestialAngle++;
        if(celestialAngle > 1.0F) celestialAngle--;
    	
    	float celestialAngleLinear = celestialAngle;
        // Moves the linear angle a third of the way toward a cosine-eased one: 0.75 eases to about
        // 0.854, giving 0.75 + 0.104 / 3 ≈ 0.785, while time 6000 yields exactly 0.
        celestialAngle = 1.0F - (float)((Math.cos((double)celestialAngle * Math.PI) + 1.0) / 2.0);
        celestialAngle = celestialAngleLinear + (celestialAngle - celestialAngleLinear) / 3.0F;
        
        return celestialAngle;
    }

    public int getMoonPhase(long time) {
        // Days are counted in 24000-tick steps, and the +8 keeps negative times within 0..7: time
        // -24000 gives -1 % 8 = -1, then 7.
        return (int)(time / 24000L % 8L + 8L) % 8;
    }

    public boolean isSurfaceWorld() {
        return true;
    }
    
    public float[] getSunriseColor(float celestialAngle, float partialTicks) {
        float f2 = 0.4F;
        float f3 = MathHelper.sin(celestialAngle * 3.1415927F * 2.0F) - 0F;
        float f4 = -0F;
        // A colour is produced only while the sine of the angle is within ±0.4 of zero; otherwise
        // the result is null. Angle 0 gives f3 = 0 and f5 = 0.5, so RGB is 0.85, 0.375, 0.2 and
        // alpha is (1 - 0.99)² = 0.0001.
        if (f3 >= f4 - f2 && f3 <= f4 + f2) {
            float f5 = (f3 - f4) / f2 * 0.5F + 0.5F;
            float f6 = 1.0F - (1.0F - MathHelper.cos(f5 * 3.1415927F)) * 0.99F;
            f6 = f6 * f6;
            this.sunColor[0] = f5 * 0.3F + 0.7F;
            this.sunColor[1] = f5 * f5 * 0.7F + 0.2F;
            this.sunColor[2] = f5 * f5 * 0.0F + 0.2F;
            this.sunColor[3] = f6;
            return this.sunColor;
        } else {
            return null;
        }
    }

    public SpawnPos getFogColor(float celestialAngle, float partialTicks) {
        float celestialAngleNormalized = MathHelper.sin(celestialAngle * 3.1415927F * 2.0F);
        // Intensity is clamped to 0..1; at zero, red and green keep 6% of their base value and
        // blue keeps 9%.
        float intensity = MathHelper.clamp(celestialAngleNormalized * 2.0F + 0.5F, 0.0F, 1.0F);
        float colorR = 0.7529412F;
        float colorG = 0.84705883F;
        float colorB = 1.0F;
        colorR = colorR * (intensity * 0.94F + 0.06F);
        colorG = colorG * (intensity * 0.94F + 0.06F);
        colorB = colorB * (intensity * 0.91F + 0.09F);
        return new SpawnPos(colorR, colorG, colorB);
    }

    public boolean hasVisibleSky() {
        return true;
    }

    public static WorldProvider forDimension(int dimensionId) {
        // Ids -1, 0 and 1 map to the three subclasses; any other id yields null.
        return dimensionId == -1 ? new NetherProvider() : (dimensionId == 0 ? new OverworldProvider() : (dimensionId == 1 ? new TileEntityHopper() : null));
    }

    public float getCloudHeight() {
        return 128.0F;
    }

    public boolean hasGround() {
        return true;
    }

    public BlockPos getSpawnPoint() {
        return null;
    }

    public int getChunkSize() {
        // This and getCoordinateScale differ only for the overworld: chunk size 4 and scale 1
        // there, versus 64 and 1/32 for every other type.
        return this.dimensionType == DimensionType.OVERWORLD ? 4 : 64;
    }

    public double getCoordinateScale() {
        return this.dimensionType == DimensionType.OVERWORLD ? 1.0D : 1.0D / 32.0D;
    }

    public boolean isSpawnBlocked(int x, int z) {
        return false;
    }

    public abstract String getName();
    
    public abstract String getSaveFolder();

    public ChunkSource getBiomeProvider() {
        return this.biomeProvider;
    }

    public boolean isNether() {
        return this.nether;
    }

    public boolean hasNoSky() {
        return this.noSky;
    }

    public float[] getBrightnessTable() {
        return this.brightnessTable;
    }

    public int getRenderDistance() {
        return this.renderDistance;
    }

    public Navigator createChunkData() {
        return new Navigator();
    }

    private static final String decodedText;

    static {
        decodedText = decode("");
    }

    // XORs each character with a key that repeats every five characters
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // Position 2 of each block uses key 111; for example, index 12 does, since 12 % 5 = 2.
            switch (i % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 20;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
    
}
