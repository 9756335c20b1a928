/*
 * Tests textures, pack lookup and post-effect chains against the running game window. Every piece
 * of GL work is passed to GlRenderTest.onLoop so it runs on the loop's thread. Results come back
 * as arrays that are checked afterwards. In-memory resource managers serve image or text bodies by
 * path. A path they do not hold raises FileNotFoundException, which is how the missing-file cases
 * arise. The tests cover atlas stitching with mipmaps, layered packs with metadata, dye-tinted
 * banner layers, chain loading errors, skin callbacks and map colour textures.
 */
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
            // Every domain query answers test alone.
            public Set getDomains() { return Collections.singleton("test"); }

            public TextureData getResource(ResourceLocation location) throws FileNotFoundException {
                String body = files.get(location.getPath());
                if (body == null) throw new FileNotFoundException(location.toString());
                // Each call opens a fresh stream over the UTF-8 bytes, so the same resource can be
                // read more than once.
                return new ResourceImpl("pack", location, new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)), null, null);
            }

            public List getResources(ResourceLocation location) throws FileNotFoundException {
                // Every location yields a list of exactly one resource, so layering across packs
                // plays no part with this manager.
                return Collections.singletonList(getResource(location));
            }
        };
    }


    /** A PNG image of the given size filled with one colour. */
    static byte[] png(int w, int h, int argb) throws Exception {
        // TYPE_INT_ARGB keeps the alpha byte, so a colour such as 0xFF808080 is written fully
        // opaque.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, argb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // ImageIO encodes the pixels as PNG into memory, giving bytes a resource manager can
        // serve.
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @Test
    void atlasStitchesSpritesWithTheirMipmapsAndFallsBackToTheMissingSprite() throws Exception {
        Map<String, byte[]> images = new HashMap<>();
        images.put("stone", png(16, 16, 0xFF808080));
        images.put("torch", png(16, 16, 0xFFFFCC00));
        images.put("tall", png(16, 32, 0xFF0000FF));
        ResourceManager pack = new ResourceManager() {
            public Set getDomains() { return Collections.singleton("test"); }

            public TextureData getResource(ResourceLocation location) throws FileNotFoundException {
                byte[] body = images.get(location.getPath());
                if (body == null) throw new FileNotFoundException(location.toString());
                return new ResourceImpl("pack", location, new ByteArrayInputStream(body), null, null);
            }

            public List getResources(ResourceLocation location) throws FileNotFoundException {
                return Collections.singletonList(getResource(location));
            }
        };
        // The atlas is built and loaded inside onLoop because loading uploads to GL, which needs
        // the loop's thread and context.
        Object[] r = GlRenderTest.onLoop(() -> {
            TextureMap atlas = new TextureMap("", map -> {
                // gone has no image in the map, so its lookup fails.
                for (String name : new String[] {"stone", "torch", "tall", "gone"}) {
                    map.getOrCreateSprite(new ResourceLocation("test", name));
                }
            });
            // Two mipmap levels give each frame three arrays: 16x16, then 8x8, then 4x4. The 4x4
            // level holds 16 ints.
            atlas.setMipmapLevels(2);
            atlas.load(pack);
            Resource stone = atlas.getSprite("test:stone");
            Resource torch = atlas.getSprite("test:torch");
            return new Object[] {stone, torch, atlas.getSprite("test:tall"), atlas.getSprite("test:gone"), atlas.getMissingSprite()};
        });
        Resource stone = (Resource) r[0], torch = (Resource) r[1];
        assertEquals(16, stone.getWidth());
        assertEquals(3, stone.getFrameData(0).length, "the image and two mipmap levels");
        assertEquals(16, stone.getFrameData(0)[2].length, "the second level is 4x4");
        // Each origin is folded into x + y*1000 so one number compares both coordinates of the two
        // sprites at once.
        assertNotEquals(stone.getOriginX() + stone.getOriginY() * 1000, torch.getOriginX() + torch.getOriginY() * 1000, "two places in the atlas");
        assertSame(r[4], r[2], "a non-square image without animation is refused");
        assertSame(r[4], r[3], "a sprite without a file is the missing sprite");
    }

    @Test
    void layeredManagerTakesTheTopPackThatHasTheResourceAndReadsItsPackMetadata() throws Exception {
        // Two temporary directories become two packs. Both hold a file named both, with bodies
        // giving 1 and 5; only bottom holds low, giving 2.
        java.io.File bottom = java.nio.file.Files.createTempDirectory("bottom").toFile(), top = java.nio.file.Files.createTempDirectory("top").toFile();
        for (String[] file : new String[][] {{bottom.getPath(), "both", "{\"\": {\"\": 1}}"}, {top.getPath(), "both", "{\"\": {\"\": 5}}"},
                {bottom.getPath(), "low", "{\"\": {\"\": 2}}"}}) {
            java.io.File f = new java.io.File(file[0], "assets/test/" + file[1]);
            f.getParentFile().mkdirs();
            java.nio.file.Files.write(f.toPath(), file[2].getBytes(StandardCharsets.UTF_8));
        }
        // the game's resources: a layered manager per domain, with the game's metadata reader
        ReloadableResourceManager packs = TestGame.start().resourceManager;
        packs.addPack(new FilePackSource(bottom));
        // The pack added last is searched first, so top's copy of both is the one returned.
        packs.addPack(new FilePackSource(top));
        TextureData both = packs.getResource(new ResourceLocation("test", "both"));
        assertEquals(top.getName(), both.getPackName());
        // the metadata file name's suffix is a hidden, empty string: a file is its own metadata, and every key is ""
        SerializableRecord info = (SerializableRecord) both.getMetadata("");
        assertEquals(5, info.getValue());
        assertEquals("5", info.getComponent().getText());
        // low exists only in the bottom pack, so the lookup falls through to it and reads the
        // value 2.
        assertEquals(2, ((SerializableRecord) packs.getResource(new ResourceLocation("test", "low")).getMetadata("")).getValue());
        // getResources returns every pack's copy of both, one from each directory.
        assertEquals(2, packs.getResources(new ResourceLocation("test", "both")).size());
        assertThrows(FileNotFoundException.class, () -> packs.getResource(new ResourceLocation("test", "none")));
    }

    @Test
    void bannerLayersAreTintedByTheirDyeAndDrawnOverTheBase() throws Exception {
        // A TYPE_4BYTE_ABGR image starts fully transparent, so only pixel (0,0) is opaque and the
        // rest of the mask is clear.
        java.awt.image.BufferedImage mask = new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_4BYTE_ABGR);
        mask.setRGB(0, 0, 0xFFFF0000);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(mask, "png", out);
        Map<String, byte[]> images = new HashMap<>();
        images.put("base", png(2, 2, 0xFFFFFFFF));
        images.put("cross", out.toByteArray());
        ResourceManager pack = new ResourceManager() {
            public Set getDomains() { return Collections.singleton("base"); }

            public TextureData getResource(ResourceLocation location) throws FileNotFoundException {
                byte[] body = images.get(location.getPath());
                if (body == null) throw new FileNotFoundException(location.toString());
                return new ResourceImpl("pack", location, new ByteArrayInputStream(body), null, null);
            }

            public List getResources(ResourceLocation location) throws FileNotFoundException {
                return Collections.singletonList(getResource(location));
            }
        };
        int[] px = GlRenderTest.onLoop(() -> {
            // One layer, cross, is paired by position with one dye, red, over the base image.
            OverlayTextureWriter banner = new OverlayTextureWriter(new ResourceLocation("base"), Collections.singletonList("cross"),
                    Collections.singletonList(Enchantments.RED));
            banner.load(pack);
            GlStateManager.bindTexture(banner.getTextureId());
            IntBuffer read = BufferUtils.createIntBuffer(4);
            // BGRA with UNSIGNED_INT_8_8_8_8_REV packs each pixel into one int as 0xAARRGGBB, the
            // same form as the ARGB constants in the asserts.
            GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, read);
            // Indexes 0 and 1 are pixels (0,0) and (1,0) of the 2 by 2 texture: the first lies
            // under the mask's opaque pixel, the second where the mask is clear.
            return new int[] {read.get(0), read.get(1)};
        });
        // ORing in 0xFF000000 gives the dye's colour at full alpha, the form the texture read
        // returns.
        assertEquals(0xFF000000 | Enchantments.RED.getColorTable().colorValue, px[0], "the mask's pixel in the dye's colour");
        assertEquals(0xFFFFFFFF, px[1], "the base shows where the mask is clear");
    }

    @Test
    void postEffectChainReadsItsTargetsAndReportsWherePassesFail() throws Exception {
        Map<String, String> files = new HashMap<>();
        files.put("empty", "{}");
        // empty holds no passes and loads; one lists a single pass, swap, whose construction
        // fails.
        files.put("one", "{\"\": [\"swap\"]}");
        ResourceManager pack = packOf(files);
        Object[] r = GlRenderTest.onLoop(() -> {
            // A 16 by 16 framebuffer is the screen the chains target. It is deleted before leaving
            // the loop thread so no GL object outlives the test.
            Framebuffer screen = new Framebuffer(16, 16, true);
            ResourceManager2 textures = new ResourceManager2(pack);
            SpriteAtlas empty = new SpriteAtlas(textures, pack, screen, new ResourceLocation("test", "empty"));
            LoadException broken = assertThrows(LoadException.class,
                    () -> new SpriteAtlas(textures, pack, screen, new ResourceLocation("test", "one")));
            // none is absent from the pack, so construction fails while reading the file.
            LoadException missing = assertThrows(LoadException.class,
                    () -> new SpriteAtlas(textures, pack, screen, new ResourceLocation("test", "none")));
            screen.delete();
            return new Object[] {empty.getLocation(), broken, missing};
        });
        assertEquals("test:empty", r[0]);
        LoadException broken = (LoadException) r[1];
        // The exception names the file by path without its domain.
        assertEquals("one", broken.getSource());
        // One context entry, because the failure came from the first and only pass.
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
        // Running the callback directly records what the profile offers. With only a skin, the map
        // holds just SKIN, its location built under skins/ from the final segment of the texture's
        // path.
        new SkinTextureCallback2(new TextureOwner(skins, profile), textures).run();
        assertEquals(Collections.singletonMap(ProfileTexture.Type.SKIN, new ResourceLocation("skins/4f2a")), skins.getLoaded(profile));
    }

    @Test
    void mapColoursBecomeItsTexture() throws Exception {
        ChunkBuffer map = new ChunkBuffer("map_1");
        // Each map byte is a colour index times 4 plus a shade from 0 to 3. The grass index with
        // shade 1 must come out as grassColor.getColor(1).
        map.colors[0] = (byte) (ColorTable.grassColor.colorIndex * 4 + 1);
        map.colors[1] = 0;
        int[] px = GlRenderTest.onLoop(() -> {
            ResourceManager2 textures = new ResourceManager2(packOf(new HashMap<>()));
            TrackerManager maps = new TrackerManager(textures);
            maps.trackEntity(map);
            // Tracking map_1 registers its texture under dynamic/map_1_1; binding makes it current
            // for the read below.
            textures.bindTexture(new ResourceLocation("dynamic/map_1_1"));
            // 128 by 128 ints hold the whole map texture; only the first two pixels, map cells 0
            // and 1, are checked.
            IntBuffer out = BufferUtils.createIntBuffer(128 * 128);
            GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, out);
            // Untracking releases the map textures before the loop thread moves on.
            maps.untrackAll();
            return new int[] {out.get(0), out.get(1)};
        });
        assertEquals(ColorTable.grassColor.getColor(1), px[0]);
        assertEquals(24 << 24, px[1], "colour index 0 is the see-through checker");
    }
}
