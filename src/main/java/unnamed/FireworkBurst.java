/*
 * Drives one firework explosion as a short-lived entity that draws nothing itself. The constructor
 * reads a list of explosion compound tags and derives lifetime from it. tick then plays a launch
 * sound on the first tick and emits one explosion every second tick through spawnSphere, spawnPath
 * or spawnScatter. Each of those hands its particles to spawnParticle, which feeds the shared
 * ParticleManager. Once ticks passes lifetime, tick plays an optional twinkle sound and removes
 * the entity, and every tag key and sound-name piece comes from the keys table built by the static
 * initializer.
 */
package unnamed;

public class FireworkBurst extends Entity
{
    /**
     * Lookup table filled by the static initializer. Indexes 6, 2, 10, 5 and 4 name the
     * per-explosion fields read in tick, 11 names the explosion list, and 0, 1, 3, 7, 8 and 9 are
     * pieces joined into sound names.
     */
    private static final String[] keys;
    private static final String nameKey;
    /**
     * Ticks since spawn; the even values 0, 2, 4 and so on select explosion ticks/2.
     */
    private int ticks;
    /**
     * Receives every particle this burst spawns, the flash included.
     */
    private final ParticleManager effects;
    /**
     * Null when no data tag was given or its list was empty, which suppresses both the launch
     * sound and all explosions.
     */
    private NbtList explosions;
    /**
     * Set by the constructor when an explosion asks for twinkling; tick plays the closing sound
     * only if it is set.
     */
    boolean twinkle;
    
    /**
     * Copies the velocity into the entity, since the super call passes zero, and derives lifetime.
     * With no tag, lifetime stays 8. Otherwise it is two ticks per explosion minus one, so the
     * last explosion at tick 2(n−1) still fires; for example, 3 explosions give 5. The first
     * explosion flagged under keys[10] adds 15 ticks (giving 20) and ends the scan, so several
     * twinkling explosions still add 15 only once.
     */
    public FireworkBurst(final World2 world2, final double x, final double y, final double z, final double vx, final double vy, final double vz, final ParticleManager effectManager, final CompoundTag dataTag) {
        super(world2, x, y, z, 0.0, 0.0, 0.0);
        final int flag = Config.controlFlag;
        this.motionX = vx;
        this.motionY = vy;
        this.motionZ = vz;
        this.effects = effectManager;
        this.lifetime = 8;
        if (dataTag != null) {
            // Asks for entries of tag type 10, which are then read back with getCompound.
            this.explosions = dataTag.getList(FireworkBurst.keys[11], 10);
            // An empty list is treated like no data: explosions becomes null and lifetime keeps
            // its default of 8.
            if (this.explosions.size() == 0) {
                this.explosions = null;
                if (flag == 0) {
                    return;
                }
            }
            this.lifetime = this.explosions.size() * 2 - 1;
            for (int i = 0; i < this.explosions.size(); ++i) {
                final CompoundTag explosion = this.explosions.getCompound(i);
                if (explosion.getBoolean(FireworkBurst.keys[10])) {
                    this.twinkle = true;
                    this.lifetime += 15;
                    if (flag == 0) {
                        return;
                    }
                }
                if (flag != 0) {
                    break;
                }
            }
        }
    }
    
    /**
     * Left empty: everything visible comes from the particles handed to effects.
     */
    @Override
    public void render(final BufferBuilder renderer, final Entity3 entity, float partialTicks, final float rotationX, final float rotationZ, final float rotationYZ, final float rotationXY, final float rotationXZ) {
    }
    
