package unnamed;

import com.google.common.collect.Lists;

import java.nio.FloatBuffer;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

/**
 * The abstract base for all renderers that render layers on top of base models.
 */
public abstract class LivingRenderer2 extends EntityRenderer {

    /**
     * The logger used to log the probably thrown exceptions while rendering this renderer.
     */
    private static final Logger LOGGER;

    private static final DynamicTexture lightMapTexture;

    /**
     * The associated model that provides the base model for this renderer.
     */
    protected EntityModel model;

    /**
     * An internal buffer of four floats.
     */
    protected FloatBuffer matrixBuffer = Buffers.createFloatBuffer(4);

    /**
     * The render operations that will be applied on top of the base model.
     */
    protected List layers = Lists.newArrayList();

    /**
     * If we are rendering this method in highlight mode.
     */
    protected boolean outlineMode = false;

    private static final String UNUSED_STRING;

    private static final String[] LOOKUP_STRINGS;

    static {
        String[] decoded = new String[4];
        String[] encoded = {"", "", "", ""};
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            // Each character is XORed with a repeating five-value key.
            while (i < chars.length) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 59;
                        break;
                    case 1:
                        key = 5;
                        break;
                    case 2:
                        key = 95;
                        break;
                    case 3:
                        key = 118;
                        break;
                    default:
                        key = 44;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            }
            decoded[n] = new String(chars).intern();
        }
        UNUSED_STRING = decoded[0];
        LOOKUP_STRINGS = new String[] {decoded[1], decoded[2], decoded[3]};
        LOGGER = LogManager.getLogger();
        lightMapTexture = new DynamicTexture(16, 16);
        int[] textureData = lightMapTexture.getPixels();
        for (int i = 0; i < 256; i++) {
            textureData[i] = -1;
        }
        lightMapTexture.refreshTexture();
    }

    /**
     * Creates a new renderer with the given parameters.
     *
     * @param renderManager the render manager for this renderer
     * @param model         the model used for this renderer
     * @param shadowSize    the size of the shadow for this renderer
     */
    public LivingRenderer2(RenderManager renderManager, EntityModel model, float shadowSize) {
        super(renderManager);
        this.model = model;
        this.shadowSize = shadowSize;
    }

    /**
     * Method to add a new layer to this renderer.
     *
     * @param layer the layer
     * @return true if the layer was added successfully
     */
    protected boolean addLayer(LayerRenderer layer) {
        return this.layers.add(layer);
    }

    /**
     * Method to remove a layer from this renderer.
     *
     * @param layer the layer
     * @return true if the layer was removed successfully
     */
    protected boolean removeLayer(LayerRenderer layer) {
        return this.layers.remove(layer);
    }

    /**
     * Returns the model of this renderer.
     */
    public EntityModel getModel() {
        return this.model;
    }

    /**
     * Interpolates between a start and end angle at a given partial tick
     *
     * @param angle1  the start angle
     * @param angle2  the end angle
     * @param percent the percent of completion
     * @return the interpolated angle
     */
    protected float interpolateAngle(float angle1, float angle2, float percent) {
        int flag = Config.flag;
        float difference = angle2 - angle1;
        while (difference < -180.0F) {
            difference += 360.0F;
            if (flag != 0) {
                return angle1 + percent * difference;
            }
        }

        while (difference >= 180.0F) {
            difference -= 360.0F;
            if (flag != 0) {
                return difference;
            }
        }

        return angle1 + percent * difference;
    }

    /**
     * Initializes this renderer.
     */
    public void init() {

    }

    /**
     * Renders this renderer.
     *
     * @param entity         the entity that is being rendered
     * @param posX           the x-coord of the position of the entity
     * @param posY           the y-coord of the position of the entity
     * @param posZ           the z-coord of the position of the entity
     * @param rotationPoints the rotation value passed on to the base renderer
     * @param partialTicks   the rendered partial tick
     */
    public void doRender(LivingEntity entity, double posX, double posY, double posZ, float rotationPoints, float partialTicks) {
        GlStateManager.pushMatrix();
        GlStateManager.enableRescaleNormal();
        this.model.swingProgress = this.getSwingProgress(entity, partialTicks);
        this.model.riding = entity.isRiding();
        this.model.child = entity.isBaby();

        try {
            float renderYaw = interpolateAngle(entity.prevRenderYawHead, entity.renderYawHead, partialTicks);
            float rotationYaw = interpolateAngle(entity.prevRotationYawHead, entity.rotationYawHead, partialTicks);
            float yawOffset = rotationYaw - renderYaw;
            if (entity.isRiding() && entity.ridingEntity instanceof LivingEntity) {
                LivingEntity mount = (LivingEntity) entity.ridingEntity;
                renderYaw = interpolateAngle(mount.prevRenderYawHead, mount.renderYawHead, partialTicks);
                yawOffset = rotationYaw - renderYaw;
                float headOffset = MathHelper.wrapDegrees(yawOffset);
                if (headOffset < -85.0F) {
                    headOffset = -85.0F;
                }

                if (headOffset >= 85.0F) {
                    headOffset = 85.0F;
                }

                renderYaw = rotationYaw - headOffset;
                if (headOffset * headOffset > 2500.0F) {
                    renderYaw += headOffset * 0.2F;
                }
                yawOffset = rotationYaw - renderYaw;
            }

            float rotationPitch = entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks;
            this.translateToEntity(entity, posX, posY, posZ);
            rotationYaw = this.getAgeInTicks(entity, partialTicks);
            this.applyRotations(entity, rotationYaw, renderYaw, partialTicks);
            GlStateManager.disableRescaleNormal();
            GlStateManager.scale(-1.0F, -1.0F, 1.0F);
            this.preRender(entity, partialTicks);
            float scale = 0.0625F;
            GlStateManager.translate(0.0F, -1.5078125F, 0.0F);
            float swing = entity.prevLimbSwingAmount + (entity.limbSwingAmount - entity.prevLimbSwingAmount) * partialTicks;
            float limbSwing = entity.limbSwing - entity.limbSwingAmount * (1.0F - partialTicks);
            if (entity.isBaby()) {
                limbSwing *= 3.0F;
            }

            if (swing > 1.0F) {
                swing = 1.0F;
            }

            GlStateManager.enableAlphaTest();
            this.model.setLivingAnimations(entity, limbSwing, swing, partialTicks);
            this.model.setRotationAngles(limbSwing, swing, rotationYaw, yawOffset, rotationPitch, 0.0625F, entity);
            boolean renderNormally = true;
            if (this.outlineMode) {
                boolean teamColored = this.setTeamColor(entity);
                try {
                    this.renderLayers(entity, limbSwing, swing, rotationYaw, yawOffset, rotationPitch, 0.0625F);
                    if (teamColored) {
                        this.resetGlState();
                    }
                    // The outline pass only falls through to the normal pass while the flag is set.
                    renderNormally = teamColored && Config.flag != 0;
                } catch (Exception ex) {
                    throw ex;
                }
            }
            if (renderNormally) {
                boolean hurtColored = this.isRenderingHurt(entity, partialTicks);
                try {
                    this.renderLayers(entity, limbSwing, swing, rotationYaw, yawOffset, rotationPitch, 0.0625F);
                    if (hurtColored) {
                        this.resetOverlayColor();
                    }
                } catch (Exception ex) {
                    throw ex;
                }

                try {
                    GlStateManager.depthMask(true);
                    if (!(entity instanceof PlayerEntity) || !((PlayerEntity) entity).isSpectator()) {
                        try {
                            this.renderAllLayers(entity, limbSwing, swing, partialTicks, rotationYaw, yawOffset, rotationPitch, 0.0625F);
                        } catch (Exception ex) {
                            throw ex;
                        }
                    }
                } catch (Exception ex) {
                    throw ex;
                }
            }

            GlStateManager.restoreRenderState();
        } catch (Exception ex) {
            LOGGER.error(LOOKUP_STRINGS[0], ex);
        }

        try {
            GlStateManager.activeTexture(GlState2.textureUnit1);
            GlStateManager.enableTexture2D();
            GlStateManager.activeTexture(GlState2.textureUnit0);
            GlStateManager.enableLightmap();
            GlStateManager.popMatrix();
            if (!this.outlineMode) {
                super.doRender(entity, posX, posY, posZ, rotationPoints, partialTicks);
            }
        } catch (Exception ex) {
            throw ex;
        }

    }

    /**
     * Renders the team color
     *
     * @param entity the entity
     * @return if this entity has an team color
     */
    protected boolean setTeamColor(LivingEntity entity) {
        int color = 16777215;
        if (entity instanceof PlayerEntity) {
            ServerEntry team = (ServerEntry) entity.getTeam();
            if (team != null) {
                String format = FontRenderer.getFormatFromString(team.getName());
                if (format.length() >= 2) {
                    color = this.getFontRenderer().getColorCode(format.charAt(1));
                }
            }
        }

        float red = (float) (color >> 16 & 255) / 255.0F;
        float green = (float) (color >> 8 & 255) / 255.0F;
        float blue = (float) (color & 255) / 255.0F;
        GlStateManager.disableBlend();
        GlStateManager.activeTexture(GlState2.textureUnit0);
        GlStateManager.color(red, green, blue, 1.0F);
        GlStateManager.disableTexture2D();
        GlStateManager.activeTexture(GlState2.textureUnit1);
        GlStateManager.disableTexture2D();
        GlStateManager.activeTexture(GlState2.textureUnit0);
        return true;
    }

    /**
     * Restores the gl state to be compatible with the team color method
     */
    protected void resetGlState() {
        GlStateManager.disableLightmap();
        GlStateManager.activeTexture(GlState2.textureUnit0);
        GlStateManager.enableTexture2D();
        GlStateManager.activeTexture(GlState2.textureUnit1);
        GlStateManager.enableTexture2D();
        GlStateManager.activeTexture(GlState2.textureUnit0);
    }

    /**
     * Renders the base model, translucent where needed.
     *
     * @param entity          the entity that is being rendered
     * @param limbSwing       the limb swing
     * @param limbSwingAmount the limb swing amount
     * @param ageInTicks      the age in ticks
     * @param headYaw         the head yaw
     * @param headPitch       the head pitch
     * @param scaleFactor     the scale factor
     */
    protected void renderLayers(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scaleFactor) {
        boolean invisible = !entity.isInvisible();
        boolean translucent = !invisible && !entity.isInvisibleToPlayer(Game.getInstance().player);
        if (invisible || translucent) {
            if (!bindEntityTexture((Entity3) entity)) {
                return;
            }

            if (translucent) {
                GlStateManager.pushMatrix();
                GlStateManager.color(1.0F, 1.0F, 1.0F, 0.15F);
                GlStateManager.depthMask(false);
                GlStateManager.enableBlend();
                GlStateManager.blendFunc(770, 771);
                GlStateManager.alphaFunc(516, 0.003921569F);
            }

            this.model.render(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scaleFactor);
            if (translucent) {
                GlStateManager.disableAlphaTest();
                GlStateManager.alphaFunc(516, 0.1F);
                GlStateManager.popMatrix();
                GlStateManager.depthMask(true);
            }
        }

    }

    /**
     * Sets the rendering color if this entity is being rendered with the death state effect
     *
     * @param entity       the entity that is being rendered
     * @param partialTicks the partial ticks
     * @return if this entity is in the death state effect
     */
    protected boolean isRenderingHurt(LivingEntity entity, float partialTicks) {
        return this.isRenderingHurt(entity, partialTicks, true);
    }

    /**
     * Sets the rendering color if this entity is being rendered with the death state effect
     *
     * @param entity                        the entity that is being rendered
     * @param partialTicks                  the partial ticks
     * @param checkColorFromOverlayRenderer if we should verify if the sub layer is being rendered
     * @return if this entity is in the death state effect
     */
    protected boolean isRenderingHurt(LivingEntity entity, float partialTicks, boolean checkColorFromOverlayRenderer) {
        int overlayColor = this.getOverlayColor(entity, entity.getBrightness(partialTicks), partialTicks);
        boolean hasOverlay = (overlayColor >> 24 & 255) > 0;
        boolean hurtOrDying = entity.invulnerableTime > 0 || entity.deathTime > 0;
        if (!hasOverlay && !hurtOrDying) {
            return false;
        } else if (!hasOverlay && !checkColorFromOverlayRenderer) {
            return false;
        } else {
            GlStateManager.color(1.0F - (float) (overlayColor >> 24 & 255) / 255.0F, 0.0F, 0.0F, 0.2F);
            return true;
        }
    }

    /**
     * Resets the rendering color to undo the death state effect color change.
     */
    protected void resetOverlayColor() {

    }

    /**
     * Translates the GL matrix to the given entity
     *
     * @param entity the entity that is being rendered
     * @param x      the x-coord of the position of the entity
     * @param y      the y-coord of the position of the entity
     * @param z      the z-coord of the position of the entity
     */
    protected void translateToEntity(LivingEntity entity, double x, double y, double z) {
        GlStateManager.translate((float) x, (float) y, (float) z);
    }

    /**
     * Applies the rotations to the entity, eg. fowards and sideways tilt.
     *
     * @param entity       the entity that iss being rendered
     * @param ageInTicks   the age in ticks
     * @param bodyYaw      the body yaw
     * @param partialTicks the partial ticks
     */
    protected void applyRotations(LivingEntity entity, float ageInTicks, float bodyYaw, float partialTicks) {
        GlStateManager.rotate(180.0F - bodyYaw, 0.0F, 1.0F, 0.0F);
        /*
         * Tilt the entity sideways while it is dying.
         */
        if (entity.deathTime > 0) {
            float tilt = ((float) entity.deathTime + partialTicks - 1.0F) / 20.0F * 1.6F;
            tilt = MathHelper.sin(tilt);
            if (tilt > 1.0F) {
                tilt = 1.0F;
            }

            GlStateManager.rotate(tilt * this.getDeathRotation(entity), 0.0F, 0.0F, 1.0F);
            if (Config.flag == 0) {
                return;
            }
        }

        String name = ChatFormatting.stripFormatting(entity.getName());
        if (name != null && (name.equals(LOOKUP_STRINGS[2]) || name.equals(LOOKUP_STRINGS[1]))) {
            if (entity instanceof PlayerEntity && !((PlayerEntity) entity).hasModelPart(ModelPartFlag.HAT)) {
                return;
            }

            GlStateManager.translate(0.0F, entity.height + 0.1F, 0.0F);
            GlStateManager.rotate(180.0F, 0.0F, 0.0F, 1.0F);
        }

    }

    /**
     * Gets the swing progress
     * @param entity the entity
     * @param partialTicks the partial ticks
     * @return the swing progress
     */
    protected float getSwingProgress(LivingEntity entity, float partialTicks) {
        return entity.getSwingProgress(partialTicks);
    }

    /**
     * Calculates the age in ticks: the ticks the entity has existed plus the partial tick
     *
     * @param entity       the entity that is being rendered
     * @param partialTicks the partial ticks
     * @return the age in ticks
     */
    protected float getAgeInTicks(LivingEntity entity, float partialTicks) {
        return (float) entity.ticksExisted + partialTicks;
    }

    /**
     * Renders all of the render layers for this renderer.
     *
     * @param entity          the entity that is being rendered
     * @param limbSwing       the limb swing
     * @param limbSwingAmount the limb swing amount
     * @param partialTicks    the rendered partial tick
     * @param ageInTicks      the age in ticks
     * @param headYaw         the head yaw
     * @param headPitch       the head pitch
     * @param scaleFactor     the scale factor
     */
    protected void renderAllLayers(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch, float scaleFactor) {
        int flag = Config.flag;
        for (Object o : this.layers) {
            LayerRenderer layer = (LayerRenderer) o;
            boolean hurtColored = this.isRenderingHurt(entity, partialTicks, layer.allowsHurtOverlay());
            layer.render(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, headYaw, headPitch, scaleFactor);
            if (hurtColored) {
                this.resetOverlayColor();
            }
            if (flag != 0) {
                break;
            }
        }
    }

    /**
     * Gets the amount of rotation when the entity dies.
     *
     * @param entity the entity that is being rendered
     * @return the amount of rotation when the entity dies.
     */
    protected float getDeathRotation(LivingEntity entity) {
        return 90.0F;
    }

    /**
     * Gets the overlay color for the given parameters.
     *
     * @param entity       the entity that is being rendered
     * @param brightness   the brightness
     * @param partialTicks the partial ticks
     * @return the overlay color, with its alpha in the highest byte
     */
    protected int getOverlayColor(LivingEntity entity, float brightness, float partialTicks) {
        return 0;
    }

    /**
     * Alters the rendering parameters scale before the main model is rendered.
     *
     * @param entity       the entity that is being rendered
     * @param partialTicks the partial ticks
     */
    protected void preRender(LivingEntity entity, float partialTicks) {

    }

    /**
     * Renders the name tag of the given entity.
     */
    public void renderNameTag(LivingEntity entity, double x, double y, double z) {
        if (canSeeNameTag(entity)) {
            double distance = entity.getDistanceSqToEntity(this.renderManager.renderViewEntity);
            float maxDistance = entity.isSneaking() ? 32.0F : 64.0F;
            if (distance < (double) (maxDistance * maxDistance)) {
                String name = entity.getDisplayName().getUnformattedText();
                float labelScale = 0.02666667F;
                GlStateManager.alphaFunc(516, 0.1F);
                if (entity.isSneaking()) {
                    FontRenderer fontRenderer = this.getFontRenderer();
                    GlStateManager.pushMatrix();
                    GlStateManager.translate((float) x, (float) y + entity.height + 0.5F - (entity.isBaby() ? entity.height / 2.0F : 0.0F), (float) z);
                    GL11.glNormal3f(0.0F, 1.0F, 0.0F);
                    GlStateManager.rotate(-this.renderManager.playerViewY, 0.0F, 1.0F, 0.0F);
                    GlStateManager.rotate(this.renderManager.playerViewX, 1.0F, 0.0F, 0.0F);
                    GlStateManager.scale(-labelScale, -labelScale, labelScale);
                    GlStateManager.translate(0.0F, 9.374999F, 0.0F);
                    GlStateManager.disableBlend();
                    GlStateManager.depthMask(false);
                    GlStateManager.enableBlend();
                    GlStateManager.disableTexture2D();
                    GlStateManager.blendFuncSeparate(770, 771, 1, 0);
                    Tessellator tessellator = Tessellator.getInstance();
                    BufferBuilder bufferbuilder = tessellator.getBuffer();
                    bufferbuilder.begin();
                    int j = fontRenderer.getStringWidth(name) / 2;
                    bufferbuilder.setColorRgbaF(0.0F, 0.0F, 0.0F, 0.25F);
                    bufferbuilder.emitVertex(-j - 1, -1.0D, 0.0D);
                    bufferbuilder.emitVertex(-j - 1, 8.0D, 0.0D);
                    bufferbuilder.emitVertex(j + 1, 8.0D, 0.0D);
                    bufferbuilder.emitVertex(j + 1, -1.0D, 0.0D);
                    tessellator.draw();
                    GlStateManager.enableTexture2D();
                    GlStateManager.depthMask(true);
                    fontRenderer.drawString(name, -fontRenderer.getStringWidth(name) / 2, 0, 553648127);
                    GlStateManager.disableLightmap();
                    GlStateManager.disableAlphaTest();
                    GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
                    GlStateManager.popMatrix();
                    if (Config.flag == 0) {
                        return;
                    }
                }

                this.renderLabel(entity, x, y - (entity.isBaby() ? entity.height / 2.0F : 0.0), z, name, 0.02666667F, distance);
            }
        }

    }

    /**
     * If the name tag for this entity can be rendered.
     *
     * @param entity the entity
     * @return true if the name tag may be rendered
     */
    protected boolean canSeeNameTag(LivingEntity entity) {
        ClientConfig player = Game.getInstance().player;
        if (entity instanceof PlayerEntity && entity != player) {
            Team entityTeam = entity.getTeam();
            Team playerTeam = player.getTeam();
            if (entityTeam != null) {
                TextureRef visibility = entityTeam.getNameTagVisibility();
                switch (VisibilitySwitchMap.ordinalMap[visibility.ordinal()]) {
                    case 1:
                        return true;
                    case 2:
                        return false;
                    case 3:
                        return playerTeam == null || entityTeam.isSameTeam(playerTeam);
                    case 4:
                        return playerTeam == null || !entityTeam.isSameTeam(playerTeam);
                    default:
                        return true;
                }
            }
        }

        return Game.isDebugEnabled() && entity != this.renderManager.renderViewEntity && !entity.isInvisibleToPlayer(player) && !(entity instanceof ArmedMob && ((ArmedMob) entity).isLeashed());
    }

    /**
     * Sets the renderer in outline mode, which almost behaves very similar to the vanilla rendering methods.
     *
     * @param outlineMode whether outline mode is enabled
     */
    public void setOutlineMode(boolean outlineMode) {
        this.outlineMode = outlineMode;
    }

    @Override
    protected boolean canRenderName(Entity3 entity) {
        return canSeeNameTag((LivingEntity) entity);
    }

    @Override
    public void renderName(Entity3 entity, double x, double y, double z) {
        renderNameTag((LivingEntity) entity, x, y, z);
    }

    @Override
    public void doRender(Entity3 entity, double x, double y, double z, float rotationYaw, float partialTicks) {
        doRender((LivingEntity) entity, x, y, z, rotationYaw, partialTicks);
    }

}
