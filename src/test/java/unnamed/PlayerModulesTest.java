package unnamed;

import core.event.bus.api.types.Event;
import core.event.bus.api.types.EventHandler;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The start's client player (the patched player) in the start's world, ticked by the game's loop, and the modules
 * that act on it, each turned on by its key. Every step runs on the loop's thread, between its ticks.
 */
class PlayerModulesTest {

    static Game game;
    static Client client;
    static ClientConfig player;

    @BeforeAll
    static void start() throws Exception {
        game = TestGame.start();
        client = Client.getInstance();
        // a world of its own, with no players left by other tests
        onLoop(() -> {
            game.loadWorld(7L);
        });
    }

    /** Leaves the game as the tests that join worlds of their own do: no world, no player. */
    @AfterAll
    static void leaveTheWorld() throws Exception {
        onLoop(() -> {
            game.player = null;
            game.loadWorld(null, null);
        });
    }

    static <T> T onLoop(Callable<T> task) throws Exception {
        try {
            return game.addScheduledTask(task).get(10, TimeUnit.SECONDS);
        } catch (java.util.concurrent.ExecutionException e) {
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw (Exception) e.getCause();
        } catch (java.util.concurrent.TimeoutException e) {
            throw TestGame.stopped();
        }
    }

    static void onLoop(Runnable task) throws Exception {
        onLoop(Executors.callable(task));
    }

    /** The player stands on a stone floor at (0.5, 200, 0.5), above the terrain, healthy, with nothing sent yet. */
    @BeforeEach
    void standOnTheFloor() throws Exception {
        onLoop(() -> {
            if (game.player == null || game.player.world != game.world) {
                game.loadWorld(7L);
            }
            player = game.player;
            for (int x = -2; x <= 4; x++) {
                for (int z = -2; z <= 2; z++) {
                    game.world.setBlockState(new BlockPos(x, 199, z), Blocks.STONE.getDefaultState());
                }
            }
            player.isDead = false;
            player.setHealth(player.getMaxHealth());
            if (!game.world.loadedEntityList.contains(player)) {
                game.world.spawnEntityInWorld(player);
            }
            player.setPositionAndUpdate(0.5D, 200.0D, 0.5D);
            player.motionX = player.motionY = player.motionZ = 0.0D;
            player.fallDistance = 0.0F;
            player.rotationYaw = player.rotationPitch = 0.0F;
            game.runTick();
            game.runTick();
            player.connection.sendQueue.clear();
        });
    }

    /** Presses the module's key on the loop's thread, where the game reads keys (the bus takes handlers from one thread). */
    static <T extends AimModule> T pressKeyOf(Class<T> type) throws Exception {
        T module = client.modules.get(type);
        onLoop(() -> {
            module.keyCode = Keyboard.KEY_F10;
            client.onKeyPressed(Keyboard.KEY_F10);
            module.keyCode = 0;
        });
        return module;
    }

