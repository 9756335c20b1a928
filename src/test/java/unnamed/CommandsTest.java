/*
 * Exercises server commands against a GameServer with three worlds, one connected player named
 * Alex in the overworld, and a console sender that keeps every message it is told. Each test calls
 * a command's execute, or processCommand, directly with an argument array. It then checks the
 * world, player or scoreboard state the command changed, counts the sender's messages, and checks
 * which exception each bad call throws: CommandUsageException when there are too few arguments,
 * CommandException when they fail to parse or resolve. setUp rebuilds everything before each test,
 * so no state carries from one test to the next. The last test runs the server loop on its own
 * thread and stops it with the shutdown task.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The commands of the server run on a stand-in server with the project's worlds (their argument words are hidden strings: empty). */
class CommandsTest {
    /**
     * Each instance gets a GameProfile with a fresh random UUID, so two players never share an
     * identity, and isSpectator is fixed at false for every instance.
     */
    static class OnlinePlayer extends Vehicle {
        OnlinePlayer(World2 world, String name) { super(world, new GameProfile(UUID.randomUUID(), name)); }
        @Override public boolean isSpectator() { return false; }
    }

    /** A console-like sender in the overworld that keeps what it is told and its result counts. */
    static class Console implements CommandSender {
        /**
         * Every message passed to sendMessage is appended here in order, so a test reads how much
         * feedback a command gave from told.size().
         */
        final List<ChatComponent> told = new ArrayList<>();
        final World2 world;
        /**
         * Starts null, so getEntity reports no entity until a test assigns one; the trigger test
         * sets Alex here so that the command acts for him.
         */
        Entity3 entity;
        Console(World2 world) { this.world = world; }
        public String getName() { return "Console"; }
        public ChatComponent getDisplayName() { return new RefNode("Console"); }
        public void sendMessage(ChatComponent message) { this.told.add(message); }
        /**
         * Every permission level is granted for every command, so no test here can fail on a
         * permission check.
         */
        public boolean hasPermission(int level, String command) { return true; }
        public BlockPos getPosition() { return new BlockPos(0, 64, 0); }
        public SpawnPos getPositionVector() { return new SpawnPos(0.5, 64, 0.5); }
        public World2 getWorld() { return this.world; }
        public Entity3 getEntity() { return this.entity; }
        public boolean isSendingFeedback() { return true; }
        /**
         * Result counts sent to the console are dropped; the stats test reports its counts through
         * DelegatingEntry and CommandSourceWrapper instead.
         */
        public void recordCommandResult(ChatType type, int value) { }
    }

    /**
     * Seed 42, survival mode and the default dimension type; each world gets its own new
     * PlayerDataFile and TickHost.
     */
    static World3 world(int dimension) {
        LevelSettings settings = new LevelSettings(42L, InteractionMode.SURVIVAL, false, false, DimensionType.DEFAULT);
        return new World3(new PlayerDataFile(), new LevelInfo(settings, "world"), dimension, new TickHost());
    }

    GameServer server;
    World3 overworld;
    OnlinePlayer alex;
    Console console;

    @BeforeEach
    void setUp() {
        this.server = new GameServer();
        // Slots 0, 1 and 2 get dimensions 0, -1 and 1 in that order; slot 0 is the overworld that
        // every test works in.
        for (int i = 0; i < 3; ++i) this.server.worldServers[i] = world(new int[] {0, -1, 1}[i]);
        this.overworld = this.server.worldServers[0];
        this.alex = new OnlinePlayer(this.overworld, "Alex");
        // The connection and the player point at each other; the teleport test reads the packets
        // collected in the connection's sent list.
        this.alex.connection = new LoginHandler();
        this.alex.connection.player = this.alex;
        // Alex stands at 0,70,0. That point lies inside the selector test's box and radius, and
        // matches the coordinates the stats test gives DelegatingEntry.
        this.alex.setPosition(0, 70, 0);
        this.overworld.spawnEntityInWorld(this.alex);
        this.console = new Console(this.overworld);
    }

