package unnamed;

/** Stand-in for the base game's tickable texture object (TextureMap animates its sprites each tick). */
public interface TickableTexture extends PackMeta {
    void tick();
}
