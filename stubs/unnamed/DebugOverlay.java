package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.vecmath.Matrix4f;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the base game's post-effect pass: a program (its uniforms read from shaders/program/NAME.json) drawn
 * from one framebuffer into another, with extra sampler textures. The host draws the pass as a textured quad.
 */
public class DebugOverlay {
    public final String program;
    public final Framebuffer source, target;
    private final Map<String, Object> samplers = new LinkedHashMap<String, Object>();
    private final Map<String, LayerElement> uniforms = new LinkedHashMap<String, LayerElement>();
    private Matrix4f projection;

    public DebugOverlay(ResourceManager manager, String program, Framebuffer source, Framebuffer target) throws LoadException {
        this.program = program;
        this.source = source;
        this.target = target;
        ResourceLocation location = new ResourceLocation("shaders/program/" + program + ".json");
        try {
            JsonObject json = new JsonParser().parse(new InputStreamReader(manager.getResource(location).getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (json.has("uniforms")) {
                for (JsonElement u : json.getAsJsonArray("uniforms")) {
                    String name = u.getAsJsonObject().get("name").getAsString();
                    uniforms.put(name, new LayerElement(name));
                }
            }
        } catch (IOException e) {
            LoadException error = LoadException.wrap(e);
            error.setSource(location.getPath());
            throw error;
        }
    }

    /** The program's uniforms. */
    public DebugOverlay getRenderer() { return this; }

    public LayerElement findElement(String name) { return uniforms.get(name); }

    /** Adds a sampler: a texture id or a framebuffer, with its size. */
    public void addEntry(String name, Object texture, int width, int height) { samplers.put(name, texture); }

    public Map<String, Object> getSamplers() { return samplers; }

    public void setProjection(Matrix4f projection) { this.projection = projection; }

    /** Draws the source into the target. */
    public void render(float time) {
        // The program, its uniforms, the samplers, the projection and the time all go unused here:
        // the source's colour texture is drawn straight into the target. The base game instead
        // runs the shader program with them set, and addEntry here also drops the width and height
        // it is given.
        source.unbindFramebuffer();
        target.clearFramebuffer();
        target.bindFramebuffer(false);
        GlStateManager.bindTexture(source.colorTexture);
        source.renderQuad(target.windowWidth, target.windowHeight);
        target.unbindFramebuffer();
    }

    public void close() {
        samplers.clear();
    }
}
