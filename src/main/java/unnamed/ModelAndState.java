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
     * @param model the model
     * @param state the state of the model
     */
    public ModelAndState(PosKey model, CompoundTag state) {
        this.model = model;
        this.state = state;
    }
    
}