    /**
     * The explosion block fires only when counter is divisible by divisor and an explosion remains
     * at index ticks/2. With the normal tick % 2 test, a list of three fires on ticks 0, 2 and 4.
     * The counter is then advanced and compared with lifetime on every call.
     */
    @Override
    public void tick() {
        final int flag = Config.controlFlag;
        // normally tick % 2; when the scan is cut short, the shape type % 1
        int counter;
        int divisor;
        launch: {
            // The launch sound plays only on the very first tick and only when explosions exist.
            if (this.ticks == 0 && this.explosions != null) {
                boolean farAway = this.isFarAway();
                boolean hasLarge = false;
                scan: {
                    // Three or more explosions count as large without their types being inspected.
                    if (this.explosions.size() >= 3) {
                        hasLarge = true;
                        if (flag == 0) {
                            break scan;
                        }
                    }
                    for (int i = 0; i < this.explosions.size(); ++i) {
                        // An explosion of type 1, the large sphere, also switches the launch sound
                        // to its large variant.
                        counter = this.explosions.getCompound(i).getByte(FireworkBurst.keys[6]);
                        divisor = 1;
                        if (flag != 0) {
                            break launch;
                        }
                        if (counter == divisor) {
                            hasLarge = true;
                            if (flag == 0) {
                                break;
                            }
                        }
                        if (flag != 0) {
                            break;
                        }
                    }
                }
                // The name is keys[8] plus the large or small suffix, plus keys[7] for a distant
                // listener. Volume is 20 and pitch varies randomly between 0.95 and 1.05.
                final String soundName = FireworkBurst.keys[8] + (hasLarge ? FireworkBurst.keys[1] : FireworkBurst.keys[0]) + (farAway ? FireworkBurst.keys[7] : "");
                this.world.playSound(this.posX, this.posY, this.posZ, soundName, 20.0f, 0.95f + this.random.nextFloat() * 0.1f, true);
            }
            counter = this.ticks;
            divisor = 2;
        }
        // ticks/2 picks the explosion. For example, ticks 4 selects index 2, while ticks 6 with
        // three explosions selects nothing.
        if (counter % divisor == 0 && this.explosions != null && this.ticks / 2 < this.explosions.size()) {
            final int index = this.ticks / 2;
            final CompoundTag explosion = this.explosions.getCompound(index);
            final byte type = explosion.getByte(FireworkBurst.keys[6]);
            final boolean hasTrail = explosion.getBoolean(FireworkBurst.keys[2]);
            final boolean hasTwinkle = explosion.getBoolean(FireworkBurst.keys[10]);
            int[] colors = explosion.getIntArray(FireworkBurst.keys[5]);
            final int[] fadeColors = explosion.getIntArray(FireworkBurst.keys[4]);
            // Each explosion needs at least one color, because spawnParticle draws a random index
            // from it and the flash reads colors[0]. An empty array falls back to
            // DyeItem.EMPTY_INT_ARRAY[0].
            if (colors.length == 0) {
                colors = new int[] { DyeItem.EMPTY_INT_ARRAY[0] };
            }
            // Type 1 is a large sphere, 2 and 3 are outlines traced by spawnPath, and 4 is a
            // scatter. Any other value, including 0, produces a small sphere.
            shape: {
                if (type == 1) {
                    this.spawnSphere(0.5, 4, colors, fadeColors, hasTrail, hasTwinkle);
                    if (flag == 0) {
                        break shape;
                    }
                }
                if (type == 2) {
                    // A six-point outline, not trailing, so its three rotated copies sit about 61
                    // degrees (0.34π) apart.
                    this.spawnPath(0.5, new double[][] { { 0.0, 1.0 }, { 0.3455, 0.309 }, { 0.9511, 0.309 }, { 0.3795918367346939, -0.12653061224489795 }, { 0.6122448979591837, -0.8040816326530612 }, { 0.0, -0.35918367346938773 } }, colors, fadeColors, hasTrail, hasTwinkle, false);
                    if (flag == 0) {
                        break shape;
                    }
                }
                if (type == 3) {
                    // A twelve-point outline, trailing, so its three rotated copies sit only about
                    // 6 degrees (0.034π) apart.
                    this.spawnPath(0.5, new double[][] { { 0.0, 0.2 }, { 0.2, 0.2 }, { 0.2, 0.6 }, { 0.6, 0.6 }, { 0.6, 0.2 }, { 0.2, 0.2 }, { 0.2, 0.0 }, { 0.4, 0.0 }, { 0.4, -0.6 }, { 0.2, -0.6 }, { 0.2, -0.4 }, { 0.0, -0.4 } }, colors, fadeColors, hasTrail, hasTwinkle, true);
                    if (flag == 0) {
                        break shape;
                    }
                }
                if (type == 4) {
                    this.spawnScatter(colors, fadeColors, hasTrail, hasTwinkle);
                    if (flag != 0) {
                        this.spawnSphere(0.25, 2, colors, fadeColors, hasTrail, hasTwinkle);
                    }
                }
                else {
                    this.spawnSphere(0.25, 2, colors, fadeColors, hasTrail, hasTwinkle);
                }
            }
            // The flash splits the first color into RGB bytes scaled to 0–1. For example, 0xFF8000
            // gives red 1.0, green 128/255 ≈ 0.50 and blue 0.
            final int color = colors[0];
            final float red = ((color & 0xFF0000) >> 16) / 255.0f;
            final float green = ((color & 0xFF00) >> 8) / 255.0f;
            final float blue = ((color & 0xFF) >> 0) / 255.0f;
            final SimpleParticle flash = new SimpleParticle(this.world, this.posX, this.posY, this.posZ);
            flash.setColor(red, green, blue);
            this.effects.addParticle(flash);
        }
        // Removal is checked after the increment, so tick runs lifetime + 1 times in total.
        ++this.ticks;
        if (this.ticks > this.lifetime) {
            // The closing sound uses keys[3] for a distant listener and keys[9] otherwise, with
            // pitch between 0.9 and 1.05.
            if (this.twinkle) {
                final boolean farAway = this.isFarAway();
                final String soundName = FireworkBurst.keys[8] + (farAway ? FireworkBurst.keys[3] : FireworkBurst.keys[9]);
                this.world.playSound(this.posX, this.posY, this.posZ, soundName, 20.0f, 0.9f + this.random.nextFloat() * 0.15f, true);
            }
            this.remove();
        }
    }
    