    @Test
    void timeSetsEveryWorldAndRefusesBadArguments() throws Exception {
        // Day time 6000 must reach every world in server.worlds, not only the overworld, with
        // exactly one message to the sender. A single word is too few arguments, and a non-numeric
        // time is a CommandException.
        new TimeCommand().execute(this.console, new String[] {"", "6000"});
        for (World3 world : this.server.worlds) assertEquals(6000L, world.getDayTime());
        assertEquals(1, this.console.told.size(), "the sender is told");
        assertThrows(CommandUsageException.class, () -> new TimeCommand().execute(this.console, new String[] {"x"}));
        assertThrows(CommandException.class, () -> new TimeCommand().execute(this.console, new String[] {"", "soon"}));
    }

    @Test
    void gameModeOfAPlayerAndDefaultGameMode() throws Exception {
        // Mode word 1 gives Alex CREATIVE. The unknown name Steve fails and carries the name as
        // the exception's first argument. With the mode alone, the console itself would be the
        // target, and that fails.
        new CommandGameMode().execute(this.console, new String[] {"1", "Alex"});
        assertEquals(InteractionMode.CREATIVE, this.alex.interactionManager.getState());
        CommandException missing = assertThrows(CommandException.class, () -> new CommandGameMode().execute(this.console, new String[] {"1", "Steve"}));
        assertEquals("Steve", missing.getArgs()[0]);
        assertThrows(CommandException.class, () -> new CommandGameMode().execute(this.console, new String[] {"1"}), "the console is no player");
        assertThrows(CommandUsageException.class, () -> new CommandGameMode().execute(this.console, new String[0]));

        // GameModeCommand2 changes the server's default mode rather than a player's: 2 gives
        // ADVENTURE, and 7 is refused.
        new GameModeCommand2().execute(this.console, new String[] {"2"});
        assertEquals(InteractionMode.ADVENTURE, this.server.getGameType());
        assertThrows(CommandException.class, () -> new GameModeCommand2().execute(this.console, new String[] {"7"}));
        assertThrows(CommandUsageException.class, () -> new GameModeCommand2().execute(this.console, new String[0]));
    }

    @Test
    void teleportMovesAPlayerToCoordinatesOrToAnother() throws Exception {
        // Worked numbers: X 10 lands at 10.5, Y 80 stays 80.0, and ~-5 is taken relative to Alex's
        // Z of 0, giving -5.0 with no half added.
        new CommandTeleport().execute(this.console, new String[] {"Alex", "10", "80", "~-5"});
        assertEquals(10.5, this.alex.posX);
        assertEquals(80.0, this.alex.posY);
        assertEquals(-5.0, this.alex.posZ);
        assertTrue(this.alex.connection.sent.get(0) instanceof PositionLookPacket);

        // Bo stands at 3,65,4, and teleporting Alex to Bo by name moves Alex to Bo's X of 3.0.
        OnlinePlayer bo = new OnlinePlayer(this.overworld, "Bo");
        bo.setPosition(3, 65, 4);
        this.overworld.spawnEntityInWorld(bo);
        new CommandTeleport().execute(this.console, new String[] {"Alex", "Bo"});
        assertEquals(3.0, this.alex.posX);
        // Three bare coordinates would move the sender, which the console cannot be; a non-numeric
        // X after a player name is a CommandException.
        assertThrows(CommandUsageException.class, () -> new CommandTeleport().execute(this.console, new String[0]));
        assertThrows(CommandException.class, () -> new CommandTeleport().execute(this.console, new String[] {"1", "2", "3"}), "the console is no entity");
        assertThrows(CommandException.class, () -> new CommandTeleport().execute(this.console, new String[] {"Alex", "x", "1", "2"}));
    }

    @Test
    void worldBorderSizeIsSetAndBoundsAreChecked() throws Exception {
        // Setting 200 changes the overworld border's target size; a size of 0.5 is refused.
        new TeleportCommand().execute(this.console, new String[] {"", "200"});
        assertEquals(200.0, this.overworld.getWorldBorder().getTargetSize());
        assertThrows(CommandException.class, () -> new TeleportCommand().execute(this.console, new String[] {"", "0.5"}));
        assertThrows(CommandUsageException.class, () -> new TeleportCommand().execute(this.console, new String[0]));
    }

