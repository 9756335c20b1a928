/*
 * Player-model renderer that stacks render layers and, before each draw, sets which model parts
 * and held-item poses to show for the entity. Generic entity callbacks are cast to HumanoidEntity
 * and forwarded to typed versions. Sneaking lowers the model, entities that are alive and report
 * isLeashable are shifted and rotated by their sleep fields, and name tags and labels are skipped
 * while the HiddenOverlayEffect module is enabled. renderHead and renderBody draw single parts in
 * a neutral pose.
 */
package unnamed;

public class LivingRenderer extends LivingRenderer2 {

    private boolean smallArms;

    public LivingRenderer(RenderManager manager) {
        this(manager, false);
    }

    /**
     * smallArms selects the ModelPlayer arm variant.
     */
    public LivingRenderer(RenderManager manager, boolean smallArms) {
        super(manager, new ModelPlayer(0.0f, smallArms), 0.5f);
        this.smallArms = smallArms;
        this.addLayer(new RendererBase(this));
        this.addLayer(new RendererBase(this));
        this.addLayer(new RandomParticleEmitter(this));
        this.addLayer(new HeldItemLayer(this));
        this.addLayer(new ElytraLayer(this));
        this.addLayer(new CapeLayer(getModel().cape));
        // the render add-on's cosmetics of the player, on its model
        this.addLayer(new LayerRenderer() {
            public void render(LivingEntity entity, float swing, float swingAmount, float partialTicks, float age, float yaw, float pitch, float scale) {
                ((HumanoidEntity) entity).renderLayers.renderLayers(getModel(), (HumanoidEntity) entity, partialTicks, scale);
            }

            public boolean allowsHurtOverlay() {
                return false;
            }
        });
    }

    public ModelPlayer getModel() {
        return (ModelPlayer) super.getModel();
    }

    public void renderEntityAt(HumanoidEntity entity, double x, double y, double z, float f, float f1) {
        // Invisible entities are still drawn when they are the view entity.
        if (!entity.isInvisible() || renderManager.renderViewEntity == entity) {
            double offsetY = y;
            // Sneaking lowers the model by 0.125, except for ClientConfig entities.
            if (entity.isSneaking() && !(entity instanceof ClientConfig)) {
                offsetY = y - 0.125;
            }
            // Part visibility and poses must be set before the superclass draws the model.
            this.setupModelState(entity);
            super.doRender(entity, x, offsetY, z, f, f1);
        }
    }

    /**
     * Spectators show only the hat and cape. Otherwise each part follows the entity's visibility
     * flag, and heldItemRight is 0 for an empty hand, 1 for an item, or 3 when blocking; a bow in
     * use sets aimedBow instead.
     */
    private void setupModelState(HumanoidEntity entity) {
        int flag = Config.flag;
        ModelPlayer model = getModel();
        if (entity.isSpectator()) {
            model.setVisible(false);
            model.cape.showModel = true;
            model.hat.showModel = true;
            if (flag == 0) return;
        }
        ItemStack held = entity.inventory.getHeldItem();
        model.setVisible(true);
        model.hat.showModel = entity.isPartVisible(ModelPartFlag.HAT);
        model.body.showModel = entity.isPartVisible(ModelPartFlag.BODY);
        model.leftArm.showModel = entity.isPartVisible(ModelPartFlag.LEFT_ARM);
        model.rightArm.showModel = entity.isPartVisible(ModelPartFlag.RIGHT_ARM);
        model.leftLeg.showModel = entity.isPartVisible(ModelPartFlag.LEFT_LEG);
        model.rightLeg.showModel = entity.isPartVisible(ModelPartFlag.RIGHT_LEG);
        model.heldItemLeft = 0;
        model.aimedBow = false;
        model.sneak = entity.isSneaking();
        if (held == null) {
            model.heldItemRight = 0;
            if (flag == 0) return;
        }
        model.heldItemRight = 1;
        if (entity.getSwingDuration() > 0) {
            EnumAction action = held.getUseAnimation();
            if (action == EnumAction.BLOCK) {
                model.heldItemRight = 3;
                if (flag == 0) return;
            }
            if (action == EnumAction.BOW) {
                model.aimedBow = true;
            }
        }
    }

    protected ResourceLocation getTexture(HumanoidEntity obj) {
        return obj.getTextureLocation();
    }

    public void translateModel() {
        GlStateManager.translate(0.0f, 0.1875f, 0.0f);
    }

    protected void scaleModel(HumanoidEntity entity, float f) {
        // 0.9375 is 15/16.
        float scale = 0.9375f;
        GlStateManager.scale(scale, scale, scale);
    }