    /**
     * Far means there is no client, no client world, or no player within 16 blocks, since 256 is
     * 16 × 16 in squared distance. Far listeners get the alternate sound names.
     */
    private boolean isFarAway() {
        final Game client = Game.getInstance();
        return client == null || client.getWorld() == null || client.getWorld().getNearestPlayerDistanceSq(this.posX, this.posY, this.posZ) >= 256.0;
    }
    
    /**
     * Every particle starts at the given point with the given velocity; trail maps to blinking and
     * twinkle to flashing. colors must be non-empty because an index is drawn from its length. A
     * null or empty fadeColors skips setTargetColor.
     */
    private void spawnParticle(final double x, final double y, final double z, final double vx, final double vy, final double vz, final int[] colors, final int[] fadeColors, final boolean trail, final boolean twinkle) {
        final FlickerParticle spark = new FlickerParticle(this.world, x, y, z, vx, vy, vz, this.effects);
        spark.setAlpha(0.99f);
        spark.setBlinking(trail);
        spark.setFlashing(twinkle);
        spark.setColor(colors[this.random.nextInt(colors.length)]);
        if (fadeColors != null && fadeColors.length > 0) {
            spark.setTargetColor(fadeColors[this.random.nextInt(fadeColors.length)]);
        }
        this.effects.addParticle(spark);
    }
    
