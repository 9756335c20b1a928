package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the base game's block model shapes: the baked model of each block state (none are baked here). */
public class BlockModelShapes {
    /**
     * getTexture never reads this map and always gives the missing sprite, while the base game
     * uses the state's model's particle texture.
     */
    private final Map<StateHolder, ItemContainer> models = new HashMap<StateHolder, ItemContainer>();
    private final ModelMesher modelManager;

    public BlockModelShapes() { this(null); }

    public BlockModelShapes(ModelMesher modelManager) { this.modelManager = modelManager; }

    /** The model manager these shapes belong to. */
    public ModelMesher getModelManager() { return modelManager; }

    public void register(StateHolder state, ItemContainer model) { models.put(state, model); }

    /** The state's baked model, or null when it has none. */
    public ItemContainer getItemContainer(StateHolder state) { return models.get(state); }

    /** The state's particle sprite: with no baked model, the block atlas's missing sprite. */
    public Resource getTexture(StateHolder state) { return Game.getInstance().getTextureMap().getMissingSprite(); }
}
