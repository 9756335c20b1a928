/*
 * Holds one movable piece of an entity model: a set of boxes and overlay boxes that is compiled
 * once into an OpenGL display list, plus an optional list of child parts. Each constructor
 * registers the part in its EntityModel and takes that model's texture size. Boxes use the texture
 * offset that is current when they are added. render places the part with its offset, position and
 * rotation angles, replays the list and then draws the children in the same space. postRender and
 * applyTransform reuse the same position and angles for other callers.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class ModelPart {
    public float textureWidth = 64.0F;
    public float textureHeight = 32.0F;
    private int textureOffsetX;
    private int textureOffsetY;
    public float positionX;
    public float positionY;
    public float positionZ;
    public float rotateAngleX;
    public float rotateAngleY;
    public float rotateAngleZ;
    private boolean compiled;
    private int displayList;
    public boolean mirrorBoxes;
    public boolean showModel = true;
    public boolean hidden;
    /**
     * Boxes recorded into the display list; adding boxes after the first compile has no effect,
     * because the list is built only once.
     */
    public List cubes = Lists.newArrayList();
    /**
     * Created lazily by addChild and stays null until then, so render checks it before iterating.
     */
    public List childModels;
    public final String boxName;
    private EntityModel baseModel;
    public float offsetX;
    public float offsetY;
    public float offsetZ;
    public List overlayBoxes = new ArrayList();
    public boolean mirrored = false;

    public ModelPart(final EntityModel entitymodel) {
        this(entitymodel, null);
    }

    public ModelPart(final EntityModel entitymodel, final String boxName) {
        this.baseModel = entitymodel;
        // Registering in the model's parts list happens during construction, so every part created
        // for a model is tracked by it.
        entitymodel.parts.add(this);
        this.boxName = boxName;
        this.setTextureSize(entitymodel.textureWidth, entitymodel.textureHeight);
    }

    public ModelPart(final EntityModel entitymodel, final int i, final int j) {
        this(entitymodel);
        this.setTextureOffset(i, j);
    }

    /**
     * Children render inside this part's transform, so they inherit its position and rotation.
     */
    public void addChild(final ModelPart child) {
        if (this.childModels == null) {
            this.childModels = Lists.newArrayList();
        }
        this.childModels.add(child);
    }

    /**
     * Affects only boxes added later; boxes already in cubes keep the offset they were given.
     */
    public ModelPart setTextureOffset(final int i, final int j) {
        this.textureOffsetX = i;
        this.textureOffsetY = j;
        return this;
    }

    public ModelPart addNamedBox(final String s, final float f, final float f1, final float f2, final int i, final int j, final int k) {
        // Concatenation turns a null boxName into the text "null", so unnamed parts look up keys
        // starting with "null.".
        final String namedTextureName = this.boxName + "." + s;
        final IntPair intpair = this.baseModel.getTextureOffset(namedTextureName);
        // Looking up the named offset also overwrites this part's current texture offset, so later
        // addBox calls reuse it.
        this.setTextureOffset(intpair.x, intpair.y);
        this.cubes.add(new ModelBox2(this, this.textureOffsetX, this.textureOffsetY, f, f1, f2, i, j, k, 0.0f).setTextureName(namedTextureName));
        return this;
    }

    public ModelPart addBox(final float f, final float f1, final float f2, final int i, final int j, final int k) {
        this.cubes.add(new ModelBox2(this, this.textureOffsetX, this.textureOffsetY, f, f1, f2, i, j, k, 0.0f));
        return this;
    }

    public ModelPart addMirroredBox(final float f, final float f1, final float f2, final int i, final int j, final int k, final boolean mirrored) {
        this.cubes.add(new ModelBox2(this, this.textureOffsetX, this.textureOffsetY, f, f1, f2, i, j, k, 0.0f, mirrored));
        return this;
    }

    public void addInflatedBox(final float f, final float f1, final float f2, final int i, final int j, final int k, final float f3) {
        this.cubes.add(new ModelBox2(this, this.textureOffsetX, this.textureOffsetY, f, f1, f2, i, j, k, f3));
    }

    public void setPosition(final float f, final float f1, final float f2) {
        this.positionX = f;
        this.positionY = f1;
        this.positionZ = f2;
    }

    /**
     * The display list is compiled on the first visible call, so the scale passed then is baked
     * into the box geometry and later scales only affect translations.
     */
    public void render(final float sc) {
        int i = Config.debugFlag;
        if (this.hidden) {
            return;
        }
        if (!this.showModel) {
            return;
        }
        if (!this.compiled) {
            this.compileDisplayList(sc);
        }
        // The offset wraps every path and is undone at the end, so it never builds up across
        // calls.
        GlStateManager.translate(this.offsetX, this.offsetY, this.offsetZ);
        rendering: {
            // With no rotation and no position, the list is replayed directly with no matrix work.
            if (this.rotateAngleX == 0.0f && this.rotateAngleY == 0.0f && this.rotateAngleZ == 0.0f) {
                if (this.positionX == 0.0f && this.positionY == 0.0f && this.positionZ == 0.0f) {
                    GlStateManager.callList(this.displayList);
                    if (this.childModels != null) {
                        int j = 0;
                        while (j < this.childModels.size()) {
                            ((ModelPart) this.childModels.get(j)).render(sc);
                            ++j;
                            if (i != 0) {
                                return;
                            }
                        }
                    }
                    break rendering;
                }
                // With a position but no rotation, a translate and its inverse are used instead of
                // a push and pop on the matrix stack.
                GlStateManager.translate(this.positionX * sc, this.positionY * sc, this.positionZ * sc);
                GlStateManager.callList(this.displayList);
                positioned: {
                    if (this.childModels != null) {
                        int j = 0;
                        while (j < this.childModels.size()) {
                            ((ModelPart) this.childModels.get(j)).render(sc);
                            ++j;
                            if (i != 0) {
                                break positioned;
                            }
                        }
                    }
                    // Undoes the position once the children have drawn, so they were placed
                    // relative to this part.
                    GlStateManager.translate(-this.positionX * sc, -this.positionY * sc, -this.positionZ * sc);
                }
                // A set flag continues into the rotated path
                if (i == 0) {
                    break rendering;
                }
            }
            // The rotated path pushes the matrix so that its rotations can be dropped by a single
            // pop.
            GlStateManager.pushMatrix();
            GlStateManager.translate(this.positionX * sc, this.positionY * sc, this.positionZ * sc);
            if (this.rotateAngleZ != 0.0f) {
                // Angles are stored in radians and converted to degrees with 180/π, so π/2 becomes
                // 90°. The order is Z, then Y, then X.
                GlStateManager.rotate(this.rotateAngleZ * 57.295776f, 0.0f, 0.0f, 1.0f);
            }
            if (this.rotateAngleY != 0.0f) {
                GlStateManager.rotate(this.rotateAngleY * 57.295776f, 0.0f, 1.0f, 0.0f);
            }
            if (this.rotateAngleX != 0.0f) {
                GlStateManager.rotate(this.rotateAngleX * 57.295776f, 1.0f, 0.0f, 0.0f);
            }
            GlStateManager.callList(this.displayList);
            if (this.childModels != null) {
                int j = 0;
                while (j < this.childModels.size()) {
                    ((ModelPart) this.childModels.get(j)).render(sc);
                    ++j;
                    if (i != 0) {
                        break rendering;
                    }
                }
            }
            GlStateManager.popMatrix();
        }
        GlStateManager.translate(-this.offsetX, -this.offsetY, -this.offsetZ);
    }

    /**
     * Draws only this part's own list, inside a push and pop, without children or offset. Its
     * rotation order is Y, X, Z, unlike render's Z, Y, X.
     */
    public void postRender(final float sc) {
        if (this.hidden) {
            return;
        }
        if (!this.showModel) {
            return;
        }
        if (!this.compiled) {
            this.compileDisplayList(sc);
        }
        GlStateManager.pushMatrix();
        GlStateManager.translate(this.positionX * sc, this.positionY * sc, this.positionZ * sc);
        if (this.rotateAngleY != 0.0f) {
            GlStateManager.rotate(this.rotateAngleY * 57.295776f, 0.0f, 1.0f, 0.0f);
        }
        if (this.rotateAngleX != 0.0f) {
            GlStateManager.rotate(this.rotateAngleX * 57.295776f, 1.0f, 0.0f, 0.0f);
        }
        if (this.rotateAngleZ != 0.0f) {
            GlStateManager.rotate(this.rotateAngleZ * 57.295776f, 0.0f, 0.0f, 1.0f);
        }
        GlStateManager.callList(this.displayList);
        GlStateManager.popMatrix();
    }

    /**
     * Leaves this part's transform applied on the current matrix with no push or pop, so a caller
     * can draw in the part's space and must restore the matrix itself.
     */
    public void applyTransform(final float sc) {
        if (this.hidden) {
            return;
        }
        if (!this.showModel) {
            return;
        }
        if (!this.compiled) {
            this.compileDisplayList(sc);
        }
        if (this.rotateAngleX == 0.0f && this.rotateAngleY == 0.0f && this.rotateAngleZ == 0.0f) {
            if (this.positionX == 0.0f && this.positionY == 0.0f && this.positionZ == 0.0f) {
                // An untransformed part changes nothing.
                return;
            }
            GlStateManager.translate(this.positionX * sc, this.positionY * sc, this.positionZ * sc);
            if (Config.debugFlag == 0) {
                return;
            }
        }
        GlStateManager.translate(this.positionX * sc, this.positionY * sc, this.positionZ * sc);
        if (this.rotateAngleZ != 0.0f) {
            GlStateManager.rotate(this.rotateAngleZ * 57.295776f, 0.0f, 0.0f, 1.0f);
        }
        if (this.rotateAngleY != 0.0f) {
            GlStateManager.rotate(this.rotateAngleY * 57.295776f, 0.0f, 1.0f, 0.0f);
        }
        if (this.rotateAngleX != 0.0f) {
            GlStateManager.rotate(this.rotateAngleX * 57.295776f, 1.0f, 0.0f, 0.0f);
        }
    }

    /**
     * GL_COMPILE records the draw calls into a new list without running them, and the compiled
     * flag set at the end stops this from running again.
     */
    private void compileDisplayList(final float sc) {
        int i = Config.debugFlag;
        this.displayList = Buffers.genLists(1);
        GL11.glNewList(this.displayList, GL11.GL_COMPILE);
        final BufferBuilder worldrenderer = Tessellator.getInstance().getBuffer();
        int j = 0;
        while (j < this.cubes.size()) {
            ((ModelBox2) this.cubes.get(j)).render(worldrenderer, sc);
            ++j;
            if (i != 0) {
                break;
            }
        }
        if (i == 0) {
            // With the flag at zero, the counter is reset so the overlay loop starts from its
            // first box.
            j = 0;
        }
        while (j < this.overlayBoxes.size()) {
            ((OverlayBox) this.overlayBoxes.get(j)).render(Tessellator.getInstance(), sc);
            ++j;
            if (i != 0) {
                return;
            }
        }
        GL11.glEndList();
        this.compiled = true;
    }

    /**
     * Returns this so it can be chained with setTextureOffset and the box builders.
     */
    public ModelPart setTextureSize(final int i, final int j) {
        this.textureWidth = (float)i;
        this.textureHeight = (float)j;
        return this;
    }

    public void addOverlayBox(final float f, final float f1, final float f2, final int i, final int j, final int k, final float f3) {
        this.overlayBoxes.add(new OverlayBox(this, this.textureOffsetX, this.textureOffsetY, f, f1, f2, i, j, k, f3));
    }
}