    /**
     * Spawns one particle per surface cell of a cube of side 2·size+1. Each velocity is scaled to
     * length spread, so the cube layout becomes a roughly spherical shell. Size 2 yields 5³ − 3³ =
     * 98 particles and size 4 yields 9³ − 7³ = 386.
     */
    private void spawnSphere(final double spread, final int size, final int[] colors, final int[] fadeColors, final boolean trail, final boolean twinkle) {
        final int flag = Config.controlFlag;
        final double x = this.posX;
        final double y = this.posY;
        final double z = this.posZ;
        for (int iy = -size; iy <= size; ++iy) {
            for (int ix = -size; ix <= size; ++ix) {
                for (int iz = -size; iz <= size; ++iz) {
                    // Each component gets jitter in (−0.5, 0.5) from the difference of two uniform
                    // draws, which breaks up the grid lines.
                    final double vx = ix + (this.random.nextDouble() - this.random.nextDouble()) * 0.5;
                    final double vy = iy + (this.random.nextDouble() - this.random.nextDouble()) * 0.5;
                    final double vz = iz + (this.random.nextDouble() - this.random.nextDouble()) * 0.5;
                    // Dividing by len rescales the vector to length spread. The small Gaussian
                    // term on the divisor varies each speed slightly around spread, such as around
                    // 0.5 for the large sphere.
                    final double len = MathHelper.sqrt(vx * vx + vy * vy + vz * vz) / spread + this.random.nextGaussian() * 0.05;
                    this.spawnParticle(x, y, z, vx / len, vy / len, vz / len, colors, fadeColors, trail, twinkle);
                    if (flag != 0) {
                        return;
                    }
                    // inside the shell only the two outer z layers are filled
                    if (iy != -size && iy != size && ix != -size && ix != size) {
                        // For size 2, iz jumps from −2 to 1 and the loop increment lands on 2, so
                        // only the two faces are visited.
                        iz += size * 2 - 1;
                    }
                    if (flag != 0) {
                        break;
                    }
                }
                if (flag != 0) {
                    break;
                }
            }
            if (flag != 0) {
                break;
            }
        }
    }
    
    /**
     * Sweeps a 2D outline of (radius, height) points around the vertical axis. It emits one
     * particle for the first point, then makes three rotated copies. Each copy samples every
     * segment at t = 0.25, 0.5, 0.75 and 1.0 and emits a mirrored pair. A path of p points thus
     * spawns 1 + 3·(p−1)·4·2 particles, which is 121 for six points and 265 for twelve.
     */
    private void spawnPath(final double spread, final double[][] path, final int[] colors, final int[] fadeColors, final boolean trail, final boolean twinkle, final boolean trailing) {
        final int flag = Config.controlFlag;
        double startX = path[0][0];
        double startY = path[0][1];
        this.spawnParticle(this.posX, this.posY, this.posZ, startX * spread, startY * spread, 0.0, colors, fadeColors, trail, twinkle);
        // The start angle is random in [0, π), and each copy is offset by a further angleStep·π
        // radians.
        final float angleBase = this.random.nextFloat() * 3.1415927f;
        final double angleStep = trailing ? 0.034 : 0.34;
        for (int n = 0; n < 3; ++n) {
            final double angle = angleBase + n * 3.1415927f * angleStep;
            double fromX = startX;
            double fromY = startY;
            for (int point = 1; point < path.length; ++point) {
                final double toX = path[point][0];
                final double toY = path[point][1];
                // Steps of 0.25 are exact in binary floating point, so t reaches 1.0 and each
                // segment ends on the point the next segment starts from.
                for (double t = 0.25; t <= 1.0; t += 0.25) {
                    final double radius = (fromX + (toX - fromX) * t) * spread;
                    final double height = (fromY + (toY - fromY) * t) * spread;
                    // The interpolated x is a radius rotated by angle into the horizontal plane,
                    // while the interpolated y becomes vertical velocity.
                    final double sinPart = radius * Math.sin(angle);
                    final double cosPart = radius * Math.cos(angle);
                    mirror: {
                        if (flag == 0) {
                            // side −1 and +1 emit the outline and its mirror image across the
                            // axis.
                            for (double side = -1.0; side <= 1.0; side += 2.0) {
                                this.spawnParticle(this.posX, this.posY, this.posZ, cosPart * side, height, sinPart * side, colors, fadeColors, trail, twinkle);
                                if (flag != 0) {
                                    break mirror;
                                }
                            }
                        }
                    }
                    if (flag != 0) {
                        break;
                    }
                }
                fromX = toX;
                fromY = toY;
                if (flag != 0) {
                    break;
                }
            }
        }
    }
    
