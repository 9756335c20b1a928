package unnamed;

import java.nio.FloatBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

/** Stand-in for the base game's static GL state manager: caches the bound texture and the alpha function, passes other calls to GL11. */
public class GlStateManager {

    private static int boundTexture = -1;
    /** The alpha test's capability, and its function and reference as last sent to GL: an alphaFunc that changes neither is not sent. */
    static final AlphaTestState alphaState = new AlphaTestState(null);

    public static void alphaFunc(int func, float ref) {
        if (func != alphaState.alphaFunc || ref != alphaState.alphaRef) {
            alphaState.alphaFunc = func;
            alphaState.alphaRef = ref;
            GL11.glAlphaFunc(func, ref);
        }
    }

    public static void enableAlpha() { GL11.glEnable(alphaState.alphaTestState.value); }
    public static void disableAlpha() { GL11.glDisable(alphaState.alphaTestState.value); }
    public static void enableBlend() { GL11.glEnable(GL11.GL_BLEND); }
    public static void disableBlend() { GL11.glDisable(GL11.GL_BLEND); }
    public static void enableDepth() { GL11.glEnable(GL11.GL_DEPTH_TEST); }
    public static void disableDepth() { GL11.glDisable(GL11.GL_DEPTH_TEST); }
    public static void enableLighting() { GL11.glEnable(GL11.GL_LIGHTING); }
    public static void disableLighting() { GL11.glDisable(GL11.GL_LIGHTING); }
    public static void enableColorMaterial() { GL11.glEnable(GL11.GL_COLOR_MATERIAL); }
    public static void depthFunc(int func) { GL11.glDepthFunc(func); }
    public static void enableTexture2D() { GL11.glEnable(GL11.GL_TEXTURE_2D); }
    public static void disableTexture2D() { GL11.glDisable(GL11.GL_TEXTURE_2D); }
    public static void blendFunc(int src, int dst) { GL11.glBlendFunc(src, dst); }
    public static void blendFuncSeparate(int srcRgb, int dstRgb, int srcA, int dstA) { GL14.glBlendFuncSeparate(srcRgb, dstRgb, srcA, dstA); }
    public static void tryBlendFuncSeparate(int srcRgb, int dstRgb, int srcA, int dstA) { blendFuncSeparate(srcRgb, dstRgb, srcA, dstA); }
    public static void blendFunc(int srcRgb, int dstRgb, int srcA, int dstA) { blendFuncSeparate(srcRgb, dstRgb, srcA, dstA); }
    public static void enableDepthTest() { enableDepth(); }
    public static void disableDepthTest() { disableDepth(); }
    public static void enableRescaleNormal() { org.lwjgl.opengl.GL11.glEnable(org.lwjgl.opengl.GL12.GL_RESCALE_NORMAL); }
    public static void disableRescaleNormal() { org.lwjgl.opengl.GL11.glDisable(org.lwjgl.opengl.GL12.GL_RESCALE_NORMAL); }
    public static void shadeModel(int mode) { org.lwjgl.opengl.GL11.glShadeModel(mode); }
    public static void disableFog() { org.lwjgl.opengl.GL11.glDisable(org.lwjgl.opengl.GL11.GL_FOG); }
    public static void enableAlphaTest() { enableAlpha(); }
    public static void depthMask(boolean flag) { GL11.glDepthMask(flag); }
    public static void setDepthMask(boolean flag) { depthMask(flag); }
    public static void enableNormalize() { GL11.glEnable(GL11.GL_NORMALIZE); }
    public static void disableNormalize() { GL11.glDisable(GL11.GL_NORMALIZE); }
    public static void colorMask(boolean r, boolean g, boolean b, boolean a) { GL11.glColorMask(r, g, b, a); }
    public static void color(float r, float g, float b, float a) { GL11.glColor4f(r, g, b, a); }
    public static void color(float r, float g, float b) { color(r, g, b, 1.0F); }
    public static void clear(int mask) { GL11.glClear(mask); }
    public static void clearColor(float r, float g, float b, float a) { GL11.glClearColor(r, g, b, a); }
    public static void clearDepth(double depth) { GL11.glClearDepth(depth); }
    public static void viewport(int x, int y, int w, int h) { GL11.glViewport(x, y, w, h); }
    public static void setPolygonOffset(float factor, float units) { GL11.glPolygonOffset(factor, units); }

    public static int generateTexture() { return GL11.glGenTextures(); }

    public static void deleteTexture(int texture) {
        GL11.glDeleteTextures(texture);
        if (boundTexture == texture) {
            boundTexture = -1;
        }
    }

    /** Binds a 2D texture unless it is the one bound already. */
    public static void bindTexture(int texture) {
        // One bound id is cached for all texture units, so after setActiveTexture switches units a
        // bind of the same id is not sent; the base game's manager keeps a cached id for each
        // unit.
        if (texture != boundTexture) {
            boundTexture = texture;
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        }
    }

    public static void setActiveTexture(int unit) { GlState2.activeTexture(unit); }
    public static void matrixMode(int mode) { GL11.glMatrixMode(mode); }
    public static void loadIdentity() { GL11.glLoadIdentity(); }
    public static void enableCull() { GL11.glEnable(GL11.GL_CULL_FACE); }
    public static void disableCull() { GL11.glDisable(GL11.GL_CULL_FACE); }
    public static void callList(int list) { GL11.glCallList(list); }
    public static void pushMatrix() { GL11.glPushMatrix(); }
    public static void popMatrix() { GL11.glPopMatrix(); }
    public static void pushState() { GL11.glPushMatrix(); }
    public static void popState() { GL11.glPopMatrix(); }
    public static void resetState() { boundTexture = -1; }
    public static void getFloat(int name, FloatBuffer params) { GL11.glGetFloat(name, params); }
    public static void multMatrix(FloatBuffer m) { GL11.glMultMatrix(m); }
    public static void ortho(double l, double r, double b, double t, double n, double f) { GL11.glOrtho(l, r, b, t, n, f); }
    public static void rotate(float angle, float x, float y, float z) { GL11.glRotatef(angle, x, y, z); }
    public static void scale(float x, float y, float z) { GL11.glScalef(x, y, z); }
    public static void translate(float x, float y, float z) { GL11.glTranslatef(x, y, z); }
    public static void translate(double x, double y, double z) { GL11.glTranslated(x, y, z); }
    public static void disableAlphaTest() { disableAlpha(); }
    public static void activeTexture(int unit) { setActiveTexture(unit); }
    /** The light-map unit (texture unit 1) on or off; the unit left active is 0. */
    public static void enableLightmap() { setActiveTexture(GlState2.textureUnit1); enableTexture2D(); setActiveTexture(GlState2.textureUnit0); }
    public static void disableLightmap() { setActiveTexture(GlState2.textureUnit1); disableTexture2D(); setActiveTexture(GlState2.textureUnit0); }
    /** Back to the state after a model is drawn: normals no longer rescaled. */
    public static void restoreRenderState() { disableRescaleNormal(); }
}
