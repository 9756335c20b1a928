package unnamed;

/** Stand-in for the base game's resource reload listener; the files override the reload under either name. */
public interface Dispatchable {
    default void onResourceManagerReload(ResourceManager resourceManager) { dispatch(resourceManager); }

    /**
     * Does nothing unless overridden, whereas in the base game the reload method has no body and
     * every listener must supply it.
     */
    default void dispatch(ResourceManager resourceManager) { }
}
