package unnamed;

/** Stand-in for the base game's sign model: the board and its stem (shown for a standing sign only). */
public class ModelBody extends EntityModel {
    public ModelPart board = new ModelPart(this, 0, 0).addBox(-12.0F, -14.0F, -1.0F, 24, 12, 2);
    public ModelPart stem = new ModelPart(this, 0, 14).addBox(-1.0F, -2.0F, -1.0F, 2, 14, 2);

    /** Draws the board and, if shown, the stem. */
    public void render() {
        this.board.render(0.0625F);
        this.stem.render(0.0625F);
    }
}
