package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Stand-in for the base game's texture manager: loads each texture once, binds it by location, keeps dynamic
 * textures under generated names. Missing art loads as a blank placeholder.
 */
public class ResourceManager2 implements Dispatchable {
    private static final Logger LOGGER = LogManager.getLogger();
    private final Map<ResourceLocation, PackMeta> textures = new HashMap<ResourceLocation, PackMeta>();
    /** The kept textures, by location (textures made elsewhere are put here to be bound by location). */
    public final Map<ResourceLocation, PackMeta> textureObjects = textures;
    private final Map<String, Integer> dynamicCounts = new HashMap<String, Integer>();
    private final ResourceManager resourceManager;

    public ResourceManager2(ResourceManager resourceManager) { this.resourceManager = resourceManager; }

    public void bindTexture(ResourceLocation location) {
        PackMeta texture = textures.get(location);
        if (texture == null) {
            texture = new SimpleTexture(location);
            loadTexture(location, texture);
        }
        GlStateManager.bindTexture(texture.getTextureId());
        this.boundTexture = texture;
    }

    private PackMeta boundTexture;

    /** The texture bound last. */
    public PackMeta getTexture() { return this.boundTexture; }

    /** Loads and keeps the texture; a texture that fails to load is kept as a blank placeholder. */
    public boolean loadTexture(ResourceLocation location, PackMeta texture) {
        boolean ok = true;
        try {
            texture.load(resourceManager);
        } catch (IOException e) {
            LOGGER.warn("Failed to load texture: {}", location);
            texture = new DynamicTexture(16, 16);
            ((DynamicTexture) texture).refreshTexture();
            ok = false;
        }
        textures.put(location, texture);
        return ok;
    }

    public boolean preload(ResourceLocation location) {
        return textures.containsKey(location) || loadTexture(location, new SimpleTexture(location));
    }

    public PackMeta getPackMeta(ResourceLocation location) { return textures.get(location); }

    public PackMeta getTexture(ResourceLocation location) { return this.getPackMeta(location); }

    /** Keeps a dynamic texture under a new name "dynamic/name_n". */
    public ResourceLocation registerTexture(String name, DynamicTexture texture) {
        Integer n = dynamicCounts.get(name);
        n = n == null ? 1 : n + 1;
        dynamicCounts.put(name, n);
        ResourceLocation location = new ResourceLocation("dynamic/" + name + "_" + n);
        loadTexture(location, texture);
        return location;
    }

    public void deleteTexture(ResourceLocation location) {
        PackMeta texture = textures.remove(location);
        if (texture != null) {
            GlStateManager.deleteTexture(texture.getTextureId());
        }
    }

    public void onResourceManagerReload(ResourceManager manager) {
        for (Map.Entry<ResourceLocation, PackMeta> e : textures.entrySet()) {
            loadTexture(e.getKey(), e.getValue());
        }
    }
}
