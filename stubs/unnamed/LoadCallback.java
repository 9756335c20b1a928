package unnamed;

/** Stand-in for the base game's callback of a world being loaded: told the loaded world. */
public interface LoadCallback {
    void onLoaded(World2 world);
}