    @Test
    void resultStatsWriteACommandsCountIntoAScore() throws Exception {
        // The dummy objective found will receive the counts; the ScoreboardCommand call links
        // Alex's AffectedItems result to Alex's score in found.
        ScoreHolder objective = this.overworld.getScoreboard().addObjective("found", ScoreboardCategory.DUMMY);
        new ScoreboardCommand().execute(this.console, new String[] {"", "Alex", "", "AffectedItems", "Alex", "found"});
        // a command run as Alex (the execute wrapper) reports its count
        DelegatingEntry asAlex = new DelegatingEntry(null, this.alex, this.console, this.alex.getPosition(), 0, 70, 0);
        asAlex.recordCommandResult(ChatType.AFFECTED_ITEMS, 12);
        assertEquals(12, this.overworld.getScoreboard().getScore("Alex", objective).getCount());
        // a command clicked on a sign reports through the sign's sender into the sign's stats
        SignBlockEntity sign = new SignBlockEntity();
        // The sign gets its own link from AffectedItems to Alex's found score, so 7 reported
        // through the wrapper over the sign replaces the earlier 12.
        ScoreboardObjectives.setStat(sign.getStats(), ChatType.AFFECTED_ITEMS, "Alex", "found");
        new CommandSourceWrapper(sign, this.alex).recordCommandResult(ChatType.AFFECTED_ITEMS, 7);
        assertEquals(7, this.overworld.getScoreboard().getScore("Alex", objective).getCount());
        // An unknown result-type word is refused, and two words are too few.
        assertThrows(CommandException.class, () -> new ScoreboardCommand().execute(this.console, new String[] {"", "Alex", "", "Nothing", "Alex", "found"}));
        assertThrows(CommandUsageException.class, () -> new ScoreboardCommand().execute(this.console, new String[] {"", "Alex"}));
    }

    @Test
    void selectorFiltersPickByBoxRadiusAndScores() {
        // Far is never spawned; the predicates only read its position, 100 blocks from Alex along
        // X.
        OnlinePlayer far = new OnlinePlayer(this.overworld, "Far");
        far.setPosition(100, 70, 0);
        // The box spans x -1 to 1, y 60 to 80 and z -1 to 1, so it holds Alex at 0,70,0 but not
        // Far at x 100.
        assertTrue(new BoundsPredicate(new BoundingBox(-1, 60, -1, 1, 80, 1)).apply(this.alex));
        assertFalse(new BoundsPredicate(new BoundingBox(-1, 60, -1, 1, 80, 1)).apply(far));
        BlockPos origin = new BlockPos(0, 70, 0);
        // Each radius is followed by its square, as 10 and 100 or 50 and 2500. Alex, at distance
        // 0, is within 10; Far, at distance 100, is not within 10 but is at least 50.
        assertTrue(new RangePredicate(origin, -1, 1, 10, 100).apply(this.alex), "within radius 10");
        assertFalse(new RangePredicate(origin, -1, 1, 10, 100).apply(far));
        assertTrue(new RangePredicate(origin, 50, 2500, -1, 1).apply(far), "at least radius 50");

        ItemStackDataStore scores = this.overworld.getScoreboard();
        ScoreHolder kills = scores.addObjective("kill", ScoreboardCategory.DUMMY);
        // A plain key sets an upper bound: Alex's 3 is at most 5, so Alex passes, while Far has no
        // kill score and fails.
        scores.getOrCreateScore("Alex", kills).setCount(3);
        Map<String, Integer> atMost = new HashMap<>();
        atMost.put("kill", 5);
        assertTrue(new RequirementPredicate(atMost).apply(this.alex));
        assertFalse(new RequirementPredicate(atMost).apply(far), "no score at all");
        // a key longer than four letters ends in the (hidden, empty) minimum suffix: its last four letters are cut off
        Map<String, Integer> atLeast = new HashMap<>();
        // Cutting four letters from kill_min leaves kill; Alex's 3 is below the required 4, so
        // Alex fails.
        atLeast.put("kill_min", 4);
        assertFalse(new RequirementPredicate(atLeast).apply(this.alex));
        // 380 degrees wraps to 380 - 360 = 20.
        assertEquals(20, SelectorResolver.normalizeAngle(380));
        // the selector pattern is a hidden string (empty): "@p", "@a", "@r" and "@e" are no selectors and pick nothing
        assertFalse(SelectorResolver.looksLikeSelector("@p"));
        assertTrue(SelectorResolver.selectEntities(this.console, "@a", Entity3.class).isEmpty());
    }

