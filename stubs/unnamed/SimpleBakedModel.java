package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the base game's simple baked model: quads by face and general quads, flags, particle sprite, transforms. */
public class SimpleBakedModel implements ItemContainer {
    private final Map<Direction2, List> faceQuads = new EnumMap<Direction2, List>(Direction2.class);
    private final List generalQuads;
    private final boolean ambientOcclusion, gui3d;
    private final Resource sprite;
    private final QuadPart transforms;

    public SimpleBakedModel(List generalQuads, boolean ambientOcclusion, boolean gui3d, Resource sprite, QuadPart transforms) {
        this.generalQuads = generalQuads;
        this.ambientOcclusion = ambientOcclusion;
        this.gui3d = gui3d;
        this.sprite = sprite;
        this.transforms = transforms;
        // Each face's list starts empty, since this stub takes no face quads; the base game's
        // model gets them in its constructor.
        for (Direction2 d : Direction2.values()) this.faceQuads.put(d, new ArrayList());
    }

    public List getSlots(Direction2 direction) { return this.faceQuads.get(direction); }
    public List getItems() { return this.generalQuads; }
    public boolean isEmpty() { return this.ambientOcclusion; }
    public boolean canInsert() { return this.gui3d; }
    public boolean canExtract() { return false; }
    public Resource getOwner() { return this.sprite; }
    public QuadPart getPosition() { return this.transforms; }
}
