package unnamed;

/** Stand-in for the base game's model element face (cull face, tint index, texture name, UV; also BlockElement, PartFace). */
public class BlockFace {
    public final Direction2 cullFace;
    public final int tintIndex;
    public final String texture;
    public final FaceUv faceUv;

    public BlockFace(Direction2 cullFace, int tintIndex, String texture, FaceUv faceUv) {
        this.cullFace = cullFace;
        this.tintIndex = tintIndex;
        this.texture = texture;
        this.faceUv = faceUv;
    }
}