    protected void renderLabel(HumanoidEntity entity, double x, double y, double z, String text, float scale, double distanceSq) {
        // Within 10 blocks (100 squared), the score for display slot 2 is drawn and the name label
        // is raised by 1.15 line heights times scale.
        if (distanceSq < 100.0) {
            ItemStackDataStore data = entity.getDataStore();
            ScoreHolder slot = data.getSlot(2);
            if (slot != null) {
                Score binding = data.getScore(entity.getName(), slot);
                this.renderLabelInfo(entity, binding.getName() + " " + slot.getDisplayName(), x, y, z, 64);
                y += (double) (this.getFontRenderer().lineHeight * 1.15f * scale);
            }
        }
        super.renderLabel(entity, x, y, z, text, scale, distanceSq);
    }

    /**
     * Swing and sneak are reset after setupModelState so the head is drawn in a neutral pose;
     * 0.0625 is 1/16.
     */
    public void renderHead(HumanoidEntity entity) {
        float scale = 1.0f;
        GlStateManager.color(scale, scale, scale);
        ModelPlayer model = this.getModel();
        this.setupModelState(entity);
        model.swingProgress = 0.0f;
        model.sneak = false;
        model.render(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0625f, entity);
        model.renderHead();
    }

    public void renderBody(HumanoidEntity entity) {
        float scale = 1.0f;
        GlStateManager.color(scale, scale, scale);
        ModelPlayer model = this.getModel();
        this.setupModelState(entity);
        model.sneak = false;
        model.swingProgress = 0.0f;
        model.render(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0625f, entity);
        model.renderBody();
    }

    /**
     * Alive entities that report isLeashable are placed by their sleep offsets.
     */
    protected void renderShadowOffset(HumanoidEntity entity, double x, double y, double z) {
        if (entity.isAlive() && entity.isLeashable()) {
            super.translateToEntity(entity, x + entity.sleepOffsetX, y + entity.sleepRotation, z + entity.sleepOffsetZ);
            if (Config.flag == 0) return;
        }
        super.translateToEntity(entity, x, y, z);
    }

    /**
     * The same case rotates by body yaw, the death rotation and then 270 degrees around Y instead
     * of the default rotations.
     */
    protected void rotateModel(HumanoidEntity entity, float ageInTicks, float bodyYaw, float partialTicks) {
        if (entity.isAlive() && entity.isLeashable()) {
            GlStateManager.rotate(entity.getBodyYaw(), 0.0f, 1.0f, 0.0f);
            GlStateManager.rotate(this.getDeathRotation(entity), 0.0f, 0.0f, 1.0f);
            GlStateManager.rotate(270.0f, 0.0f, 1.0f, 0.0f);
            if (Config.flag == 0) return;
        }
        super.applyRotations(entity, ageInTicks, bodyYaw, partialTicks);
    }

    /**
     * Each override below casts the entity and forwards to the typed method above.
     */
    @Override
    protected void preRender(LivingEntity avatarModel, float modelSize) {
        this.scaleModel((HumanoidEntity) avatarModel, modelSize);
    }

    @Override
    protected void applyRotations(LivingEntity entityLiving, float ageInTicks, float bodyYaw, float partialTicks) {
        this.rotateModel((HumanoidEntity) entityLiving, ageInTicks, bodyYaw, partialTicks);
    }

    @Override
    protected void translateToEntity(LivingEntity entityLiving, double x, double y, double z) {
        this.renderShadowOffset((HumanoidEntity) entityLiving, x, y, z);
    }

    @Override
    public void doRender(LivingEntity entityLiving, double x, double y, double z, float rotationYaw, float partialTicks) {
        this.renderEntityAt((HumanoidEntity) entityLiving, x, y, z, rotationYaw, partialTicks);
    }

    public ModelPlayer getRenderModel() {
        return this.getModel();
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity3 entity) {
        return this.getTexture((HumanoidEntity) entity);
    }

    @Override
    protected void renderLabel(Entity3 entity, double x, double y, double z, String text, float scale, double distanceSq) {
        this.renderLabel((HumanoidEntity) entity, x, y, z, text, scale, distanceSq);
    }

    @Override
    public void doRender(Entity3 entity, double x, double y, double z, float rotationYaw, float partialTicks) {
        this.renderEntityAt((HumanoidEntity) entity, x, y, z, rotationYaw, partialTicks);
    }

    @Override
    public void renderNameTag(LivingEntity entityLiving, double x, double y, double z) {
        // The name tag is skipped while the module is enabled.
        if (Client.getInstance().modules.get(HiddenOverlayEffect.class).enabled) return;
        super.renderNameTag(entityLiving, x, y, z);
    }

    @Override
    protected void renderLabelInfo(Entity3 entity, String text, double x, double y, double z, int maxDistance) {
        // The score line from renderLabel passes through here too, so it is hidden by the same
        // module.
        if (Client.getInstance().modules.get(HiddenOverlayEffect.class).enabled) return;
        super.renderLabelInfo(entity, text, x, y, z, maxDistance);
    }

    private static final String decodedText;

    // XOR-decodes the string constant with a five-byte repeating key
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 27;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        decodedText = new String(chars).intern();
    }
}
