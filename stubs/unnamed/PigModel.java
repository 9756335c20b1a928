package unnamed;

/** Stand-in for the base game's pig model (quadruped: head, body, four legs), grown by an inflation for the saddle. */
public class PigModel extends EntityModel {
    public ModelPart head, body, leg1, leg2, leg3, leg4;
    /** The texture the model is drawn with. */
    public PackMeta texture;

    public PigModel(float inflation) {
        this.head = new ModelPart(this, 0, 0);
        this.head.addInflatedBox(-4.0F, -4.0F, -8.0F, 8, 8, 8, inflation);
        this.head.setPosition(0.0F, 12.0F, -6.0F);
        this.body = new ModelPart(this, 28, 8);
        this.body.addInflatedBox(-5.0F, -10.0F, -7.0F, 10, 16, 8, inflation);
        this.body.setPosition(0.0F, 11.0F, 2.0F);
        this.body.rotateAngleX = (float) Math.PI / 2.0F;
        ModelPart[] legs = new ModelPart[4];
        for (int i = 0; i < 4; i++) {
            legs[i] = new ModelPart(this, 0, 16);
            legs[i].addInflatedBox(-2.0F, 0.0F, -2.0F, 4, 6, 4, inflation);
            legs[i].setPosition(i % 2 == 0 ? -3.0F : 3.0F, 18.0F, i < 2 ? 7.0F : -5.0F);
        }
        this.leg1 = legs[0]; this.leg2 = legs[1]; this.leg3 = legs[2]; this.leg4 = legs[3];
    }

    public void setTexture(PackMeta texture) { this.texture = texture; }

    @Override
    public void render(Entity3 entity, float swing, float swingAmount, float age, float yaw, float pitch, float scale) {
        // This stub ignores the motion arguments and draws every part as built, while the base
        // game's model first turns the head and swings the legs.
        for (ModelPart part : new ModelPart[] {head, body, leg1, leg2, leg3, leg4}) part.render(scale);
    }
}