    static <T extends Packet2> List<T> sent(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Packet2 packet : player.connection.sendQueue) {
            if (type.isInstance(packet)) {
                found.add(type.cast(packet));
            }
        }
        return found;
    }

    static PlayerPositionPacket lastMove() {
        List<PlayerPositionPacket> moves = sent(PlayerPositionPacket.class);
        return moves.get(moves.size() - 1);
    }

    static final class Recorder extends EventHandler<Event> {
        final List<String> seen;
        final String name;

        Recorder(Class type, List<String> seen, String name) {
            super(type);
            this.seen = seen;
            this.name = name;
        }

        @Override
        public void onEvent(Event event) {
            seen.add(name);
        }
    }

    @Test
    void eachTickPostsPreMoveMoveAndPostMoveEventsAndHealthAndDeath() throws Exception {
        List<String> seen = new ArrayList<>();
        Recorder[] recorders = {new Recorder(Rotation.class, seen, "pre"), new Recorder(ReusableVec3.class, seen, "move"),
                new Recorder(PlayerEvent.class, seen, "post"), new Recorder(DistanceUpdateEvent.class, seen, "health"),
                new Recorder(SharedInstance.class, seen, "death"), new Recorder(MutableVec3.class, seen, "velocity")};
        onLoop(() -> {
            for (Recorder r : recorders) {
                client.eventBus.addHandler(r);
            }
            try {
                game.runTick();
                assertTrue(seen.indexOf("move") < seen.indexOf("pre") && seen.indexOf("pre") < seen.indexOf("post"),
                        "the player moves, then sends its movement between the pre and post events: " + seen);
                assertEquals(1, seen.stream().filter("pre"::equals).count(), "one tick event a tick");
                seen.clear();
                player.setVelocity(0.0D, 0.5D, 0.0D);
                player.setHealth(0.0F);
                game.runTick();
                assertTrue(seen.containsAll(java.util.Arrays.asList("velocity", "health", "death")), seen.toString());
            } finally {
                for (Recorder r : recorders) {
                    client.eventBus.removeHandler(r);
                }
            }
        });
    }

    static List<?> printed(GuiNewChat chat) {
        try {
            java.lang.reflect.Field lines = GuiNewChat.class.getDeclaredField("chatLines");
            lines.setAccessible(true);
            return (List<?>) lines.get(chat);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    void chatLineWithThePrefixGoesToTheCommandTreeAndOthersToTheServer() throws Exception {
        GuiNewChat chat = game.ingameGui.getChatPanel();
        onLoop(() -> {
            chat.clearChatMessages();
            player.handleInput(client.modules.getPrefix() + "");
            assertFalse(printed(chat).isEmpty(), "the command list was printed");
            assertTrue(sent(ChatMessagePacket.class).isEmpty());
            player.handleInput("hello");
            assertEquals("hello", sent(ChatMessagePacket.class).get(0).getMessage());
        });
    }

    @Test
    void noFallDamageSendsALongFallAsStandingOnTheGround() throws Exception {
        SprintModule module = pressKeyOf(SprintModule.class);
        try {
            onLoop(() -> {
                player.setPositionAndUpdate(0.5D, 216.0D, 0.5D);
                for (int i = 0; i < 12; i++) {
                    game.runTick();
                }
                assertTrue(player.fallDistance > 2.9F && !player.onGround);
                assertTrue(lastMove().isOnGround());
            });
        } finally {
            onLoop(() -> module.setEnabled(false));
        }
    }

    @Test
    void fastFallSetsTheFallSpeedFromItsSetting() throws Exception {
        FastFallModule module = pressKeyOf(FastFallModule.class);
        try {
            onLoop(() -> {
                player.setPositionAndUpdate(0.5D, 216.0D, 0.5D);
                player.fallDistance = 1.0F;
                client.eventBus.post(Rotation.obtain(0.0F, 0.0F));
                assertEquals(-module.getChild(SpeedEffect.class, 2).value / 100.0D, player.motionY);
            });
        } finally {
            onLoop(() -> module.setEnabled(false));
        }
    }

    @Test
    void noSlowdownReleasesTheItemInUseUnlessTheOtherModuleIsOn() throws Exception {
        FlightAbility module = pressKeyOf(FlightAbility.class);
        try {
            onLoop(() -> {
                player.inventory.mainInventory[player.inventory.currentItem] = new ItemStack(Items.BOW);
                SettingButton.setKeyState(game.settings.keyBindUseItem.keyCode, true); // held: drawn
                player.setActiveItem(player.getHeldItem(), 72000);
                game.runTick();
                assertTrue(module.releasingItem);
                assertEquals(DiggingAction.RELEASE, sent(DiggingPacket.class).get(0).getAction());
                client.modules.get(InteractionHandler.class).setEnabled(true);
                player.connection.sendQueue.clear();
                game.runTick();
                assertTrue(sent(DiggingPacket.class).isEmpty());
            });
        } finally {
            onLoop(() -> {
                module.setEnabled(false);
                client.modules.get(InteractionHandler.class).setEnabled(false);
                SettingButton.setKeyState(game.settings.keyBindUseItem.keyCode, false);
                player.resetActiveItem();
                player.inventory.mainInventory[player.inventory.currentItem] = null;
            });
        }
    }

    @Test
    void noSlowdownOnTheSlowingBlockWhileOn() throws Exception {
        SlowdownModifier slowingBlock = new SlowdownModifier();
        Entity3 walker = onLoop(() -> new ClientConfig(game, game.world, new PacketSender(), new GuiListener()));
        onLoop(() -> {
            walker.motionX = 1.0D;
            slowingBlock.onEntityCollision(game.world, new BlockPos(0, 199, 0), null, walker);
            assertEquals(0.4D, walker.motionX, 1.0E-9D);
        });
        FlightAbility module = pressKeyOf(FlightAbility.class);
        try {
            onLoop(() -> {
                slowingBlock.onEntityCollision(game.world, new BlockPos(0, 199, 0), null, walker);
                assertEquals(0.4D, walker.motionX, 1.0E-9D);
            });
        } finally {
            onLoop(() -> module.setEnabled(false));
        }
    }

    @Test
    void spikyBlockCollidesAsAFullCubeWithTheOptionSet() throws Exception {
        AntiSpikeModule module = pressKeyOf(AntiSpikeModule.class);
        CollisionBlock spiky = new CollisionBlock();
        BlockPos pos = new BlockPos(3, 200, 0);
        try {
            onLoop(() -> {
                assertEquals(3.0625D, spiky.getCollisionShape(game.world, pos, null).minX, 1.0E-6D, "option 3 off: inset");
                module.getChild(AimModule.class, 3).setEnabled(true);
                assertEquals(3.0D, spiky.getCollisionShape(game.world, pos, null).minX);
            });
        } finally {
            onLoop(() -> {
                module.getChild(AimModule.class, 3).setEnabled(false);
                module.setEnabled(false);
            });
        }
        onLoop(() -> assertEquals(3.0625D, spiky.getCollisionShape(game.world, pos, null).minX, 1.0E-6D, "module off: inset"));
    }

    @Test
    void freeCamAndNoClipLeaveThePlayerInsideABlock() throws Exception {
        BlockPos inside = new BlockPos(0, 200, 0);
        try {
            onLoop(() -> {
                game.world.setBlockState(inside, Blocks.STONE.getDefaultState());
                game.runTick();
                assertEquals(0.1D, player.motionZ, 1.0E-9D, "pushed out of the block");
            });
            for (Class<? extends AimModule> type : java.util.Arrays.asList(FreeCamModule.class, NoClipModule.class)) {
                AimModule module = pressKeyOf(type);
                try {
                    onLoop(() -> {
                        player.setPositionAndUpdate(0.5D, 200.0D, 0.5D);
                        player.motionZ = 0.0D;
                        game.runTick();
                        assertEquals(0.0D, player.motionZ);
                    });
                } finally {
                    onLoop(() -> module.setEnabled(false));
                }
            }
        } finally {
            onLoop(() -> game.world.setBlockState(inside, Blocks.AIR.getDefaultState()));
        }
    }

    @Test
    void speedScalesThePlayersMove() throws Exception {
        EffectManager module = pressKeyOf(EffectManager.class);
        try {
            onLoop(() -> {
                player.moveEntity(0.2D, 0.0D, 0.0D);
                assertEquals(0.5D + 0.2D * module.getChild(SpeedEffect.class, 2).value, player.posX, 1.0E-6D);
            });
        } finally {
            onLoop(() -> module.setEnabled(false));
        }
    }

    @Test
    void autoHealUsesTheHealingItemWhenHealthIsLow() throws Exception {
        AutoHealModule module = pressKeyOf(AutoHealModule.class);
        try {
            onLoop(() -> {
                player.inventory.mainInventory[3] = new ItemStack(Item.getById(module.targetItemId));
                player.inventory.currentItem = 0;
                game.runTick();
                assertEquals(0, player.inventory.currentItem, "healthy: nothing is used");
                player.setHealth(10.0F);
                game.runTick();
                assertEquals(3, player.inventory.currentItem);
                assertEquals(0, module.selectedSlot);
            });
        } finally {
            onLoop(() -> {
                module.setEnabled(false);
                player.inventory.mainInventory[3] = null;
            });
        }
    }

    @Test
    void autoSplashPotionCannotTellAHealingPotionWithTheEffectDataHidden() throws Exception {
        SlotTracker module = pressKeyOf(SlotTracker.class);
        try {
            onLoop(() -> {
                player.setHealth(10.0F);
                player.inventory.mainInventory[5] = new ItemStack(Items.POTION, 1, 16389);
                try {
                    // the potion effects come from hidden recipe strings: the potion lists none (null): it matches nothing
                    game.runTick();
                    assertEquals(0.0F, lastMove().pitch, "a splash potion of no known effect is not thrown");
                } finally {
                    player.inventory.mainInventory[5] = null;
                }
                player.inventory.mainInventory[20] = new ItemStack(Items.POTION, 1, 5);
                game.runTick();
                assertEquals(0.0F, lastMove().pitch, "a drinking potion is not thrown");
                assertEquals(0, module.cooldown);
            });
        } finally {
            onLoop(() -> {
                module.setEnabled(false);
                player.inventory.mainInventory[20] = null;
            });
        }
    }

    @Test
    void autoToolSwapsTheFastestToolIntoTheHotbarWhileAttackingTheBlockLookedAt() throws Exception {
        HumanoidModel4 module = pressKeyOf(HumanoidModel4.class);
        try {
            onLoop(() -> {
                player.inventory.mainInventory[20] = new ItemStack(Items.DIAMOND_PICKAXE);
                player.inventory.currentItem = 4;
                // looking down at the stone floor
                player.rotationPitch = 90.0F;
                game.runTick();
                assertEquals(new BlockPos(0, 199, 0), game.hitResult.getBlockPos());
                assertNotNull(player.inventory.mainInventory[20], "the attack key is not held");
                SettingButton.setKeyState(game.settings.keyBindAttack.keyCode, true);
                game.runTick();
                assertEquals(Items.DIAMOND_PICKAXE, player.inventory.mainInventory[0].getItem());
                assertNull(player.inventory.mainInventory[20]);
                assertEquals(0, player.inventory.currentItem);
            });
        } finally {
            onLoop(() -> {
                module.setEnabled(false);
                SettingButton.setKeyState(game.settings.keyBindAttack.keyCode, false);
                player.inventory.mainInventory[0] = player.inventory.mainInventory[20] = null;
            });
        }
    }

    @Test
    void blockFinderCollectsTheChosenBlocksAsTheChunksAreBuilt() throws Exception {
        ServerContext finder = client.modules.get(ServerContext.class);
        finder.targetContexts.add(Blocks.STONE);
        try {
            onLoop(() -> {
                game.loadWorld(7L);
            });
            pressKeyOf(ServerContext.class); // in the new world: what the old one built stays out
            for (long end = System.currentTimeMillis() + 60000; finder.placedEntries.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
            }
            assertFalse(finder.placedEntries.isEmpty());
            onLoop(() -> {
                for (PlacedEntry found : finder.placedEntries) {
                    assertSame(Blocks.STONE, game.world.getBlockState(new BlockPos(found.x, found.y, found.z)).getBlock());
                }
            });
        } finally {
            onLoop(() -> finder.setEnabled(false));
            finder.targetContexts.clear();
            finder.placedEntries.clear();
        }
    }

    @Test
    void positionPacketsBelowThePlayerOnTheGround() throws Exception {
        ProgressOverlay module = pressKeyOf(ProgressOverlay.class);
        try {
            onLoop(() -> {
                module.startTime = 0L;
                game.runTick();
                PlayerPositionPacket below = sent(PlayerPositionPacket.class).stream().filter(p -> !p.isSwinging()).findFirst().get();
                assertEquals(player.getEntityBoundingBox().minY - 1.0D, below.getY());
                assertFalse(below.isOnGround());
            });
        } finally {
            onLoop(() -> module.setEnabled(false));
        }
    }

    @Test
    void sneakTellsTheServerAroundEachMoveAndStopsWhenTurnedOff() throws Exception {
        StartingUnitItem module = pressKeyOf(StartingUnitItem.class);
        onLoop(() -> {
            game.runTick();
            List<Packet2> queue = player.connection.sendQueue;
            int move = queue.indexOf(lastMove());
            assertEquals(EntityAction.STOP_SNEAKING, ((EntityActionPacket) queue.get(move - 1)).getAction());
            assertEquals(EntityAction.START_SNEAKING, ((EntityActionPacket) queue.get(move + 1)).getAction());
            queue.clear();
            module.setEnabled(false);
            assertEquals(EntityAction.STOP_SNEAKING, sent(EntityActionPacket.class).get(0).getAction());
        });
    }

    @Test
    void bowAimAssistAimsSilentlyOrVisibly() throws Exception {
        AimAssistModule module = pressKeyOf(AimAssistModule.class);
        ClientConfig[] other = new ClientConfig[1];
        try {
            onLoop(() -> {
                other[0] = new ClientConfig(game, game.world, new PacketSender(), new GuiListener());
                other[0].setPositionAndUpdate(2.5D, 200.0D, 0.5D);
                game.world.spawnEntityInWorld(other[0]);
                player.inventory.mainInventory[player.inventory.currentItem] = new ItemStack(Items.BOW);
                SettingButton.setKeyState(game.settings.keyBindUseItem.keyCode, true); // held: drawn
                // drawn for two seconds: full power
                player.setActiveItem(player.getHeldItem(), player.getHeldItem().getMaxUseDuration() - 40);
                game.runTick();
                assertNotNull(module.target);
                assertNotSame(player, module.target);
                float aimed = lastMove().yaw;
                assertNotEquals(0.0F, aimed, "the sent rotation faces the target");
                assertNotEquals(0.0F, lastMove().pitch, "with the pitch the arrow needs");
                assertEquals(0.0F, player.rotationYaw, "silent: the player itself does not turn");
                module.getChild(AimModule.class, 4).setEnabled(true);
                game.runTick();
                assertEquals(aimed, player.rotationYaw, 1.0F, "visible: the player turns");
            });
        } finally {
            onLoop(() -> {
                module.setEnabled(false);
                module.getChild(AimModule.class, 4).setEnabled(false);
                other[0].setDead();
                SettingButton.setKeyState(game.settings.keyBindUseItem.keyCode, false);
                player.resetActiveItem();
                player.inventory.mainInventory[player.inventory.currentItem] = null;
            });
        }
    }

    @Test
    void launchAngleReachesTheTarget() {
        AimAssistModule module = client.modules.get(AimAssistModule.class);
        assertEquals(0.0F, module.computeLaunchAngle(1.0E-3F, 0.0F, 1.0F), 1.0E-3F, "point blank: straight");
        float far = module.computeLaunchAngle(40.0F, 0.0F, 1.0F);
        assertTrue(far > module.computeLaunchAngle(20.0F, 0.0F, 1.0F) && far < 45.0F, "farther: higher, below 45");
        assertTrue(Float.isNaN(module.computeLaunchAngle(1000.0F, 0.0F, 1.0F)), "out of reach");
    }

    @Test
    void chatTransformersRewriteTextWhileChosen() throws Exception {
        RemapSource module = pressKeyOf(RemapSource.class);
        try {
            onLoop(() -> {
                assertEquals("lava", module.format("lava"), "no transformer chosen");
                module.getChild(TextTransformer.class, 0).setEnabled(true);
                String stripped = module.format("education");
                assertTrue(stripped.startsWith("e") && stripped.endsWith("n "), "first and last letters stay");
                assertEquals("dctn", stripped.substring(1).replaceAll("[aeiou ]", ""), "inner vowels may go, the rest stays");
                module.getChild(TextTransformer.class, 0).setEnabled(false);
                module.getChild(TextTransformer.class, 1).setEnabled(true);
                assertEquals("rabab", module.format("lavav"));
            });
        } finally {
            onLoop(() -> {
                module.getChild(TextTransformer.class, 1).setEnabled(false);
                module.setEnabled(false);
            });
        }
    }

    @Test
    void scanScreenStoresThenWorksOutThePathThenClears() throws Exception {
        ScanScreen scan = client.modules.get(ScanScreen.class);
        onLoop(() -> scan.sendUsage());
        assertNotNull(scan.lastPosition);
        onLoop(() -> player.setPositionAndUpdate(2.5D, 200.0D, 0.5D));
        onLoop(() -> scan.sendUsage());
        long deadline = System.currentTimeMillis() + 5000;
        // looked at between frames, on the loop's thread: a frame draws the line
        while (!onLoop(() -> !scan.pendingPositions.isEmpty() && (scan.dirty || scan.renderer.size() == 3)) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(3, scan.pendingPositions.size(), "three blocks along x, on the floor");
        assertTrue(onLoop(() -> scan.dirty || scan.renderer.size() == 3), "the line is marked for the next frame, or a frame has drawn it");
        new ScanTask(scan, scan.lastPosition).run(); // the scan subcommand's work again, with no clear between
        assertEquals(3, scan.pendingPositions.size(), "the new path takes the old one's place");
        onLoop(() -> scan.sendUsage());
        assertNull(scan.lastPosition);
        assertTrue(scan.pendingPositions.isEmpty());
    }
}
