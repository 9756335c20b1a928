package unnamed;

/**
 * Stand-in for the base game's biped armour layer on the armour layer base: worn armour over a player-shaped body, the
 * inner model (legs) and the outer one; per slot only the parts that piece covers are shown.
 */
public class RendererBase extends ArmorLayer {
    protected EntityModel slimModel;
    protected EntityModel defaultModel;

    public RendererBase(LivingRenderer2 renderer) {
        super(renderer);
    }

    @Override
    protected void initModels() {
        this.initResources();
        this.innerModel = this.slimModel;
        this.outerModel = this.defaultModel;
    }

    /** Makes the inner and the outer armour models. */
    protected void initResources() {
        this.slimModel = new ModelPlayer(0.5F, false);
        this.defaultModel = new ModelPlayer(1.0F, false);
    }

    /** Slot 4 the helmet, 3 the chestplate, 2 the leggings, 1 the boots. */
    @Override
    protected void setModelVisibility(EntityModel model, int slot) {
        if (!(model instanceof ModelPlayer)) return;
        ModelPlayer m = (ModelPlayer) model;
        m.setVisible(false);
        switch (slot) {
            case 1:
                m.rightLeg.showModel = m.leftLeg.showModel = true;
                break;
            case 2:
                m.body.showModel = m.rightLeg.showModel = m.leftLeg.showModel = true;
                break;
            case 3:
                m.body.showModel = m.rightArm.showModel = m.leftArm.showModel = true;
                break;
            case 4:
                m.head.showModel = m.hat.showModel = true;
                break;
            default:
                break;
        }
    }
}