    @Test
    void giveAddsTheItemToThePlayersInventory() throws Exception {
        // The apple's name is read from the item registry, so the argument matches whatever name
        // is registered.
        String apple = String.valueOf(Item.REGISTRY.getNameForObject(Items.APPLE));
        // Three apples land in slot 0 of Alex's empty inventory, and the console is told once.
        new EffectCommand().processCommand(this.console, new String[] {"Alex", apple, "3"});
        assertEquals(3, this.alex.inventory.getStackInSlot(0).count);
        assertSame(Items.APPLE, this.alex.inventory.getStackInSlot(0).getItem());
        assertEquals(1, this.console.told.size());
        // These are refused in order: a missing item, an unknown item name, a count of 65, and a
        // malformed tag argument.
        assertThrows(CommandUsageException.class, () -> new EffectCommand().processCommand(this.console, new String[] {"Alex"}));
        assertThrows(CommandException.class, () -> new EffectCommand().processCommand(this.console, new String[] {"Alex", "no_such_item"}));
        assertThrows(CommandException.class, () -> new EffectCommand().processCommand(this.console, new String[] {"Alex", apple, "65"}));
        assertThrows(CommandException.class, () -> new EffectCommand().processCommand(this.console, new String[] {"Alex", apple, "1", "0", "{broken"}));
    }

    @Test
    void entityDataMergesParsedTagsIntoAnEntity() throws Exception {
        // An ItemPickup is the target because player targets are refused; it is addressed by its
        // UUID string.
        ItemPickup mob = new ItemPickup(this.overworld, 0, 70, 0, new ItemStack(Items.APPLE));
        this.overworld.spawnEntityInWorld(mob);
        String id = mob.getUniqueID().toString();
        // The tag merges a Marker byte and a Tags list, and the console is told once.
        new IconCommand().execute(this.console, new String[] {id, "{Marker:1b,Tags:[a,b]}"});
        assertEquals(1, this.console.told.size());
        // Merging an empty tag changes nothing and is refused; a truncated tag fails to parse, and
        // a missing tag is a usage error.
        assertThrows(CommandException.class, () -> new IconCommand().execute(this.console, new String[] {id, "{}"}), "nothing changed");
        assertThrows(CommandException.class, () -> new IconCommand().execute(this.console, new String[] {"Alex", "{Marker:1b}"}), "players are refused");
        assertThrows(CommandException.class, () -> new IconCommand().execute(this.console, new String[] {id, "{Marker:"}));
        assertThrows(CommandUsageException.class, () -> new IconCommand().execute(this.console, new String[] {id}));
    }

    @Test
    void summonStrikesLightningUnderItsHiddenNameAndRefusesUnknownEntities() {
        // The single argument here makes the command add one weather effect to the overworld.
        assertDoesNotThrow(() -> new PlaceCommand().execute(this.console, new String[] {""}));
        assertEquals(1, this.overworld.weatherEffects.size());
        // the entity id goes in under the hidden (empty) key, so no entity can be made from it
        assertThrows(CommandException.class, () -> new PlaceCommand().execute(this.console, new String[] {"Pig", "1", "70", "1"}));
        // With no arguments at all, the usage error comes first.
        assertThrows(CommandUsageException.class, () -> new PlaceCommand().execute(this.console, new String[0]));
    }

