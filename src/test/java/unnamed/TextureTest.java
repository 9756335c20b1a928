package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.ProfileTexture;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/** Textures, map textures and post-effect chains, in the program's window. */
class TextureTest {

    /** Resources of one domain held in memory; looked up by path. */
    static ResourceManager packOf(Map<String, String> files) {
        return new ResourceManager() {
            public Set getDomains() { return Collections.singleton("test"); }

            public TextureData getResource(ResourceLocation location) throws FileNotFoundException {
                String body = files.get(location.getPath());
                if (body == null) throw new FileNotFoundException(location.toString());
                return new ResourceImpl("pack", location, new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)), null, null);
            }

            public List getResources(ResourceLocation location) throws FileNotFoundException {
                return Collections.singletonList(getResource(location));
            }
        };
    }


    @Test
    void postEffectChainReadsItsTargetsAndReportsWherePassesFail() throws Exception {
        Map<String, String> files = new HashMap<>();
        files.put("empty", "{}");
        files.put("one", "{\"\": [\"swap\"]}");
        ResourceManager pack = packOf(files);
        Object[] r = GlRenderTest.onLoop(() -> {
            Framebuffer screen = new Framebuffer(16, 16, true);
            ResourceManager2 textures = new ResourceManager2(pack);
            SpriteAtlas empty = new SpriteAtlas(textures, pack, screen, new ResourceLocation("test", "empty"));
            LoadException broken = assertThrows(LoadException.class,
                    () -> new SpriteAtlas(textures, pack, screen, new ResourceLocation("test", "one")));
            LoadException missing = assertThrows(LoadException.class,
                    () -> new SpriteAtlas(textures, pack, screen, new ResourceLocation("test", "none")));
            screen.delete();
            return new Object[] {empty.getLocation(), broken, missing};
        });
        assertEquals("test:empty", r[0]);
        LoadException broken = (LoadException) r[1];
        assertEquals("one", broken.getSource());
        assertEquals(1, broken.getContext().size(), "the failing pass is named by its index");
        assertNotNull(broken.getCause());
        assertEquals("none", ((LoadException) r[2]).getSource());
    }

    @Test
    void skinCallbackLoadsTheSkinAndCapeAProfileHas() {
        TextureOwner.Skins skins = new TextureOwner.Skins();
        GameProfile profile = new GameProfile(UUID.randomUUID(), "walker");
        HashMap<Object, Object> textures = new HashMap<>();
        textures.put(ProfileTexture.Type.SKIN, new ProfileTexture("http://textures.invalid/skin/4f2a"));
        new SkinTextureCallback2(new TextureOwner(skins, profile), textures).run();
        assertEquals(Collections.singletonMap(ProfileTexture.Type.SKIN, new ResourceLocation("skins/4f2a")), skins.getLoaded(profile));
    }

    @Test
    void mapColoursBecomeItsTexture() throws Exception {
        ChunkBuffer map = new ChunkBuffer("map_1");
        map.colors[0] = (byte) (ColorTable.grassColor.colorIndex * 4 + 1);
        map.colors[1] = 0;
        int[] px = GlRenderTest.onLoop(() -> {
            ResourceManager2 textures = new ResourceManager2(packOf(new HashMap<>()));
            TrackerManager maps = new TrackerManager(textures);
            maps.trackEntity(map);
            textures.bindTexture(new ResourceLocation("dynamic/map_1_1"));
            IntBuffer out = BufferUtils.createIntBuffer(128 * 128);
            GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, out);
            maps.untrackAll();
            return new int[] {out.get(0), out.get(1)};
        });
        assertEquals(ColorTable.grassColor.getColor(1), px[0]);
        assertEquals(24 << 24, px[1], "colour index 0 is the see-through checker");
    }
}
