package unnamed;

import javax.vecmath.Vector3f;

/** Stand-in for the base game's display transform of a model (rotation, translation, scale; also Vector3fTransform). */
public class Part {
    public static final Part DEFAULT = new Part(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));
    public final Vector3f rotation;
    public final Vector3f translation;
    public final Vector3f scale;

    public Part(Vector3f rotation, Vector3f translation, Vector3f scale) {
        this.rotation = new Vector3f(rotation);
        this.translation = new Vector3f(translation);
        this.scale = new Vector3f(scale);
    }
}