    @Test
    void setBlockPlacesTheNamedBlock() throws Exception {
        // Stone's name comes from the block registry; the test places the block at 3,100,3 and
        // reads it back from the overworld.
        String stone = String.valueOf(Config.REGISTRY.getNameForObject(Blocks.STONE));
        new SetBlockCommand().execute(this.console, new String[] {"3", "100", "3", stone});
        assertSame(Blocks.STONE, this.overworld.getBlockState(new BlockPos(3, 100, 3)).getBlock());
        assertThrows(CommandUsageException.class, () -> new SetBlockCommand().execute(this.console, new String[] {"3", "100"}));
        assertThrows(CommandException.class, () -> new SetBlockCommand().execute(this.console, new String[] {"3", "100", "3", "no_such_block"}));
        // Too few arguments, an unknown block name and a data value of 16 are each refused.
        assertThrows(CommandException.class, () -> new SetBlockCommand().execute(this.console, new String[] {"3", "100", "3", stone, "16"}));
    }

    @Test
    void triggerSetsAnUnlockedTriggerScoreOnce() throws Exception {
        // The TRIGGER objective vote must have Alex's score unlocked before the command accepts a
        // value for him.
        ItemStackDataStore scores = this.overworld.getScoreboard();
        ScoreHolder vote = scores.addObjective("vote", ScoreboardCategory.TRIGGER);
        scores.getOrCreateScore("Alex", vote).setLocked(false);
        // The command acts for the sender's entity, so the console must carry Alex for the score
        // to be his.
        this.console.entity = this.alex;
        new GameModeCommand().execute(this.console, new String[] {"vote", "", "5"});
        assertEquals(5, scores.getScore("Alex", vote).getCount());
        // After one use, setting 5 again fails because the score has been locked; an unknown
        // objective is refused, and one word is too few.
        assertThrows(CommandException.class, () -> new GameModeCommand().execute(this.console, new String[] {"vote", "", "5"}), "locked after one use");
        assertThrows(CommandException.class, () -> new GameModeCommand().execute(this.console, new String[] {"nothing", "", "1"}));
        assertThrows(CommandUsageException.class, () -> new GameModeCommand().execute(this.console, new String[] {"vote"}));
    }

    @Test
    void whitelistAddsAKnownProfileAndRefusesAnUnknownName() throws Exception {
        // A temporary file lets the whitelist save and be read back; deleteOnExit removes it when
        // the JVM exits.
        java.io.File file = java.io.File.createTempFile("whitelist", ".json");
        file.deleteOnExit();
        this.server.getPlayerList().setWhitelist(new UserList(file));
        // Only Alex's profile is in the cache, so completion and lookup find Alex and the name
        // Steve fails.
        this.server.getProfileCache().addProfile(this.alex.getGameProfile());
        assertEquals(java.util.Arrays.asList("Alex"), new CommandWhitelistAdd2().addTabCompletionOptions(this.console, new String[] {"A"}, null));
        // Lower-case alex still resolves to Alex's profile.
        new CommandWhitelistAdd2().execute(this.console, new String[] {"alex"});
        assertTrue(this.server.getPlayerList().isWhitelisted(this.alex.getGameProfile()));
        // A fresh UserList over the same file proves the entry was written to disk and not only
        // held in memory.
        UserList saved = new UserList(file);
        saved.load();
        assertTrue(saved.containsKey(this.alex.getGameProfile()), "saved to its file");
        CommandException unknown = assertThrows(CommandException.class, () -> new CommandWhitelistAdd2().execute(this.console, new String[] {"Steve"}));
        assertEquals("Steve", unknown.getArgs()[0]);
        assertThrows(CommandUsageException.class, () -> new CommandWhitelistAdd2().execute(this.console, new String[0]));
    }

    @Test
    void serverThreadTicksUntilTheShutdownTaskStopsIt() throws Exception {
        // WorkerThread runs the server loop, which the test watches through getTickCount.
        WorkerThread thread = new WorkerThread(this.server, "Server thread");
        thread.start();
        // Polls every 10 ms for up to five seconds until two ticks have run, so a slow machine
        // fails only after the deadline.
        long until = System.currentTimeMillis() + 5000;
        while (this.server.getTickCount() < 2 && System.currentTimeMillis() < until) Thread.sleep(10);
        assertTrue(this.server.getTickCount() >= 2);
        // The shutdown task must end the loop; join waits up to two seconds, after which the
        // thread must no longer be alive.
        new ServerShutdownTask(new ServerRunner(this.server)).run();
        thread.join(2000);
        assertFalse(thread.isAlive());
    }
}
