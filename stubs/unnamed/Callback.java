package unnamed;

/** Stand-in for the base game's sprite registration callback (registers a texture map's sprites). */
public interface Callback {
    void handle(TextureMap map);
}
