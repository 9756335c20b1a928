package unnamed;

import java.util.List;
import java.util.Map;

/** Stand-in for the base game's JSON block model: elements, texture variables, parent and display transforms. */
public class BlockModel {
    public final List elements;
    private final Map textures;
    public BlockModel parent;
    public final boolean ambientOcclusion;
    public final boolean gui3d;
    private final QuadPart transforms;

    public BlockModel(List elements, Map textures, boolean ambientOcclusion, boolean gui3d, QuadPart transforms) {
        this.elements = elements;
        this.textures = textures;
        this.ambientOcclusion = ambientOcclusion;
        this.gui3d = gui3d;
        this.transforms = transforms;
    }

    public List getElements() { return this.elements.isEmpty() && this.parent != null ? this.parent.getElements() : this.elements; }

    /** True if the texture variable resolves to a texture. */
    public boolean hasTexture(String name) { return !"missingno".equals(this.resolveTexture(name)); }

    /** Follows "#name" references through this model and its parents. */
    public String resolveTexture(String name) {
        String key = name.startsWith("#") ? name.substring(1) : name;
        for (int depth = 0; depth < 16; depth++) {
            String value = this.lookup(key);
            if (value == null) return "missingno";
            if (!value.startsWith("#")) return value;
            key = value.substring(1);
        }
        return "missingno";
    }

    private String lookup(String key) {
        for (BlockModel m = this; m != null; m = m.parent) {
            if (m.textures.containsKey(key)) return (String) m.textures.get(key);
        }
        return null;
    }

    public Part getThirdPersonTransform() { return this.transforms.thirdPerson; }
    public Part getFirstPersonTransform() { return this.transforms.firstPerson; }
    public Part getHeadTransform() { return this.transforms.head; }
    public Part getGuiTransform() { return this.transforms.gui; }
}
