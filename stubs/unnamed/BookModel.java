package unnamed;

/** Stand-in for the base game's enchanting-table book model: covers, page blocks, two flipping pages and the spine. */
public class BookModel extends EntityModel {
    public ModelPart coverRight = new ModelPart(this).setTextureOffset(0, 0).addBox(-6.0F, -5.0F, 0.0F, 6, 10, 0);
    public ModelPart coverLeft = new ModelPart(this).setTextureOffset(16, 0).addBox(0.0F, -5.0F, 0.0F, 6, 10, 0);
    public ModelPart pagesRight = new ModelPart(this).setTextureOffset(0, 10).addBox(0.0F, -4.0F, -0.99F, 5, 8, 1);
    public ModelPart pagesLeft = new ModelPart(this).setTextureOffset(12, 10).addBox(0.0F, -4.0F, -0.01F, 5, 8, 1);
    public ModelPart flippingPageRight = new ModelPart(this).setTextureOffset(24, 10).addBox(0.0F, -4.0F, 0.0F, 5, 8, 0);
    public ModelPart flippingPageLeft = new ModelPart(this).setTextureOffset(24, 10).addBox(0.0F, -4.0F, 0.0F, 5, 8, 0);
    public ModelPart bookSpine = new ModelPart(this).setTextureOffset(12, 0).addBox(-1.0F, -5.0F, 0.0F, 2, 10, 0);

    public BookModel() {
        this.coverRight.setPosition(0.0F, 0.0F, -1.0F);
        this.coverLeft.setPosition(0.0F, 0.0F, 1.0F);
        this.bookSpine.rotateAngleY = (float) Math.PI / 2.0F;
    }

    public void render(Entity3 entity, float age, float pageRight, float pageLeft, float spread, float pitch, float scale) {
        this.setRotationAngles(age, pageRight, pageLeft, spread, pitch, scale, entity);
        for (ModelPart part : new ModelPart[] {coverRight, coverLeft, bookSpine, pagesRight, pagesLeft, flippingPageRight, flippingPageLeft}) {
            part.render(scale);
        }
    }

    /** Opens the book by the spread, with the flipping pages at their places. */
    public void setRotationAngles(float age, float pageRight, float pageLeft, float spread, float pitch, float scale, Entity3 entity) {
        float open = (MathHelper.sin(age * 0.02F) * 0.1F + 1.25F) * spread;
        this.coverRight.rotateAngleY = (float) Math.PI + open;
        this.coverLeft.rotateAngleY = -open;
        this.pagesRight.rotateAngleY = open;
        this.pagesLeft.rotateAngleY = -open;
        this.flippingPageRight.rotateAngleY = open - open * 2.0F * pageRight;
        this.flippingPageLeft.rotateAngleY = open - open * 2.0F * pageLeft;
        float x = MathHelper.sin(open);
        this.pagesRight.positionX = this.pagesLeft.positionX = this.flippingPageRight.positionX = this.flippingPageLeft.positionX = x;
    }
}
