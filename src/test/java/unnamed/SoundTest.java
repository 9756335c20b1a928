/*
 * Checks the sound handler, ResourceReloader2, against resource packs built in memory by
 * TextureTest.packOf, then the music ticker inside a running game. Sounds are added with
 * addListener, advanced with tick and queried with hasListener. Categories are TextureType values
 * and are silenced through setPartialAlpha. The music test runs on the loop thread and reads the
 * ticker's private music field by reflection to see which track it picked.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The sound handler over the plain sound system, and the music ticker of the running program. */
class SoundTest {

    @Test
    void soundHandlerPlaysMovesAndStopsSounds() throws Exception {
        Map<String, String> files = new HashMap<>();
        // The index declares two events: step in the blocks category, whose file is added next,
        // and hum in mobs, whose file is never added.
        files.put("", "{\"step\": {\"category\": \"blocks\", \"sounds\": [\"test:step\"]},"
                + " \"hum\": {\"category\": \"mobs\", \"sounds\": [\"test:missing\"]}}");
        files.put("step", "data");
        ResourceManager pack = TextureTest.packOf(files);
        ResourceReloader2 handler = new ResourceReloader2(pack, new GameSettings());
        // Reloading parses the index, after which getTexture returns step's entry with BLOCKS as
        // its category.
        handler.onResourceManagerReload(pack);
        assertEquals(TextureType.BLOCKS, handler.getTexture(new ResourceLocation("test", "step")).getType());

        SoundEvent hum = SoundEvent.create(new ResourceLocation("test", "hum"));
        handler.addListener(hum);
        assertFalse(handler.hasListener(hum), "an event whose file is missing plays nothing");

        // The sound moves one unit per tick and is done at x 3. After two ticks x is 2 and it
        // still plays; the third tick sets donePlaying and the handler drops it.
        MovingSound steps = new MovingSound(new ResourceLocation("test", "step")) {
            public void update() {
                xPosF += 1.0F;
                donePlaying = xPosF >= 3.0F;
            }
        };
        handler.addListener(steps);
        assertTrue(handler.hasListener(steps));
        handler.tick();
        handler.tick();
        assertEquals(2.0F, steps.getXPosF());
        assertTrue(handler.hasListener(steps));
        handler.tick();
        assertFalse(handler.hasListener(steps), "a moving sound stops when done");

        SoundEvent click = SoundEvent.create(new ResourceLocation("test", "step"));
        handler.addListener(click);
        // Silencing MOBS leaves the blocks-category click playing; only setting its own category
        // to 0 stops it.
        handler.setPartialAlpha(TextureType.MOBS, 0.0F);
        assertTrue(handler.hasListener(click));
        handler.setPartialAlpha(TextureType.BLOCKS, 0.0F);
        assertFalse(handler.hasListener(click), "silencing its category stops a sound");
        handler.setPartialAlpha(TextureType.BLOCKS, 1.0F);
        // The click is added again with a second argument of 2 and removed after one tick. It must
        // stay gone through the two ticks that follow.
        handler.addListener(click, 2);
        handler.tick();
        handler.removeListener(click);
        handler.tick();
        handler.tick();
        assertFalse(handler.hasListener(click));
    }

    @Test
    void minecartSoundFollowsItsCartUntilTheCartIsGone() {
        ResourceManager pack = TextureTest.packOf(new HashMap<>());
        ResourceReloader2 handler = new ResourceReloader2(pack, new GameSettings());
        // The empty pack has no index, so the rolling sound is known to the handler only through
        // this entry registered straight into its cache.
        Texture rolling = new Texture(new ResourceLocation(""), 1.0D, 1.0D, TextureType.BLOCKS);
        rolling.addLayer(new TextureLayer(new TextureInfo(new ResourceLocation("test", "roll"), 1.0D, 1.0D, false), 1));
        handler.cache.register(rolling);
        RideableMinecart cart = new RideableMinecart(new World2(), 10.0D, 64.0D, -3.0D);
        cart.motionX = 0.4D;
        LimbAnimation sound = new LimbAnimation(cart);
        handler.addListener(sound);
        handler.tick();
        // One tick copies the cart's x, 10, into the sound's position.
        assertEquals(10.0F, sound.getXPosF());
        // With motionX 0.4 as the only motion, the expected volume is 0.7 × 0.4 = 0.28.
        assertEquals(0.7F * 0.4F, sound.getVolume(), 1.0E-5F, "louder the faster it rolls");
        // Once the cart is dead, the next tick ends its sound.
        cart.isDead = true;
        handler.tick();
        assertFalse(handler.hasListener(sound));
    }

    @Test
    void musicTickerPicksTheTrackOfWhatTheGameShows() throws Exception {
        Game game = GlRenderTest.game();
        Entity4 track = game.addScheduledTask(() -> {
            // The menu track is registered under Bounds.MENU's location in the MUSIC category, so
            // the ticker has a track to choose.
            Texture music = new Texture(Bounds.MENU.getLocation(), 1.0D, 1.0D, TextureType.MUSIC);
            music.addLayer(new TextureLayer(new TextureInfo(new ResourceLocation("test", "menu"), 1.0D, 1.0D, true), 1));
            game.getSoundHandler().cache.register(music);
            TargetTracker2 ticker = new TargetTracker2(game);
            Field target = TargetTracker2.class.getDeclaredField("music");
            target.setAccessible(true);
            // The ticker may not start music on its first tick, so it is ticked up to 101 times
            // until the field is set.
            for (int i = 0; i < 101 && target.get(ticker) == null; i++) {
                ticker.tick();
            }
            Entity4 picked = (Entity4) target.get(ticker);
            assertTrue(game.getSoundHandler().hasListener(picked));
            game.getSoundHandler().removeListener(picked);
            // Once the track is removed from the handler, one tick clears the field.
            ticker.tick();
            assertNull(target.get(ticker), "a finished track is let go");
            return picked;
        }).get(60, TimeUnit.SECONDS);
        // The picked track is returned from the loop thread and checked here on the test thread.
        assertEquals(Bounds.MENU.getLocation(), track.getLocation());
    }
}
