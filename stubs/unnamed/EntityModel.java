package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the base game's entity model base: its parts, texture size and named texture offsets. */
public class EntityModel {
    public List<ModelPart> parts = new ArrayList<ModelPart>();
    public int textureWidth = 64;
    public int textureHeight = 32;
    private final Map<String, IntPair> textureOffsets = new HashMap<String, IntPair>();

    protected void setTextureOffset(String name, int x, int y) { this.textureOffsets.put(name, new IntPair(x, y)); }

    public IntPair getTextureOffset(String name) { return this.textureOffsets.get(name); }
}
