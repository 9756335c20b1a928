package unnamed;

import com.google.common.collect.Maps;
import org.lwjgl.opengl.GL11;

import java.util.Map;

public abstract class ArmorLayer implements LayerRenderer {
    private static final String layerName = decode("", 39, 105, 4, 102, 118);
    private static final String[] formats = {
            decode("", 39, 105, 4, 102, 118),
            decode("", 39, 105, 4, 102, 118),
            decode("", 39, 105, 4, 102, 118),
            decode("", 39, 105, 4, 102, 118)
    };
    protected static final ResourceLocation glintTexture = new ResourceLocation(
            formats[3]);
    private static final Map textureCache = Maps.newHashMap();
    protected EntityModel innerModel;
    protected EntityModel outerModel;
    private final LivingRenderer2 textureManager;
    private float alpha = 1;
    private float red = 1;
    private float green = 1;
    private float blue = 1;
    private boolean glintDisabled;

    public ArmorLayer(LivingRenderer2 textureManager) {
        this.textureManager = textureManager;
        this.initModels();
    }

    @Override
    public void render(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                       float headYaw, float headPitch, float scale) {
        this.renderArmorSlot(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, headYaw, headPitch, scale, 4);
        this.renderArmorSlot(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, headYaw, headPitch, scale, 3);
        this.renderArmorSlot(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, headYaw, headPitch, scale, 2);
        this.renderArmorSlot(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, headYaw, headPitch, scale, 1);
    }

    @Override
    public boolean allowsHurtOverlay() {
        return false;
    }

    private void renderArmorSlot(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                                 float headYaw, float headPitch, float scale, int slot) {
        ItemStack stack = this.getArmorStack(entity, slot);

        if (stack != null && stack.getItem() instanceof ArmorItem) {
            ArmorItem armor = (ArmorItem) stack.getItem();
            EntityModel model = this.getModel(slot);
            model.setModelAttributes(this.textureManager.getModel());
            model.setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTicks);
            this.setModelVisibility(model, slot);
            boolean force = this.usesInnerModel(slot);
            this.textureManager.bindTexture(this.getTexture(armor, force));

            switch (armor.getArmorMaterial()) {
                case LEATHER:
                    int color = armor.getColor(stack);
                    float red = (float) (color >> 16 & 255) / 255f;
                    float green = (float) (color >> 8 & 255) / 255f;
                    float blue = (float) (color & 255) / 255f;
                    GlStateManager.color(this.red * red, this.green * green, this.blue * blue, this.alpha);
                    model.render(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale);
                    this.textureManager.bindTexture(this.getTextureVariant(armor, force, formats[2]));
                case CHAIN:
                case IRON:
                case GOLD:
                case DIAMOND:
                    GlStateManager.color(this.red, this.green, this.blue, this.alpha);
                    model.render(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale);
            }

            if (!this.glintDisabled && stack.hasEffect()) {
                this.renderGlint(entity, model, limbSwing, limbSwingAmount, partialTicks, ageInTicks, headYaw, headPitch, scale);
            }
        }
    }

    public ItemStack getArmorStack(LivingEntity entity, int slot) {
        return entity.getArmorInSlot(slot - 1);
    }

    public EntityModel getModel(int slot) {
        return this.usesInnerModel(slot) ? this.innerModel : this.outerModel;
    }

    private boolean usesInnerModel(int slot) {
        return slot == 2;
    }

    private void renderGlint(LivingEntity entity, EntityModel model, float limbSwing, float limbSwingAmount,
                             float partialTicks, float ageInTicks, float headYaw, float headPitch, float scale) {
        float f = entity.ticksExisted + partialTicks;
        this.textureManager.bindTexture(glintTexture);
        GlStateManager.enableBlend();
        GlStateManager.depthFunc(GL11.GL_EQUAL);
        GlStateManager.depthMask(false);
        float f1 = 0.5F;
        GlStateManager.color(f1, f1, f1, 1.0F);

        for (int i = 0; i < 2; ++i) {
            GlStateManager.disableLighting();
            GlStateManager.blendFunc(GL11.GL_SRC_COLOR, GL11.GL_ONE);
            float f2 = 0.76F;
            GlStateManager.color(0.5F * f2, 0.25F * f2, 0.8F * f2, 1.0F);
            GlStateManager.matrixMode(GL11.GL_TEXTURE);
            GlStateManager.loadIdentity();
            float f3 = 0.33333334F;
            GlStateManager.scale(f3, f3, f3);
            GlStateManager.rotate(30.0F - (float) i * 60.0F, 0.0F, 0.0F, 1.0F);
            GlStateManager.translate(0.0F, f * (0.001F + (float) i * 0.003F) * 20.0F, 0.0F);
            GlStateManager.matrixMode(GL11.GL_MODELVIEW);
            model.render(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale);
        }

        GlStateManager.matrixMode(GL11.GL_TEXTURE);
        GlStateManager.loadIdentity();
        GlStateManager.matrixMode(GL11.GL_MODELVIEW);
        GlStateManager.enableLighting();
        GlStateManager.depthMask(true);
        GlStateManager.depthFunc(GL11.GL_LEQUAL);
        GlStateManager.disableBlend();
    }

    private ResourceLocation getTexture(ArmorItem armor, boolean force) {
        return this.getTextureVariant(armor, force, null);
    }

    private ResourceLocation getTextureVariant(ArmorItem armor, boolean force, String name) {
        String armorTexture = String.format(formats[0], armor.getArmorMaterial().getTextureName(), force ? 2 : 1,
                name == null ? "" : String.format(formats[1], name));
        ResourceLocation resourceLocation = (ResourceLocation) textureCache.get(armorTexture);

        if (resourceLocation == null) {
            resourceLocation = new ResourceLocation(armorTexture);
            textureCache.put(armorTexture, resourceLocation);
        }

        return resourceLocation;
    }

    protected abstract void initModels();

    protected abstract void setModelVisibility(EntityModel model, int slot);

    // Strings are stored XOR-encoded with a repeating five-value key.
    private static String decode(String encoded, int... key) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= key[i % key.length];
        }
        return new String(chars).intern();
    }
}
