package unnamed;

/** Stand-in for the base game's resource id: a namespace (default "base") and a path. */
public class ResourceLocation implements Comparable<ResourceLocation> {
    static final String DEFAULT_NAMESPACE = "base";
    protected final String namespace;
    protected final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace == null || namespace.isEmpty() ? DEFAULT_NAMESPACE : namespace.toLowerCase();
        this.path = path;
    }

    /** "namespace:path", or only a path in the default namespace. */
    public ResourceLocation(String location) {
        this(split(location)[0], split(location)[1]);
    }

    private static String[] split(String location) {
        int colon = location.indexOf(':');
        // Any prefix before the colon is kept as the namespace here, even one character; the
        // game's splitter keeps it only when the colon is past index 1, so "a:b" gets the default
        // namespace there.
        return colon >= 0 ? new String[]{location.substring(0, colon), location.substring(colon + 1)} : new String[]{null, location};
    }

    public String getNamespace() { return this.namespace; }
    public String getResourceDomain() { return this.namespace; }
    public String getPath() { return this.path; }
    public String getResourcePath() { return this.path; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ResourceLocation)) return false;
        ResourceLocation location = (ResourceLocation) other;
        return this.namespace.equals(location.namespace) && this.path.equals(location.path);
    }

    @Override
    public int hashCode() { return 31 * this.namespace.hashCode() + this.path.hashCode(); }

    @Override
    public int compareTo(ResourceLocation other) {
        int result = this.namespace.compareTo(other.namespace);
        return result != 0 ? result : this.path.compareTo(other.path);
    }

    @Override
    public String toString() { return this.namespace + ':' + this.path; }

    public String getDomain() { return this.namespace; }
}