    /**
     * Emits 70 particles that inherit half the burst's motion. Horizontally they spread by a
     * Gaussian of 0.15 plus one drift shared by the whole call, and vertically they gain an extra
     * upward 0 to 0.5.
     */
    private void spawnScatter(final int[] colors, final int[] fadeColors, final boolean trail, final boolean twinkle) {
        final int flag = Config.controlFlag;
        final double driftX = this.random.nextGaussian() * 0.05;
        final double driftZ = this.random.nextGaussian() * 0.05;
        for (int n = 0; n < 70; ++n) {
            final double vx = this.motionX * 0.5 + this.random.nextGaussian() * 0.15 + driftX;
            final double vz = this.motionZ * 0.5 + this.random.nextGaussian() * 0.15 + driftZ;
            final double vy = this.motionY * 0.5 + this.random.nextDouble() * 0.5;
            this.spawnParticle(this.posX, this.posY, this.posZ, vx, vy, vz, colors, fadeColors, trail, twinkle);
            if (flag != 0) {
                return;
            }
        }
    }
    
    @Override
    public int getRenderType() {
        return 0;
    }
    
    // decodes the string constants
    static {
        // A small state machine stores each finished string where next points. It starts at 11 for
        // nameKey, then takes the default case for slot 0, then cases 0 through 10 for slots 1
        // through 11, after which keys is published.
        final String[] values = new String[12];
        int index = 0;
        String encoded = "";
        int next = 11;
        String decodedName = null;
        outer:
        while (true) {
            final int current = next;
            final char[] chars = encoded.toCharArray();
            final int length = chars.length;
            int pos = 0;
            int stage;
            // A one-character string starts in the transform stage; any other length starts with
            // the completion check.
            if (length == 1) {
                stage = 0;
            }
            else {
                stage = 1;
            }
            while (true) {
                // Each pass XORs the character at pos with a mask chosen by pos % 5 from a fixed
                // five-value cycle, then advances pos by one.
                if (stage == 0) {
                    int at = pos;
                    while (true) {
                        final char c = chars[at];
                        int mask;
                        switch (pos % 5) {
                            case 0:
                                mask = 12;
                                break;
                            case 1:
                                mask = 34;
                                break;
                            case 2:
                                mask = 99;
                                break;
                            case 3:
                                mask = 78;
                                break;
                            default:
                                mask = 122;
                                break;
                        }
                        chars[at] = (char)(c ^ mask);
                        pos++;
                        if (length != 0) {
                            break;
                        }
                        at = length;
                    }
                    stage = 1;
                    continue;
                }
                // Once pos has covered every character, the string is interned and routed by
                // current.
                if (length <= pos) {
                    final String decoded = new String(chars).intern();
                    switch (current) {
                        case 0:
                            values[index] = decoded;
                            index = 2;
                            encoded = "";
                            next = 1;
                            continue outer;
                        case 1:
                            values[index] = decoded;
                            index = 3;
                            encoded = "";
                            next = 2;
                            continue outer;
                        case 2:
                            values[index] = decoded;
                            index = 4;
                            encoded = "";
                            next = 3;
                            continue outer;
                        case 3:
                            values[index] = decoded;
                            index = 5;
                            encoded = "";
                            next = 4;
                            continue outer;
                        case 4:
                            values[index] = decoded;
                            index = 6;
                            encoded = "";
                            next = 5;
                            continue outer;
                        case 5:
                            values[index] = decoded;
                            index = 7;
                            encoded = "";
                            next = 6;
                            continue outer;
                        case 6:
                            values[index] = decoded;
                            index = 8;
                            encoded = "";
                            next = 7;
                            continue outer;
                        case 7:
                            values[index] = decoded;
                            index = 9;
                            encoded = "";
                            next = 8;
                            continue outer;
                        case 8:
                            values[index] = decoded;
                            index = 10;
                            encoded = "";
                            next = 9;
                            continue outer;
                        case 9:
                            values[index] = decoded;
                            index = 11;
                            encoded = "";
                            next = 10;
                            continue outer;
                        case 10:
                            values[index] = decoded;
                            keys = values;
                            break outer;
                        case 11:
                            decodedName = decoded;
                            encoded = "";
                            next = -1;
                            continue outer;
                        default:
                            values[index] = decoded;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue outer;
                    }
                }
                stage = 0;
            }
        }
        // nameKey holds the string captured on the first pass, before any keys slot was filled.
        nameKey = decodedName;
    }
}
