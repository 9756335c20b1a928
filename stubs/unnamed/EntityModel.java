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

    public boolean child;
    /** The arm swing of the entity drawn (0-1) and whether it rides. */
    public float swingProgress;
    public boolean riding;

    /** Takes the pose flags of another model (armour drawn over a body moves with it). */
    public void setModelAttributes(EntityModel other) {
        this.swingProgress = other.swingProgress;
        this.riding = other.riding;
        this.child = other.child;
    }

    protected void setTextureOffset(String name, int x, int y) { this.textureOffsets.put(name, new IntPair(x, y)); }
    protected void setPartOffset(String name, int x, int y) { this.setTextureOffset(name, x, y); }

    /** Draws the model; the base has no parts of its own to draw. */
    public void render(Entity3 entity, float swing, float swingAmount, float age, float yaw, float pitch, float scale) { }

    /** Poses the parts for the entity; the base keeps them as they are. */
    public void setRotationAngles(float swing, float swingAmount, float age, float yaw, float pitch, float scale, Entity3 entity) { }

    /** Poses the parts from the living entity's state; the base keeps them as they are. */
    public void setLivingAnimations(LivingEntity entity, float swing, float swingAmount, float partialTicks) { }

    public IntPair getTextureOffset(String name) { return this.textureOffsets.get(name); }
}
