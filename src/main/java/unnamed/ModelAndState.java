package unnamed;

/**
 * Holds a model together with its state.
 */
class ModelAndState {

    public final PosKey model;

    /**
     * The state of the model.
     */
    public final CompoundTag state;

    /**
     * Create a new instance.
     * @param pos the model
     * @param state the state of the model
     */
    public ModelAndState(PosKey pos, CompoundTag state) {
        this.model = pos;
        this.state = state;
    }
    
}
