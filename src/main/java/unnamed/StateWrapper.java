package unnamed;

public class StateWrapper extends JumpHelper {
    final ChestedHorseEntity primary;
    private ChestedHorseEntity delegate;
    private boolean flag = false;
    private static final String lookupKey = "";

    public StateWrapper(ChestedHorseEntity rabbit, ChestedHorseEntity entity) {
        super(entity);
        this.primary = rabbit;
        this.delegate = entity;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void deactivate() {
        if (this.enabled) {
            this.delegate.beginEating(Flag.STEP);
            this.enabled = false;
        }
    }
}
