package unnamed;

import com.mojang.authlib.GameProfile;

/**
 * Stand-in for the base game's client-side player: its skin and the player-renderer names for what the player keeps
 * (shown skin parts, the item-use count, its bed's yaw, the scoreboard).
 */
public abstract class HumanoidEntity extends PlayerEntity {
    private static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("textures/entity/player_skin.png");

    /** The player's cosmetics (the render add-on's layers), drawn with its model; off and empty until loaded. */
    public final RenderLayers renderLayers = new RenderLayers();

    public HumanoidEntity(World2 world, GameProfile profile) {
        super(world, profile);
    }

    /** The skin (no skins are downloaded in this build: the default one). */
    public ResourceLocation getTextureLocation() {
        return DEFAULT_SKIN;
    }

    /** The skin parts as the shown-parts byte says; the body parts after them are not in the byte and always shown. */
    public boolean isPartVisible(ModelPartFlag part) {
        return part.ordinal() > ModelPartFlag.HAT.ordinal() || this.hasModelPart(part);
    }

    public int getSwingDuration() {
        return this.getItemInUseCount();
    }

    public float getBodyYaw() {
        return this.getBedOrientationInDegrees();
    }

    public ItemStackDataStore getDataStore() {
        return this.getScoreboard();
    }
}
