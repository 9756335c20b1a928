/*
 * Drives the running game from the test thread. A world is loaded once with two extra players, one
 * listed as a friend and one sneaking. Ordered tests then turn on the name-tag module in both
 * variants, click rows in the radar panel, and enable the HUD, reading results back on the game
 * loop. Every touch of game state goes through onLoop so it runs on the game's thread. Each test
 * turns its module off again because later tests share the same world and client. TestGame.failure
 * is checked after the work to catch an exception raised inside a frame.
 */
package unnamed;

import com.mojang.authlib.GameProfile;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.input.Keyboard;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.ClickGuiTest.click;
import static unnamed.ClickGuiTest.gui;
import static unnamed.ClickGuiTest.onLoop;

/** In a joined world with two other players: the name tags of both themes, the radar, and the HUD. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ModOverlaysTest {

    /**
     * Set once in the set-up and compared by identity in the tests. The friend stands 5 blocks
     * along x from the local player and the sneaker 10, which fixes the radar's nearest-first row
     * order.
     */
    static PlayerEntity friend;
    static PlayerEntity sneaker;

    /**
     * Spawns a player at the local player's y and z, offset by dx along x, with a fresh random
     * UUID. isSpectator is overridden to return false.
     */
    static PlayerEntity player(World2 world, String name, double dx) {
        PlayerEntity player = new PlayerEntity(world, new GameProfile(UUID.randomUUID(), name)) {
            @Override
            public boolean isSpectator() {
                return false;
            }
        };
        Entity3 self = Game.getInstance().getPlayer();
        player.setLocationAndAngles(self.posX + dx, self.posY, self.posZ, 0.0F, 0.0F);
        world.spawnEntity(player);
        return player;
    }

    @BeforeAll
    static void joinAWorldWithTwoPlayers() throws Exception {
        Game game = TestGame.start();
        // Loading the world and spawning both players happen inside one onLoop task, so they run
        // on the game thread before any test reads the fields.
        onLoop(() -> {
            World2 world = game.loadWorld(42L);
            friend = player(world, "friend", 5.0D);
            sneaker = player(world, "sneaker", 10.0D);
            sneaker.setSneaking(true);
            return null;
        });
        // The friend's name is added after spawning and off the game loop; the colour checks rely
        // on this entry to tell the friend apart from the sneaker.
        Client.getInstance().social.friends.names.add("friend");
    }

    @SuppressWarnings("unchecked")
    static List<NameTagEntry> queue(Object renderer, String field) throws Exception {
        // Reads a private list field by reflection and copies it, so the caller holds a snapshot
        // that later frames refilling the field cannot change.
        Field queue = renderer.getClass().getDeclaredField(field);
        queue.setAccessible(true);
        return new java.util.ArrayList<NameTagEntry>((List<NameTagEntry>) queue.get(renderer)); // as it is now: each frame refills it
    }

    /** The queue as a frame left it, looked at between frames once one has filled it. */
    static List<NameTagEntry> drawn(Object renderer, String field) throws Exception {
        List<NameTagEntry> tags = onLoop(() -> queue(renderer, field));
        // Polls every 20 ms for up to 20 seconds until a frame has left a non-empty queue. On
        // timeout the empty list is returned, and the caller's size assertion fails.
        for (long end = System.currentTimeMillis() + 20000; tags.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            tags = onLoop(() -> queue(renderer, field));
        }
        return tags;
    }

    static int colorOf(List<NameTagEntry> tags, PlayerEntity player) {
        // Matches the entry by entity identity; get() throws NoSuchElementException if the player
        // was not drawn.
        return tags.stream().filter(t -> t.entity == player).findFirst().get().color;
    }

    @Test
    @Order(1)
    void nameTagsDrawOverThePlayersInBothThemes() throws Exception {
        Client client = Client.getInstance();
        HiddenOverlayEffect tags = client.modules.get(HiddenOverlayEffect.class);
        // Enabling the module and looking up its renderer happen in one loop task, so the renderer
        // returned belongs to the variant active at that moment.
        UpdateListener renderer = onLoop(() -> {
            tags.setEnabled(true);
            return client.config.registry.getComponentOfType(tags, UpdateListener.class);
        });
        List<NameTagEntry> drawn = drawn(renderer, "renderQueue");
        // Three entries include the local player, and distances must not increase down the list,
        // so the farthest tag is drawn first.
        assertEquals(3, drawn.size(), "the local player and the two others");
        assertTrue(drawn.get(0).distance >= drawn.get(1).distance && drawn.get(1).distance >= drawn.get(2).distance, "far to near");
        assertEquals(0xFF00FFFB, colorOf(drawn, friend));
        assertEquals(0xFFFF5555, colorOf(drawn, sneaker));

        UpdateListener second = onLoop(() -> {
            // Variant 1 swaps in a NameTagRenderer2, which keeps its entries in a field with a
            // different name, hence the second field name below.
            client.config.registry.ownerField.setVariant(1);
            return client.config.registry.getComponentOfType(tags, UpdateListener.class);
        });
        assertTrue(second instanceof NameTagRenderer2);
        List<NameTagEntry> drawn2 = drawn(second, "renderedEntities");
        assertEquals(-1442775045, colorOf(drawn2, friend));
        assertEquals(-1426107051, colorOf(drawn2, sneaker));
        // Variant and module are reset so the later ordered tests start from the first theme with
        // tags off.
        onLoop(() -> {
            client.config.registry.ownerField.setVariant(0);
            tags.setEnabled(false);
            return null;
        });
        assertNull(TestGame.failure);
    }

    @Test
    @Order(2)
    void theRadarListsThePlayersByDistanceAndAClickPicksTheTarget() throws Exception {
        onLoop(() -> {
            // The click GUI must be on screen before one of its panels can be opened and clicked.
            Game.getInstance().displayGuiScreen(gui());
            return null;
        });
        RadarPanel radar = (RadarPanel) ClickGuiTest.openPanel(gui().panels.stream().filter(p -> p instanceof RadarPanel).findFirst().get());
        click(radar.getX() + radar.getWidth() - 12, radar.getY() + 7, 0);
        Thread.sleep(200);
        // rows from the top, nearest first: the friend, the sneaker (the local player is not listed)
        click(radar.getX() + 10, radar.getY() + 25 + 12, 0);
        // The second row, 12 pixels below the first at y + 25, holds the sneaker at 10 blocks, so
        // picking it must set the shared target even though the friend is nearer.
        assertSame(sneaker, TargetManager.INSTANCE.target);
        assertSame(sneaker, onLoop(() -> Client.getInstance().modules.get(AimAssistModule.class).findTarget(140)), "the aim assist takes the picked player, not the nearest");
        // Clicking the first row moves the target to the friend.
        click(radar.getX() + 10, radar.getY() + 25, 0);
        assertSame(friend, TargetManager.INSTANCE.target);
        assertNull(TestGame.failure);
        onLoop(() -> {
            // Escape closes the GUI so the screen is free for the HUD test.
            gui().keyTyped((char) 27, Keyboard.KEY_ESCAPE);
            return null;
        });
    }

    @Test
    @Order(3)
    void theHudDrawsItsOptions() throws Exception {
        SettingsRegistry hud = Client.getInstance().modules.get(SettingsRegistry.class);
        onLoop(() -> {
            hud.setEnabled(true);
            // Options 1 through 4 are each enabled as an AimModule child of the registry.
            for (int option = 1; option <= 4; option++) {
                hud.getChild(AimModule.class, option).setEnabled(true);
            }
            Game.getInstance().debug = ""; // refilled after a second of frames with the HUD on
            return null;
        });
        // Polls every 50 ms for up to 20 seconds until the debug line has been refilled.
        for (long end = System.currentTimeMillis() + 20000; onLoop(() -> Game.getInstance().debug.isEmpty()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertNull(TestGame.failure, "module list, watermark, coordinates and debug line draw");
        assertFalse(onLoop(() -> Game.getInstance().debug.isEmpty()), "the debug line holds the frames of the last second");
        onLoop(() -> {
            hud.setEnabled(false);
            return null;
        });
    }
}
