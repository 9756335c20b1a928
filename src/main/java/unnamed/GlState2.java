/*
 * Probes the current OpenGL context for multitexture, texture-combine, separate blending,
 * framebuffer objects, shaders and vertex buffer objects, and stores the results in static flags,
 * enum fields and a growing text log. Every wrapper below reads those flags to choose between core
 * GL entry points and ARB or EXT extension entry points, so detectCapabilities must run on a
 * thread with a current context before the wrappers are used. Before it runs, the flags keep their
 * false/0 defaults, so wrappers take the core or no-op path. The static initializer builds the
 * string table for the log fragments and resets the log and the recorded texture coordinates.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.opengl.ARBFramebufferObject;
import org.lwjgl.opengl.ARBMultitexture;
import org.lwjgl.opengl.ARBShaderObjects;
import org.lwjgl.opengl.ARBVertexBufferObject;
import org.lwjgl.opengl.ARBVertexShader;
import org.lwjgl.opengl.ContextCapabilities;
import org.lwjgl.opengl.EXTBlendFuncSeparate;
import org.lwjgl.opengl.EXTFramebufferObject;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GLContext;

public class GlState2 {

    /**
     * Set near the end of detectCapabilities by a substring test of the lowercased GL_VENDOR
     * string against a table entry; false until then.
     */
    public static boolean vendorMatch; // 供应商匹配标志

    // 帧缓冲区相关常量
    public static int framebufferTarget; // 帧缓冲目标
    public static int renderbufferTarget; // 渲染缓冲目标
    public static int colorAttachment0; // 颜色附件0
    public static int depthAttachment; // 深度附件
    public static int framebufferComplete; // 帧缓冲完整
    public static int framebufferIncompleteAttachment; // 帧缓冲附件不完整
    public static int framebufferMissingAttachment; // 帧缓冲缺少附件
    public static int framebufferIncompleteDrawBuffer; // 帧缓冲绘制缓冲不完整
    public static int framebufferIncompleteReadBuffer; // 帧缓冲读取缓冲不完整
    /**
     * Selects the backend in every framebuffer wrapper: 0 core GL30, 1 ARB, 2 EXT. It is only read
     * when framebufferSupported is true and is left unassigned otherwise.
     */
    private static int framebufferImpl; // 帧缓冲实现
    /**
     * Gates all framebuffer wrappers; when false they do nothing, or return -1 where a result is
     * expected.
     */
    public static boolean framebufferSupported; // 帧缓冲是否支持
    private static boolean shaderSupported; // 着色器是否支持
    /**
     * True only when shaders are supported and OpenGL 2.1 is not; it is also false when shaders
     * are unsupported, so the shader wrappers then call GL20 directly.
     */
    private static boolean useArbShaders; // 是否使用ARB着色器

    // 着色器相关常量
    public static int linkStatusEnum; // 链接状态
    public static int compileStatusEnum; // 编译状态
    public static int vertexShaderType; // 顶点着色器类型
    public static int fragmentShaderType; // 片段着色器类型

    // 多纹理相关常量
    private static boolean multitextureArb; // 多纹理ARB支持
    public static int textureUnit0; // 纹理单元0
    public static int textureUnit1; // 纹理单元1
    public static int textureUnit2; // 纹理单元2
    /**
     * Follows the same rule as multitextureArb, but it only decides which log fragment is
     * appended; the combine enum values are the same either way.
     */
    private static boolean texEnvCombineArb; // 纹理组合ARB支持
    public static int combineMode; // 组合模式
    public static int combineRgbSourceSelector; // 插值 (GL_INTERPOLATE)
    public static int combineAlphaSourceSelector; // 主颜色 (GL_PRIMARY_COLOR)
    public static int combineRgbScaleSelector; // 常量 (GL_CONSTANT)
    public static int combineAlphaScaleSelector; // 前一纹理单元 (GL_PREVIOUS)
    public static int combineRgbScale; // RGB组合函数 (GL_COMBINE_RGB)
    public static int combineSource0Rgb; // 源0 RGB
    public static int combineSource1Rgb; // 源1 RGB
    public static int combineSource2Rgb; // 源2 RGB
    public static int combineOperand0Rgb; // 操作数0 RGB
    public static int combineOperand1Rgb; // 操作数1 RGB
    public static int combineOperand2Rgb; // 操作数2 RGB
    public static int combineAlpha; // Alpha组合函数
    public static int combineSource0Alpha; // 源0 Alpha
    public static int combineSource1Alpha; // 源1 Alpha
    public static int combineSource2Alpha; // 源2 Alpha
    public static int combineOperand0Alpha; // 操作数0 Alpha
    public static int combineOperand1Alpha; // 操作数1 Alpha
    public static int combineOperand2Alpha; // 操作数2 Alpha

    // 混合相关常量
    private static boolean blendFuncSeparateSupported; // 分离混合函数支持
    /**
     * True only when the EXT extension must stand in for missing core 1.4.
     */
    public static boolean blendFuncSeparateExt; // 分离混合函数扩展

    // OpenGL版本相关常量
    public static boolean openGl21Supported; // OpenGL 2.1支持
    /**
     * Requires both framebuffers and shaders; returned by hasFramebufferAndShaders.
     */
    public static boolean framebufferShaderSupported; // 帧缓冲着色器支持

    // 能力日志
    private static String capabilityLog; // 能力日志

    // VBO相关常量
    public static boolean vboSupported; // VBO支持
    /**
     * True only when VBOs come from the ARB extension because core 1.5 is absent; it selects the
     * ARB entry points in the buffer wrappers.
     */
    private static boolean vboArbSupported; // VBO ARB支持
    public static int arrayBufferTarget; // 数组缓冲区目标
    public static int staticDrawUsage; // 静态绘制使用

    // 最后纹理坐标
    public static float lastTexCoordS; // 最后纹理坐标S
    public static float lastTexCoordT; // 最后纹理坐标T

    /**
     * Runs GlSetup.prepare() first, then reads the LWJGL capability flags and glGetString, which
     * both need a current context. The sections run in order: multitexture, combine, blend and
     * framebuffer, shaders, vendor, then VBO. Each section appends log fragments built from
     * encodedStrings entries.
     */
    public static void detectCapabilities() {
        GlSetup.prepare();

        ContextCapabilities ctx = GLContext.getCapabilities();
        // 多纹理设置
        multitextureArb = ctx.GL_ARB_multitexture && !ctx.OpenGL13;
        texEnvCombineArb = ctx.GL_ARB_texture_env_combine && !ctx.OpenGL13;

        // Both branches assign identical unit values; the flag only changes the log fragment here
        // and the entry point that the texture wrappers call later.
        if (multitextureArb) {
            capabilityLog = capabilityLog + encodedStrings[23];
            textureUnit0 = 33984;
            textureUnit1 = 33985;
            textureUnit2 = 33986;
        } else {
            capabilityLog = capabilityLog + encodedStrings[15];
            textureUnit0 = 33984;
            textureUnit1 = 33985;
            textureUnit2 = 33986;
        }

        // As with multitexture, both branches set the same combine enums, so only the appended log
        // text depends on texEnvCombineArb.
        if (texEnvCombineArb) {
            capabilityLog = capabilityLog + encodedStrings[0];
            combineMode = 34160;
            combineRgbSourceSelector = 34165;
            combineAlphaSourceSelector = 34167;
            combineRgbScaleSelector = 34166;
            combineAlphaScaleSelector = 34168;
            combineRgbScale = 34161;
            combineSource0Rgb = 34176;
            combineSource1Rgb = 34177;
            combineSource2Rgb = 34178;
            combineOperand0Rgb = 34192;
            combineOperand1Rgb = 34193;
            combineOperand2Rgb = 34194;
            combineAlpha = 34162;
            combineSource0Alpha = 34184;
            combineSource1Alpha = 34185;
            combineSource2Alpha = 34186;
            combineOperand0Alpha = 34200;
            combineOperand1Alpha = 34201;
            combineOperand2Alpha = 34202;
        } else {
            capabilityLog = capabilityLog + encodedStrings[6];
            combineMode = 34160;
            combineRgbSourceSelector = 34165;
            combineAlphaSourceSelector = 34167;
            combineRgbScaleSelector = 34166;
            combineAlphaScaleSelector = 34168;
            combineRgbScale = 34161;
            combineSource0Rgb = 34176;
            combineSource1Rgb = 34177;
            combineSource2Rgb = 34178;
            combineOperand0Rgb = 34192;
            combineOperand1Rgb = 34193;
            combineOperand2Rgb = 34194;
            combineAlpha = 34162;
            combineSource0Alpha = 34184;
            combineSource1Alpha = 34185;
            combineSource2Alpha = 34186;
            combineOperand0Alpha = 34200;
            combineOperand1Alpha = 34201;
            combineOperand2Alpha = 34202;
        }

        // 混合函数与帧缓冲检测
        blendFuncSeparateExt = ctx.GL_EXT_blend_func_separate && !ctx.OpenGL14;
        blendFuncSeparateSupported = ctx.OpenGL14 || ctx.GL_EXT_blend_func_separate;
        // Framebuffer use also depends on separate blending. Example: EXT_framebuffer_object
        // present but neither OpenGL14 nor EXT_blend_func_separate gives false, and every
        // framebuffer wrapper becomes a no-op.
        framebufferSupported = blendFuncSeparateSupported && (ctx.GL_ARB_framebuffer_object || ctx.GL_EXT_framebuffer_object || ctx.OpenGL30);
        if (framebufferSupported) {
            capabilityLog = capabilityLog + encodedStrings[26];
            // Priority is core 3.0, then ARB, then EXT. The three branches assign the same enum
            // values; only framebufferImpl differs.
            if (ctx.OpenGL30) {
                capabilityLog = capabilityLog + encodedStrings[5];
                framebufferImpl = 0;
                framebufferTarget = 36160;
                renderbufferTarget = 36161;
                colorAttachment0 = 36064;
                depthAttachment = 36096;
                framebufferComplete = 36053;
                framebufferIncompleteAttachment = 36054;
                framebufferMissingAttachment = 36055;
                framebufferIncompleteDrawBuffer = 36059;
                framebufferIncompleteReadBuffer = 36060;
            } else if (ctx.GL_ARB_framebuffer_object) {
                capabilityLog = capabilityLog + encodedStrings[10];
                framebufferImpl = 1;
                framebufferTarget = 36160;
                renderbufferTarget = 36161;
                colorAttachment0 = 36064;
                depthAttachment = 36096;
                framebufferComplete = 36053;
                framebufferMissingAttachment = 36055;
                framebufferIncompleteAttachment = 36054;
                framebufferIncompleteDrawBuffer = 36059;
                framebufferIncompleteReadBuffer = 36060;
            } else if (ctx.GL_EXT_framebuffer_object) {
                capabilityLog = capabilityLog + encodedStrings[29];
                framebufferImpl = 2;
                framebufferTarget = 36160;
                renderbufferTarget = 36161;
                colorAttachment0 = 36064;
                depthAttachment = 36096;
                framebufferComplete = 36053;
                framebufferMissingAttachment = 36055;
                framebufferIncompleteAttachment = 36054;
                framebufferIncompleteDrawBuffer = 36059;
                framebufferIncompleteReadBuffer = 36060;
            }
        } else {
            capabilityLog = capabilityLog + encodedStrings[16];
            // Each requirement line appends its label, then entry 18 only when that feature is
            // missing, then a closing entry. This records which of the five checks failed.
            capabilityLog = capabilityLog + encodedStrings[20] + (ctx.OpenGL14 ? "" : encodedStrings[18]) + encodedStrings[12];
            capabilityLog = capabilityLog + encodedStrings[3] + (ctx.GL_EXT_blend_func_separate ? "" : encodedStrings[18]) + encodedStrings[12];
            capabilityLog = capabilityLog + encodedStrings[1] + (ctx.OpenGL30 ? "" : encodedStrings[18]) + encodedStrings[12];
            capabilityLog = capabilityLog + encodedStrings[4] + (ctx.GL_ARB_framebuffer_object ? "" : encodedStrings[18]) + encodedStrings[17];
            capabilityLog = capabilityLog + encodedStrings[19] + (ctx.GL_EXT_framebuffer_object ? "" : encodedStrings[18]) + encodedStrings[24];
        }

        // 着色器检测
        openGl21Supported = ctx.OpenGL21;
        // && binds tighter than ||, so this reads as OpenGL 2.1 OR (all three ARB shader
        // extensions together); missing any one ARB extension without 2.1 disables shaders.
        shaderSupported = openGl21Supported || ctx.GL_ARB_vertex_shader && ctx.GL_ARB_fragment_shader && ctx.GL_ARB_shader_objects;
        capabilityLog = capabilityLog + encodedStrings[27] + (shaderSupported ? "" : encodedStrings[18]) + encodedStrings[2];
        if (shaderSupported) {
            // Core 2.1 is preferred; the ARB branch sets useArbShaders and the same enum values as
            // the core branch.
            if (ctx.OpenGL21) {
                capabilityLog = capabilityLog + encodedStrings[22];
                useArbShaders = false;
                linkStatusEnum = 35714;
                compileStatusEnum = 35713;
                vertexShaderType = 35633;
                fragmentShaderType = 35632;
            } else {
                capabilityLog = capabilityLog + encodedStrings[9];
                useArbShaders = true;
                linkStatusEnum = 35714;
                compileStatusEnum = 35713;
                vertexShaderType = 35633;
                fragmentShaderType = 35632;
            }
        } else {
            // Per-feature diagnostics, using the same empty-or-entry-18 pattern as the framebuffer
            // report.
            capabilityLog = capabilityLog + encodedStrings[14] + (ctx.OpenGL21 ? "" : encodedStrings[18]) + encodedStrings[12];
            capabilityLog = capabilityLog + encodedStrings[21] + (ctx.GL_ARB_shader_objects ? "" : encodedStrings[18]) + encodedStrings[12];
            capabilityLog = capabilityLog + encodedStrings[25] + (ctx.GL_ARB_vertex_shader ? "" : encodedStrings[18]) + encodedStrings[17];
            capabilityLog = capabilityLog + encodedStrings[11] + (ctx.GL_ARB_fragment_shader ? "" : encodedStrings[18]) + encodedStrings[24];
        }

        framebufferShaderSupported = framebufferSupported && shaderSupported;
        // The vendor string is lowercased before the substring test, so the match does not depend
        // on the case the driver reports.
        String vendor = GL11.glGetString(GL11.GL_VENDOR).toLowerCase();
        vendorMatch = vendor.contains(encodedStrings[8]);
        // Same fallback rule as multitexture: core 1.5 wins, and the ARB extension is only used
        // without it.
        vboArbSupported = !ctx.OpenGL15 && ctx.GL_ARB_vertex_buffer_object;
        vboSupported = ctx.OpenGL15 || vboArbSupported;
        capabilityLog = capabilityLog + encodedStrings[13] + (vboSupported ? "" : encodedStrings[18]) + encodedStrings[2];
        // When VBOs are unsupported, arrayBufferTarget and staticDrawUsage are not assigned, so on
        // a first run they stay 0.
        if (vboSupported) {
            if (vboArbSupported) {
                capabilityLog = capabilityLog + encodedStrings[28];
                staticDrawUsage = 35044;
                arrayBufferTarget = 34962;
            } else {
                capabilityLog = capabilityLog + encodedStrings[7];
                staticDrawUsage = 35044;
                arrayBufferTarget = 34962;
            }
        }

    }

    public static boolean hasFramebufferAndShaders() {
        return framebufferShaderSupported;
    }

    public static String getCapabilityLog() {
        return capabilityLog;
    }

    /**
     * On the ARB path the generic object-parameter query serves programs, and getShaderParameter
     * uses the same call for shaders.
     */
    public static int getProgramParameter(int program, int pname) {
        return useArbShaders ? ARBShaderObjects.glGetObjectParameteriARB(program, pname) : GL20.glGetProgrami(program, pname);
    }

    /**
     * Like every shader wrapper, this follows useArbShaders, so before detection or without shader
     * support it goes to GL20.
     */
    public static void attachShader(int program, int shader) {
        if (useArbShaders) {
            ARBShaderObjects.glAttachObjectARB(program, shader);
        } else {
            GL20.glAttachShader(program, shader);
        }
    }

    /**
     * The ARB path deletes shaders and programs with the same glDeleteObjectARB call;
     * deleteProgram below does the same.
     */
    public static void deleteShader(int shader) {
        if (useArbShaders) {
            ARBShaderObjects.glDeleteObjectARB(shader);
        } else {
            GL20.glDeleteShader(shader);
        }
    }

    /**
     * The type argument is passed through unchanged; vertexShaderType and fragmentShaderType hold
     * the values set during detection.
     */
    public static int createShader(int type) {
        return useArbShaders ? ARBShaderObjects.glCreateShaderObjectARB(type) : GL20.glCreateShader(type);
    }

    /**
     * The buffer holding the source is passed straight through to LWJGL on either path.
     */
    public static void shaderSource(int shader, ByteBuffer pStringWrapper) {
        if (useArbShaders) {
            ARBShaderObjects.glShaderSourceARB(shader, pStringWrapper);
        } else {
            GL20.glShaderSource(shader, pStringWrapper);
        }
    }

    public static void compileShader(int shader) {
        if (useArbShaders) {
            ARBShaderObjects.glCompileShaderARB(shader);
        } else {
            GL20.glCompileShader(shader);
        }
    }

    /**
     * Typically queried with compileStatusEnum after compileShader to see whether compilation
     * succeeded.
     */
    public static int getShaderParameter(int shader, int pname) {
        return useArbShaders ? ARBShaderObjects.glGetObjectParameteriARB(shader, pname) : GL20.glGetShaderi(shader, pname);
    }

    /**
     * maxLength caps the length of the returned log text on both paths.
     */
    public static String getShaderInfoLog(int shader, int maxLength) {
        return useArbShaders ? ARBShaderObjects.glGetInfoLogARB(shader, maxLength) : GL20.glGetShaderInfoLog(shader, maxLength);
    }

    public static String getProgramInfoLog(int program, int maxLength) {
        return useArbShaders ? ARBShaderObjects.glGetInfoLogARB(program, maxLength) : GL20.glGetProgramInfoLog(program, maxLength);
    }

    /**
     * The progId argument is passed through unchanged on both paths.
     */
    public static void useProgram(int progId) {
        if (useArbShaders) {
            ARBShaderObjects.glUseProgramObjectARB(progId);
        } else {
            GL20.glUseProgram(progId);
        }
    }

    public static int createProgram() {
        return useArbShaders ? ARBShaderObjects.glCreateProgramObjectARB() : GL20.glCreateProgram();
    }

    public static void deleteProgram(int program) {
        if (useArbShaders) {
            ARBShaderObjects.glDeleteObjectARB(program);
        } else {
            GL20.glDeleteProgram(program);
        }
    }

    /**
     * After linking, getProgramParameter with linkStatusEnum reports the link result.
     */
    public static void linkProgram(int program) {
        if (useArbShaders) {
            ARBShaderObjects.glLinkProgramARB(program);
        } else {
            GL20.glLinkProgram(program);
        }
    }

    /**
     * The name is passed as a CharSequence on both paths; the returned location feeds the uniform
     * wrappers below.
     */
    public static int getUniformLocation(int program, CharSequence pName) {
        return useArbShaders ? ARBShaderObjects.glGetUniformLocationARB(program, pName) : GL20.glGetUniformLocation(program, pName);
    }

    /**
     * The IntBuffer overloads set integer uniforms and the FloatBuffer overloads set float
     * uniforms; the buffer type alone chooses the overload.
     */
    public static void uniform1(int location, IntBuffer pParams) {
        if (useArbShaders) {
            ARBShaderObjects.glUniform1ARB(location, pParams);
        } else {
            GL20.glUniform1(location, pParams);
        }
    }

    public static void uniform1i(int location, int value) {
        if (useArbShaders) {
            ARBShaderObjects.glUniform1iARB(location, value);
        } else {
            GL20.glUniform1i(location, value);
        }
    }

    public static void uniform1(int location, FloatBuffer pParams) {
        if (useArbShaders) {
            ARBShaderObjects.glUniform1ARB(location, pParams);
        } else {
            GL20.glUniform1(location, pParams);
        }
    }

    /**
     * LWJGL derives the element count from the buffer's remaining values. Example: 6 floats
     * remaining here set 3 two-component values.
     */
    public static void uniform2(int location, IntBuffer pParams) {
        if (useArbShaders) {
            ARBShaderObjects.glUniform2ARB(location, pParams);
        } else {
            GL20.glUniform2(location, pParams);
        }
    }

    public static void uniform2(int location, FloatBuffer pParams) {
        if (useArbShaders) {
            ARBShaderObjects.glUniform2ARB(location, pParams);
        } else {
            GL20.glUniform2(location, pParams);
        }
    }

    public static void uniform3(int location, IntBuffer pParams) {
        if (useArbShaders) {
            ARBShaderObjects.glUniform3ARB(location, pParams);
        } else {
            GL20.glUniform3(location, pParams);
        }
    }

    public static void uniform3(int location, FloatBuffer pParams) {
        if (useArbShaders) {
            ARBShaderObjects.glUniform3ARB(location, pParams);
        } else {
            GL20.glUniform3(location, pParams);
        }
    }

    public static void uniform4(int location, IntBuffer pParams) {
        if (useArbShaders) {
            ARBShaderObjects.glUniform4ARB(location, pParams);
        } else {
            GL20.glUniform4(location, pParams);
        }
    }

    public static void uniform4(int location, FloatBuffer pParams) {
        if (useArbShaders) {
            ARBShaderObjects.glUniform4ARB(location, pParams);
        } else {
            GL20.glUniform4(location, pParams);
        }
    }

    /**
     * transpose tells GL whether the supplied matrices are row-major rather than column-major; the
     * flag passes through on both paths.
     */
    public static void uniformMatrix2(int location, boolean transpose, FloatBuffer matrices) {
        if (useArbShaders) {
            ARBShaderObjects.glUniformMatrix2ARB(location, transpose, matrices);
        } else {
            GL20.glUniformMatrix2(location, transpose, matrices);
        }
    }

    public static void uniformMatrix3(int location, boolean transpose, FloatBuffer matrices) {
        if (useArbShaders) {
            ARBShaderObjects.glUniformMatrix3ARB(location, transpose, matrices);
        } else {
            GL20.glUniformMatrix3(location, transpose, matrices);
        }
    }

    public static void uniformMatrix4(int location, boolean transpose, FloatBuffer matrices) {
        if (useArbShaders) {
            ARBShaderObjects.glUniformMatrix4ARB(location, transpose, matrices);
        } else {
            GL20.glUniformMatrix4(location, transpose, matrices);
        }
    }

    /**
     * The ARB path uses the vertex-shader extension class rather than the shader-objects class,
     * but the same useArbShaders flag selects it.
     */
    public static int getAttribLocation(int program, CharSequence pName) {
        return useArbShaders ? ARBVertexShader.glGetAttribLocationARB(program, pName) : GL20.glGetAttribLocation(program, pName);
    }

    /**
     * vboArbSupported is also false when VBOs are unsupported, so every buffer wrapper then calls
     * GL15; callers are expected to check isVboEnabled first.
     */
    public static int genBuffer() {
        return vboArbSupported ? ARBVertexBufferObject.glGenBuffersARB() : GL15.glGenBuffers();
    }

    public static void bindBuffer(int target, int buffer) {
        if (vboArbSupported) {
            ARBVertexBufferObject.glBindBufferARB(target, buffer);
        } else {
            GL15.glBindBuffer(target, buffer);
        }
    }

    /**
     * The usage argument is passed through; staticDrawUsage holds the value set during detection.
     */
    public static void bufferData(int target, ByteBuffer pData, int usage) {
        if (vboArbSupported) {
            ARBVertexBufferObject.glBufferDataARB(target, pData, usage);
        } else {
            GL15.glBufferData(target, pData, usage);
        }
    }

    public static void deleteBuffer(int buffer) {
        if (vboArbSupported) {
            ARBVertexBufferObject.glDeleteBuffersARB(buffer);
        } else {
            GL15.glDeleteBuffers(buffer);
        }
    }

    /**
     * Combines hardware support with the user's useVbo setting, so either one being false disables
     * VBO rendering.
     */
    public static boolean isVboEnabled() {
        return vboSupported && Game.getInstance().settings.useVbo;
    }

    /**
     * The switch has no default, so a framebufferImpl outside 0..2 makes this, like the other void
     * framebuffer wrappers, do nothing.
     */
    public static void bindFramebuffer(int target, int framebuffer) {
        if (framebufferSupported) {
            switch (framebufferImpl) {
                case 0:
                    GL30.glBindFramebuffer(target, framebuffer);
                    break;
                case 1:
                    ARBFramebufferObject.glBindFramebuffer(target, framebuffer);
                    break;
                case 2:
                    EXTFramebufferObject.glBindFramebufferEXT(target, framebuffer);
            }
        }
    }

    public static void bindRenderbuffer(int target, int renderbuffer) {
        if (framebufferSupported) {
            switch (framebufferImpl) {
                case 0:
                    GL30.glBindRenderbuffer(target, renderbuffer);
                    break;
                case 1:
                    ARBFramebufferObject.glBindRenderbuffer(target, renderbuffer);
                    break;
                case 2:
                    EXTFramebufferObject.glBindRenderbufferEXT(target, renderbuffer);
            }
        }
    }

    public static void deleteRenderbuffer(int renderbuffers) {
        if (framebufferSupported) {
            switch (framebufferImpl) {
                case 0:
                    GL30.glDeleteRenderbuffers(renderbuffers);
                    break;
                case 1:
                    ARBFramebufferObject.glDeleteRenderbuffers(renderbuffers);
                    break;
                case 2:
                    EXTFramebufferObject.glDeleteRenderbuffersEXT(renderbuffers);
            }
        }
    }

    public static void deleteFramebuffer(int framebuffers) {
        if (framebufferSupported) {
            switch (framebufferImpl) {
                case 0:
                    GL30.glDeleteFramebuffers(framebuffers);
                    break;
                case 1:
                    ARBFramebufferObject.glDeleteFramebuffers(framebuffers);
                    break;
                case 2:
                    EXTFramebufferObject.glDeleteFramebuffersEXT(framebuffers);
            }
        }
    }

    /**
     * Returns -1 when framebuffers are unsupported or the backend index is unknown; -1 differs
     * from any name the GL calls return, so callers can test for it.
     */
    public static int genFramebuffer() {
        if (!framebufferSupported) return -1;
        else {
            switch (framebufferImpl) {
                case 0:
                    return GL30.glGenFramebuffers();
                case 1:
                    return ARBFramebufferObject.glGenFramebuffers();
                case 2:
                    return EXTFramebufferObject.glGenFramebuffersEXT();
                default:
                    return -1;
            }
        }
    }

    /**
     * Same -1 rule as genFramebuffer.
     */
    public static int genRenderbuffer() {
        if (!framebufferSupported) return -1;
        else {
            switch (framebufferImpl) {
                case 0:
                    return GL30.glGenRenderbuffers();
                case 1:
                    return ARBFramebufferObject.glGenRenderbuffers();
                case 2:
                    return EXTFramebufferObject.glGenRenderbuffersEXT();
                default:
                    return -1;
            }
        }
    }

    /**
     * Allocates storage for the bound renderbuffer; target is normally renderbufferTarget from
     * detection.
     */
    public static void renderbufferStorage(int target, int internalFormat, int width, int height) {
        if (framebufferSupported) {
            switch (framebufferImpl) {
                case 0:
                    GL30.glRenderbufferStorage(target, internalFormat, width, height);
                    break;
                case 1:
                    ARBFramebufferObject.glRenderbufferStorage(target, internalFormat, width, height);
                    break;
                case 2:
                    EXTFramebufferObject.glRenderbufferStorageEXT(target, internalFormat, width, height);
            }
        }
    }

    /**
     * Attaches a renderbuffer, for example at depthAttachment, to the framebuffer bound at target.
     */
    public static void framebufferRenderbuffer(int target, int attachment, int renderbuffertarget, int renderbuffer) {
        if (framebufferSupported) {
            switch (framebufferImpl) {
                case 0:
                    GL30.glFramebufferRenderbuffer(target, attachment, renderbuffertarget, renderbuffer);
                    break;
                case 1:
                    ARBFramebufferObject.glFramebufferRenderbuffer(target, attachment, renderbuffertarget, renderbuffer);
                    break;
                case 2:
                    EXTFramebufferObject.glFramebufferRenderbufferEXT(target, attachment, renderbuffertarget, renderbuffer);
            }
        }
    }

    /**
     * Returns -1 when unsupported. That never equals framebufferComplete, so callers that accept
     * only the complete status reject it.
     */
    public static int checkFramebufferStatus(int target) {
        if (!framebufferSupported) return -1;
        else {
            switch (framebufferImpl) {
                case 0:
                    return GL30.glCheckFramebufferStatus(target);
                case 1:
                    return ARBFramebufferObject.glCheckFramebufferStatus(target);
                case 2:
                    return EXTFramebufferObject.glCheckFramebufferStatusEXT(target);
                default:
                    return -1;
            }
        }
    }

    /**
     * Attaches a texture level, typically at colorAttachment0, using the backend chosen in
     * detection.
     */
    public static void framebufferTexture2D(int target, int attachment, int textarget, int texture, int level) {
        if (framebufferSupported) {
            switch (framebufferImpl) {
                case 0:
                    GL30.glFramebufferTexture2D(target, attachment, textarget, texture, level);
                    break;
                case 1:
                    ARBFramebufferObject.glFramebufferTexture2D(target, attachment, textarget, texture, level);
                    break;
                case 2:
                    EXTFramebufferObject.glFramebufferTexture2DEXT(target, attachment, textarget, texture, level);
            }
        }
    }

    /**
     * Expects the unit values in textureUnit0..2; chooses the ARB call only when core 1.3 is
     * absent.
     */
    public static void activeTexture(int texture) {
        if (multitextureArb) {
            ARBMultitexture.glActiveTextureARB(texture);
        } else {
            GL13.glActiveTexture(texture);
        }
    }

    public static void clientActiveTexture(int texture) {
        if (multitextureArb) {
            ARBMultitexture.glClientActiveTextureARB(texture);
        } else {
            GL13.glClientActiveTexture(texture);
        }
    }

    /**
     * Only textureUnit1 coordinates are recorded. Example: (textureUnit1, 240f, 120f) sets
     * lastTexCoordS 240 and lastTexCoordT 120, while calls for textureUnit0 leave both unchanged.
     */
    public static void multiTexCoord2f(int target, float u, float v) {
        if (multitextureArb) {
            ARBMultitexture.glMultiTexCoord2fARB(target, u, v);
        } else {
            GL13.glMultiTexCoord2f(target, u, v);
        }

        if (target == textureUnit1) {
            lastTexCoordS = u;
            lastTexCoordT = v;
        }
    }

    /**
     * The early returns keep the three paths exclusive. In the last path the alpha factors are
     * ignored, so alpha blends with the RGB factors.
     */
    public static void blendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        if (blendFuncSeparateSupported) {
            if (blendFuncSeparateExt) {
                EXTBlendFuncSeparate.glBlendFuncSeparateEXT(srcRgb, dstRgb, srcAlpha, dstAlpha);
                return;
            }

            GL14.glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
            return;
        }

        GL11.glBlendFunc(srcRgb, dstRgb);
    }

    /**
     * Hardware support and the user's useFramebuffer setting must both be true.
     */
    public static boolean isFramebufferAndMode() {
        return framebufferSupported && Game.getInstance().settings.useFramebuffer;
    }

    // 混淆字符串数组
    private static final String[] encodedStrings;

    static {
        // The output array's length (30) drives the loop, so rawStrings must hold at least 30
        // entries.
        String[] dummyArr = new String[30];
        String[] rawStrings = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };

        for (int index = 0; index < dummyArr.length; index++) {
            char[] chars = rawStrings[index].toCharArray();
            int i = 0;
            // 按字符位置循环异或解码（先解码再判断长度）
            while (i < chars.length) {
                char decodedChar = chars[i];
                int key;
                // The key repeats every five characters by position. Example: character index 7
                // gives 7 % 5 = 2 and key '\\'; index 4 falls to the default key 11.
                switch (i % 5) {
                    case 0: key = 'l'; break;
                    case 1: key = '^'; break;
                    case 2: key = '\\'; break;
                    case 3: key = '9'; break;
                    default: key = 11; break;
                }
                decodedChar ^= key;
                chars[i] = decodedChar;
                i++;
            }
            // Each decoded entry is interned, so equal entries share one String instance.
            dummyArr[index] = new String(chars).intern();
        }

        encodedStrings = dummyArr;
        // Starting from "" rather than null keeps the first concatenation in detectCapabilities
        // from adding the text "null".
        capabilityLog = "";
        lastTexCoordS = 0.0F;
        lastTexCoordT = 0.0F;
    }

}
