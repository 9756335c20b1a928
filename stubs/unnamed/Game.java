/*
 * The constructor makes this the shared instance and registers the classpath pack and the sound
 * reloading. run records its thread, calls startGame and loops until the window closes or shutdown
 * is called. Each pass sends mouse and key events to the open screen or to the world controls,
 * runs the 50 ms ticks that are due, empties the scheduled tasks, then draws the world and the 2-D
 * overlay. startGame ends in loadWorld(long), which builds the integrated server and the client
 * world and blocks until the player has been placed.
 */
package unnamed;

import java.io.File;

import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

/**
 * Stand-in for the base game's client main class (the host program): it opens the window, starts the mod's client
 * and runs the loop - 20 ticks a second, the key events, a frame each pass - until the window closes.
 * Start: {@code Game [--gameDir DIR]}.
 */
public class Game {

    /** The window title the game shows. */
    public static final String TITLE = "Game";

    private static Game instance;

    public final File gameDir;
    public InGameHud ingameGui;
    public final Window window = new Window();
    public final GameSettings settings = new GameSettings();
    /** The options, as the screens name them. */
    public final GameSettings gameSettings = settings;
    public final GameSettings options = settings;
    /** The player's game mode on the client (survival until a server says otherwise). */
    public final PlayerController gameMode = new PlayerController();
    /** The controller, as the mod's modules name it. */
    public final PlayerController controller = gameMode;
    public final PlayerController playerController = gameMode;
    private final FontRendererBase itemRenderer = new FontRendererBase();
    /** The entity the pointer is on, or null. */
    public Entity3 targetEntity;
    /** The world being played, or null (none before one is joined). */
    public World2 world;
    public final GameRenderer entityRenderer = new GameRenderer();
    private final LanguageManager languageManager = new LanguageManager(settings);
    public final ReloadableResourceManager resourceManager = new ReloadableResourceManager(metadataReader());

    /** The resources' metadata reader, with the pack section read by the project's pack-metadata reader. */
    private static MetadataSerializer metadataReader() {
        MetadataSerializer reader = new MetadataSerializer();
        reader.register(new RYTypeAdapter(), SerializableRecord.class);
        return reader;
    }
    public final ResourceReloader2 soundHandler = new ResourceReloader2(resourceManager, settings);
    public final TargetTracker2 musicTicker = new TargetTracker2(this);
    public final ResourceManager2 textureManager = new ResourceManager2(resourceManager);
    public int displayWidth = 854;
    public int displayHeight = 480;
    /** The game's font: the mod's font wrapper once the window is open (its glyph cache needs the GL context). */
    public FontRenderer fontRenderer = new FontRenderer();
    public final TickHost tickHost = new TickHost();
    /** The profiler, as the HUD names it. */
    public final TickHost profiler = tickHost;
    public final CursorPositionTracker cursorTracker = new CursorPositionTracker();
    /** The entity the world is seen from and the world's particles (none until a world is shown). */
    public Entity3 renderViewEntity;
    public ParticleManager particleManager;
    /** The world's renderer: its chunks around the viewer. */
    public Owner2 renderGlobal;
    public final BlockRendererDispatcher blockRenderer = new BlockRendererDispatcher();
    /** The block atlas, kept by the texture manager under its location once the window is open. */
    public final TextureMap textureMap = new TextureMap("textures");
    private volatile boolean running = true;
    /** The debug line: the frames drawn in the last second. */
    public String debug = "";
    private int frames;
    private long debugTime;
    private final java.util.Queue<java.util.concurrent.FutureTask<?>> scheduledTasks = new java.util.concurrent.ConcurrentLinkedQueue<java.util.concurrent.FutureTask<?>>();

    /** A reset that the mod's reset-flag handler takes on the next tick event. */
    public static class Flags {
        public boolean resetRequested;
    }

    /** Where the last reset was taken: the tick event's x and y. */
    public static class Tracker {
        public float x, y;

        public void update(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public final Flags flags = new Flags();
    public final Tracker tracker = new Tracker();
    /** The game's handler that TimedTurnAction turns (set by whoever owns one). */
    public TurnHandler handler;

    public Object getHandler() {
        return this.handler;
    }

    public Game(File gameDir) {
        this.gameDir = gameDir;
        instance = this;
        GameClient.game = this;
        resourceManager.addPack(new ClasspathPackSource());
        resourceManager.registerReloadListener(soundHandler);
    }

    public static Game getInstance() {
        return instance;
    }

    /** Whether the font draws the large character set (never, in this stand-in). */
    public boolean isUnicode() {
        return false;
    }

    public TextureMap getTextureMap() {
        return textureMap;
    }

    /** The block renderer of the running game. */
    public static BlockRendererDispatcher getRenderer() {
        return instance.blockRenderer;
    }

    public BlockRendererDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public ResourceReloader2 getSoundHandler() {
        return soundHandler;
    }

    /** The music for what the game shows now. */
    public Bounds getBounds() {
        return Bounds.MENU;
    }

    /** The proxy for the game's web requests (none). */
    public java.net.Proxy getProxy() {
        return java.net.Proxy.NO_PROXY;
    }

    /** The largest texture side the GL driver takes. */
    public static int getMaxTextureSize() {
        // Reads GL_MAX_TEXTURE_SIZE once. The game instead tries proxy textures from a large size
        // downward until the driver accepts one.
        return GL11.glGetInteger(GL11.GL_MAX_TEXTURE_SIZE);
    }

    /** The mod's reduced mob ticking switch (mobs far from the player only count idle time); off until set. */
    private static boolean reducedTicking;
    public static boolean isReducedTickingEnabled() { return reducedTicking; }
    public static void setReducedTicking(boolean on) { reducedTicking = on; }

    /** The server's allow-nether setting: entities may travel between dimensions. */
    private boolean allowNether = true;
    public boolean allowsTravel() { return this.allowNether; }
    public void setAllowsTravel(boolean allow) { this.allowNether = allow; }

    /** The play handler while a world is joined, else null. */
    public PacketSender netHandler;

    /** The integrated server that holds the loaded worlds. */
    private static GameServer server;
    public static GameServer getServer() { if (server == null) server = new GameServer(); return server; }

    /** Milliseconds from the LWJGL timer. */
    public static long getSystemTime() {
        return Sys.getTime() * 1000L / Sys.getTimerResolution();
    }

    public static void main(String[] args) throws LWJGLException {
        File dir = new File(".");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                dir = new File(args[i + 1]);
            }
        }
        new Game(dir).run();
    }

    /** Opens the window and starts the mod's client. */
    public void startGame() throws LWJGLException {
        Display.setDisplayMode(new DisplayMode(854, 480));
        Display.setTitle(TITLE);
        Display.setResizable(true);
        Display.create();
        displayWidth = Display.getWidth();
        displayHeight = Display.getHeight();
        // what is drawn later at the same depth shows (the game's depth test, to which its renderers return)
        GlStateManager.depthFunc(GL11.GL_LEQUAL);
        textureManager.loadTexture(TextureMap.PLACEHOLDER_LOCATION, textureMap);
        resourceManager.registerReloadListener(new ForwardingListener());
        GlState2.detectCapabilities();
        fontRenderer = new FontRendererWrapper(settings, fontRenderer.fontTexture, textureManager, false);
        settings.loadOptions();
        ingameGui = new InGameHud(this);
        Client.getInstance().start(gameDir);
        // a new world of the game's own generator, joined by the mod's patched player
        loadWorld(new java.util.Random().nextLong());
    }

    /** Runs the game until the window closes or {@link #shutdown()} is called, then closes the window. */
    public void run() throws LWJGLException {
        loopThread = Thread.currentThread();
        startGame();
        try {
            long nextTick = getSystemTime();
            while (running && !Display.isCloseRequested()) {
                while (org.lwjgl.input.Mouse.next()) {
                    // mouse buttons are key codes -100, -99, ...
                    SettingButton.setKeyState(org.lwjgl.input.Mouse.getEventButton() - 100, org.lwjgl.input.Mouse.getEventButtonState());
                    if (currentScreen != null) {
                        handleScreenInput(false);
                    } else if (org.lwjgl.input.Mouse.getEventButtonState() && !org.lwjgl.input.Mouse.isGrabbed()) {
                        grabMouse(); // a click into the world takes the mouse to steer the view
                    }
                }
                if (currentScreen == null && player != null && org.lwjgl.input.Mouse.isGrabbed()) {
                    // the mouse turns the player: degrees a pixel by the sensitivity option, up and down the other way when inverted
                    float turn = 0.05F + settings.getOptionFloatValue(GameOption.SENSITIVITY) * 0.3F;
                    player.rotationYaw += org.lwjgl.input.Mouse.getDX() * turn;
                    float up = org.lwjgl.input.Mouse.getDY() * turn * (settings.getOptionOrdinalValue(GameOption.INVERT_MOUSE) ? -1.0F : 1.0F);
                    player.rotationPitch = MathHelper.clamp(player.rotationPitch - up, -90.0F, 90.0F);
                }
                while (Keyboard.next()) {
                    SettingButton.setKeyState(Keyboard.getEventKey(), Keyboard.getEventKeyState());
                    if (currentScreen != null) {
                        handleScreenInput(true);
                    } else if (Keyboard.getEventKeyState()) {
                        onKeyPressed(Keyboard.getEventKey());
                    }
                }
                // At most ten ticks run in a pass, but nextTick keeps the rest. After a two-second
                // stall that is 40 ticks behind, so they run over the next four passes, whereas
                // the game's timer drops whatever exceeds ten.
                for (int ticks = 0; getSystemTime() >= nextTick && ticks < 10; ticks++) {
                    runTick();
                    nextTick += 50L;
                }
                for (java.util.concurrent.FutureTask<?> task; (task = scheduledTasks.poll()) != null; ) {
                    task.run();
                }
                GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
                // Every frame draws at partial tick 1, so entities appear at their latest tick
                // position with no smoothing between ticks. The game passes its timer's fraction
                // here instead.
                renderWorld(1.0F);
                displayWidth = Display.getWidth();
                displayHeight = Display.getHeight();
                drawOverlay();
                PerformanceMonitor.recordSample();
                frames++;
                if (getSystemTime() - debugTime >= 1000L) {
                    debug = String.valueOf(frames);
                    debugTime = getSystemTime();
                    frames = 0;
                }
                Display.update();
                // The frame cap is fixed at 60 rather than taken from a frame-limit option as in
                // the game.
                Display.sync(60);
            }
        } finally {
            Display.destroy();
        }
    }

    /** One game tick. */
    public void runTick() {
        hitResult = player == null || world == null ? null : Item.rayTrace(world, player, false);
        if (player != null && world != null) {
            handleHeldKeys();
        }
        Client.getInstance().onTick();
        ResourcePacks.tickPacks();
        musicTicker.tick();
        soundHandler.tick();
        if (particleManager != null) {
            particleManager.updateParticles();
        }
        if (player != null && player.connection == netHandler && integratedServer != null) {
            // the joined world's integrated server, then the client's connection sends what its player queued
            integratedServer.tick();
            if (netHandler.connection.isConnected()) {
                netHandler.connection.flushChannel();
            }
        }
        if (world instanceof ServerWorld) {
            world.updateEntities();
            ((ServerWorld) world).tick();
        }
        ingameGui.tick();
        if (currentScreen == null && player != null && world != null && player.isLeashable()) {
            displayGuiScreen(new ChatScreen2());
        } else if (currentScreen instanceof ChatScreen2 && (player == null || !player.isLeashable())) {
            displayGuiScreen(null);
        }
        if (currentScreen != null) {
            currentScreen.updateScreen();
        }
    }

    /** A key went down while no screen is open: the mod's key binds (screens that open on keys are added here). */
    public void onKeyPressed(int key) {
        // Only escape, inventory, chat and command open anything here. Hotbar, drop, perspective
        // and function keys do nothing, unlike in the game.
        if (key == Keyboard.KEY_ESCAPE) {
            displayGuiScreen(world == null ? new MainMenuScreen() : new PauseMenuScreen());
        } else if (key == gameSettings.keyBindInventory.keyCode && player != null) {
            displayGuiScreen(new EntityPreviewScreen(player));
        } else if (key == gameSettings.keyBindChat.keyCode && gameSettings.chatVisibility != ChatVisibility.HIDDEN) {
            displayGuiScreen(new ChatScreen());
        } else if (key == gameSettings.keyBindCommand.keyCode && gameSettings.chatVisibility != ChatVisibility.HIDDEN) {
            displayGuiScreen(new ChatScreen("/"));
        }
        Client.getInstance().onKeyPressed(key);
    }

    /** Ticks to wait before the held use button uses again. */
    private int useDelay;

    /**
     * The held keys while no screen is open: the walking keys and jump move the player; the attack button digs the block
     * looked at, the use button uses the held item there (or in the air) every fourth tick; the controller tells the server.
     */
    private void handleHeldKeys() {
        boolean playing = currentScreen == null;
        player.moveForward = (playing && gameSettings.keyBindForward.isKeyDown() ? 1.0F : 0.0F) - (playing && gameSettings.keyBindBack.isKeyDown() ? 1.0F : 0.0F);
        player.moveStrafing = (playing && gameSettings.keyBindLeft.isKeyDown() ? 1.0F : 0.0F) - (playing && gameSettings.keyBindRight.isKeyDown() ? 1.0F : 0.0F);
        player.setJumping(playing && gameSettings.keyBindJump.isKeyDown());
        boolean onBlock = hitResult != null && hitResult.typeOfHit == HitTypes.BLOCK;
        // Only a block hit is acted on: an entity under the pointer is neither attacked nor used
        // on, unlike in the game.
        if (playing && onBlock && gameSettings.keyBindAttack.isKeyDown()) {
            controller.onPlayerDamageBlock(hitResult.getBlockPos(), hitResult.sideHit);
        } else {
            controller.resetBlockRemoving();
        }
        if (player.isUsingItem()) {
            if (!playing || !gameSettings.keyBindUseItem.isKeyDown()) {
                controller.onStoppedUsingItem(player); // an item is used while the button is held
            }
        } else if (!playing || !gameSettings.keyBindUseItem.isKeyDown()) {
            useDelay = 0;
        } else if (useDelay-- <= 0) {
            useDelay = 4;
            if (onBlock) {
                controller.onPlayerRightClick(player, hitResult.getBlockPos(), hitResult.sideHit, hitResult.hitVec);
            } else if (player.inventory.getCurrentItem() != null) {
                controller.useItem(player, world, player.inventory.getCurrentItem());
            }
        }
    }

    private void handleScreenInput(boolean keyboard) {
        try {
            if (keyboard) {
                currentScreen.handleKeyboardInput();
            } else {
                currentScreen.handleMouseInput();
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The frame's 2-D part, in the scaled screen size, over the world (its depth cleared): the HUD, then the open screen. */
    public void drawOverlay() {
        ScaledResolution resolution = new ScaledResolution(this, displayWidth, displayHeight);
        GL11.glViewport(0, 0, displayWidth, displayHeight);
        GlStateManager.clear(GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0.0D, resolution.getWidth(), resolution.getHeight(), 0.0D, 1000.0D, 3000.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
        if (world != null && player != null) {
            ingameGui.render(0.0F);
            Client.getInstance().eventBus.post(OverlayContext.of(resolution.getWidth(), resolution.getHeight()));
        }
        if (currentScreen != null) {
            int x = org.lwjgl.input.Mouse.getX() * resolution.getWidth() / Math.max(1, displayWidth);
            int y = resolution.getHeight() - org.lwjgl.input.Mouse.getY() * resolution.getHeight() / Math.max(1, displayHeight) - 1;
            currentScreen.drawScreen(x, y, 0.0F);
        }
        // the lag meter's graph, last: it sets its own projection
        PerformanceMonitor.renderGraph(resolution);
    }

    /** The thread the loop runs on (null until it runs). */
    private volatile Thread loopThread;

    /** Whether the caller is the loop's thread (or no loop runs). */
    public boolean isOnLoopThread() {
        return loopThread == null || loopThread == Thread.currentThread();
    }

    /** Runs a task on the loop's thread (where the GL context is) before the next frame. */
    public <V> java.util.concurrent.Future<V> addScheduledTask(java.util.concurrent.Callable<V> task) {
        // Every task is queued, even when the caller is already on the loop thread. There the game
        // runs the task at once and returns a finished future.
        java.util.concurrent.FutureTask<V> future = new java.util.concurrent.FutureTask<V>(task);
        scheduledTasks.add(future);
        return future;
    }

    public GuiScreen currentScreen;
    /** The local player while a world is joined, else null. */
    public ClientConfig player;
    /** What the pointer is on in the world (the block the player looks at, set each tick), or null. */
    public HitResult hitResult;
    private ServerProfile currentServer;
    private PackRepository packRepository;

    /** Shows a screen (null: none), laid out for the window's size (before the window opens, its default size). */
    public void displayGuiScreen(GuiScreen screen) {
        if (this.currentScreen != null) {
            try {
                this.currentScreen.onGuiClosed();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        // Null leaves no screen even when no world is loaded, and the mouse stays free until a
        // click into the world. The game instead shows its main menu when there is no world and
        // takes the mouse back at once.
        this.currentScreen = screen;
        if (screen != null && org.lwjgl.input.Mouse.isCreated()) {
            org.lwjgl.input.Mouse.setGrabbed(false); // the screen takes the mouse pointer
        }
        if (screen != null) {
            ScaledResolution resolution = new ScaledResolution(this, displayWidth, displayHeight);
            screen.setWorldAndResolution(this, resolution.getWidth(), resolution.getHeight());
        }
    }

    public void displayScreen(GuiScreen screen) {
        displayGuiScreen(screen);
    }

    public void openScreen(GuiScreen screen) {
        displayGuiScreen(screen);
    }

    public void setScreen(GuiScreen screen) {
        displayGuiScreen(screen);
    }

    private PackRepository resourcePacks;

    /** The resource packs in the game folder's resourcepacks folder. */
    public synchronized PackRepository getPackRepository() {
        if (resourcePacks == null) {
            resourcePacks = new PackRepository(new File(gameDir, "resourcepacks"));
            resourcePacks.refresh();
            java.util.List<PackInfo> chosen = new java.util.ArrayList<PackInfo>();
            for (String name : gameSettings.selectedPackNames) {
                for (PackInfo pack : resourcePacks.getAvailablePacks()) {
                    if (pack.getName().equals(name)) {
                        chosen.add(pack);
                    }
                }
            }
            resourcePacks.setSelectedPacks(chosen);
        }
        return resourcePacks;
    }

    /** Loads the resources again: the built-in ones, then the chosen packs (the last chosen on top). */
    public void reloadResources() {
        java.util.List<PackSource> packs = new java.util.ArrayList<PackSource>();
        packs.add(new ClasspathPackSource());
        for (PackInfo pack : getPackRepository().getSelectedPacks()) {
            packs.add(pack.getResourcePack());
        }
        resourceManager.reload(packs);
    }

    /** The saved server the game is connected to, or null. */
    public ServerProfile getCurrentServer() {
        return currentServer;
    }

    public void setCurrentServer(ServerProfile server) {
        currentServer = server;
    }

    /** The store of server resource packs, in the game folder. */
    public synchronized PackRepository getSaveManager() {
        if (packRepository == null) {
            packRepository = new PackRepository(new File(gameDir, "server-resource-packs"));
        }
        return packRepository;
    }

    /** The streaming service: its library is not on this machine, so it is the failed one, with that error. */
    private final BroadcastService broadcastService = new FailedBroadcastService(new UnsatisfiedLinkError("streaming library"));
    /** The login session: offline, with no account behind it. */
    private ServerData session = new ServerData("Player", "", "", SessionType.LEGACY);

    /** Swaps the login session (an account logged in, or one given in the session form). */
    public void setSession(ServerData session) {
        this.session = session;
    }
    private final com.mojang.authlib.properties.PropertyMap profileProperties = new com.mojang.authlib.properties.PropertyMap();

    /** Leaves the world being played for the given one (null: none; its player goes with it). */
    public void loadWorld(World2 world) {
        // Only the world changes, plus the player on null. The viewer, particles, world renderer
        // and integrated server stay as they were, where the game's world change also clears those
        // and unloads the old world.
        this.world = world;
        if (world == null) {
            this.player = null;
        }
    }

    /** This build is never the time-limited demo. */
    public boolean isDemo() {
        return false;
    }

    /** Whether the debug screen is on (mobs' name tags are drawn then). */
    public static boolean isDebugEnabled() {
        return instance != null && instance.settings.showDebugInfo;
    }

    public static boolean isSmoothLightingEnabled() {
        return instance.settings.ambientOcclusion != 0;
    }

    public static boolean isFancyGraphics() {
        return instance.settings.fancyGraphics;
    }

    /** The entity the world is seen from: the player. */
    public Entity3 getCameraEntity() {
        // Returns the player field even when loadWorld(World2, Entity3) set another viewer,
        // whereas the game returns its camera entity. getPlayer gives the viewer.
        return player;
    }

    /** The play handler the player sends through, or null before a world is joined. */
    public PacketSender getNetworkHandler() {
        return player == null ? null : player.connection;
    }

    private WorldStorage worldStorage;

    /** The worlds saved in the game folder's saves folder. */
    public synchronized WorldStorage getWorldStorage() {
        if (worldStorage == null) {
            worldStorage = new AnvilLevelStorage(new File(gameDir, "saves"));
        }
        return worldStorage;
    }

    /**
     * Plays a saved world: its level data gives the seed its world is made from (as a new world of that seed: this
     * build keeps no chunks of a save); a save whose level data can't be read shows the error.
     */
    public void launchWorld(String folder, String name, LoadCallback callback) {
        // The name argument is never read; only the folder chooses the save.
        LevelInfo info = getWorldStorage().loadSave(folder);
        if (info == null) {
            displayGuiScreen(new ErrorScreen(I18n.format("selectWorld.load.error"), folder));
            return;
        }
        ServerWorld loaded = loadWorld(info.getSeed());
        if (callback != null) {
            callback.onLoaded(loaded);
        }
    }

    public FontRendererBase getItemRenderer() {
        return itemRenderer;
    }

    public LanguageManager getSkinManager() {
        return languageManager;
    }

    /** A world of this machine's own server is being played (no such server in this build). */
    public boolean isSingleplayer() {
        // Stays false even after loadWorld(long) has started a LocalServer, while the game answers
        // true whenever its integrated server runs. isIntegrated gives the same answer.
        return false;
    }

    /** The integrated server of the world being played (loadWorld starts it; it is never published). */
    public LocalServer getIntegratedServer() {
        if (integratedServer == null) integratedServer = new LocalServer(getSession().getUsername());
        return integratedServer;
    }
    private LocalServer integratedServer;

    /** Draws entities by their class's renderer (the inventory's player preview uses it). */
    private RenderManager renderManager;
    public RenderManager getRenderManager() {
        if (renderManager == null) {
            renderManager = new RenderManager(textureManager);
            renderManager.register(Entity3.class, new TranslatedRenderer(renderManager));
            renderManager.register(HumanoidEntity.class, new LivingRenderer(renderManager));
            renderManager.register(Creeper.class, new MobRenderer(renderManager));
            renderManager.register(SlimeEntity.class, new MobRenderer2(renderManager));
            renderManager.register(RaiderEntity.class, new ModelRenderer(renderManager));
            renderManager.register(EV.class, new OrbRenderer(renderManager));
            renderManager.register(ThrownProjectile2.class, new BillboardRenderer(renderManager, 0.5F));
            renderManager.register(Zombie.class, new ResourceOwner(renderManager));
            renderManager.register(RangedMob.class, new SnowGolemRenderer(renderManager));
            renderManager.register(ChestedHorseEntity.class, new ShaderSelector(renderManager, new RabbitModel(), 0.3F));
            renderManager.register(WanderingTeleporter.class, new JitteringRenderer(renderManager));
            renderManager.register(DragonBoss.class, new BeamRenderer2(renderManager));
            renderManager.register(ExperienceOrb.class, new TileEntityRenderer(renderManager));
            renderManager.register(LightningBolt.class, new BeamRenderer3(renderManager));
            renderManager.register(TileEntityChest.class, new ChestRenderer(renderManager));
            renderManager.register(PlacedTrapEntity.class, new EntityModelRenderer(renderManager));
            renderManager.register(MovingBlock.class, new MovingBlockRenderer(renderManager));
            renderManager.register(TileEntity2.class, new TileEntityRenderer2(renderManager));
            renderManager.register(ItemFrame.class, new BlockItemRenderer(renderManager, getItemRenderer()));
            TexturedEntityRenderer pig = new TexturedEntityRenderer(renderManager, new PigModel(0.0F), 0.7F);
            pig.addLayer(new EnchantTableRenderer(textureManager));
            renderManager.register(Pig.class, pig);
            renderManager.register(BoatEntity.class, new BoatRenderer(renderManager));
            // the ocelot's own model (HumanoidModel2) can't be built while its part names are hidden: a quadruped stands in
            renderManager.register(VariantEntity.class, new ShapeModelRenderer(renderManager, new MobModel(), 0.4F));
        }
        return renderManager;
    }

    /** Draws the shown world's entities but the viewer through the render dispatcher, each at its place from the viewer. */
    private void renderEntities(float partialTicks) {
        RenderManager manager = getRenderManager();
        manager.world = world;
        manager.renderViewEntity = renderViewEntity;
        manager.playerViewX = renderViewEntity.rotationPitch;
        manager.playerViewY = renderViewEntity.rotationYaw;
        for (Object o : new java.util.ArrayList<Object>(world.loadedEntityList)) {
            Entity3 e = (Entity3) o;
            if (e == renderViewEntity) continue;
            double x = e.lastTickPosX + (e.posX - e.lastTickPosX) * partialTicks - renderViewEntity.posX;
            double y = e.lastTickPosY + (e.posY - e.lastTickPosY) * partialTicks - renderViewEntity.posY;
            double z = e.lastTickPosZ + (e.posZ - e.lastTickPosZ) * partialTicks - renderViewEntity.posZ;
            manager.renderEntity(e, x, y, z, e.rotationYaw, partialTicks);
        }
    }

    /** Back to the game from a screen: the mouse steers the view again. */
    public void grabMouse() {
        if (org.lwjgl.input.Mouse.isCreated()) org.lwjgl.input.Mouse.setGrabbed(true);
    }

    public boolean isIntegrated() {
        return isSingleplayer();
    }

    public ResourceManager2 getTextureManager() {
        return textureManager;
    }

    /** Closes the open screen. */
    public void closeScreen() {
        displayGuiScreen(null);
    }

    public static Game getMinecraft() {
        return instance;
    }

    public BroadcastService getBroadcastService() {
        return broadcastService;
    }

    public ServerData getSession() {
        return session;
    }

    /** The account's profile properties (none offline). */
    public com.mojang.authlib.properties.PropertyMap getProfileProperties() {
        return profileProperties;
    }

    /** Shows a world seen from the entity: each frame draws it, each tick moves its particles. */
    public void loadWorld(World2 world, Entity3 viewer) {
        this.world = world;
        this.renderViewEntity = viewer;
        this.particleManager = world == null ? null : new ParticleManager(world, textureManager);
        if (renderGlobal != null) {
            renderGlobal.stop();
        }
        this.renderGlobal = world == null ? null : new Owner2(world, 2);
        ChunkResetUtil.resetChunkLighting(settings, world);
    }

    /**
     * Loads a new world of the seed as the game does: the integrated server (LocalServer) loads its worlds, and the local
     * player (the mod's patched player) joins the client world (ServerWorld over its ChunkCache2) at the spawn. The
     * client's play handler then logs in offline to the server through the in-memory connection, the server's player list
     * places the server player there, and its chunk map sends the chunks around it, made with the server world's chunk
     * provider (ChunkCache) and generator (NoiseChunkGenerator), in chunk packets.
     */
    public ServerWorld loadWorld(long seed) {
        LevelSettings levelSettings = new LevelSettings(seed, InteractionMode.SURVIVAL, true, false, DimensionType.DEFAULT).enableCommands();
        if (integratedServer != null) {
            integratedServer.stop();
        }
        Game.server = integratedServer = new LocalServer(getSession().getUsername());
        // the server's view distance: the two chunks around the player that this stand-in shows (its chunk map sends three)
        World3 server = integratedServer.loadWorld(levelSettings, 2);
        // the spawn: a column of a spawn biome near the origin, as the biome provider finds one (else the origin's)
        BlockPos land = server.getBiomeProvider().findSpawnPosition(0, 0, 256, server.getBiomeProvider().getSpawnBiomes(), new java.util.Random(seed));
        server.setSpawnPosition(land == null ? new BlockPos(8, 64, 8) : new BlockPos(land.getX() + 8, 64, land.getZ() + 8));
        ClientConnection connection = ClientConnection.connectLocal(integratedServer.startLocal());
        PacketSender handler = new PacketSender(this, connection);
        ServerWorld world = new ServerWorld(handler, levelSettings, 0, Difficulty.NORMAL, new TickHost());
        ClientConfig joined = new ScreenAwareEntity(this, world, handler, new GuiListener());
        BlockPos spawn = server.getTopPosition(new BlockPos(server.getSpawnPoint().getX(), 0, server.getSpawnPoint().getZ()));
        joined.setLocationAndAngles(spawn.getX() + 0.5D, spawn.getY(), spawn.getZ() + 0.5D, 0.0F, 0.0F);
        world.spawnEntity(joined);
        this.player = joined;
        this.netHandler = handler;
        this.loadWorld(world, joined);
        // the offline login; the server runs until its player list has placed the server player, the client took that place and has the chunks around it
        connection.setPacketListener(new LoginListener(connection, this, handler));
        connection.sendPacket(new ConnectRequest(47, "", 0, Component.LOGIN));
        connection.sendPacket(new LoginStart(joined.getGameProfile()));
        for (long end = System.currentTimeMillis() + 60000L; !handler.doneLoadingTerrain || !hasChunksAround(world, joined); ) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("the integrated server did not place the player");
            }
            java.util.concurrent.locks.LockSupport.parkNanos(10000000L);
            integratedServer.tick();
            if (connection.isConnected()) {
                connection.flushChannel();
            }
            handler.handleReceived();
        }
        return world;
    }

    /** Whether the world has the chunks within three of the player's (those the server's chunk map sends first: its least view distance). */
    private static boolean hasChunksAround(World2 world, Entity3 player) {
        for (int x = -3; x <= 3; ++x) {
            for (int z = -3; z <= 3; ++z) {
                if (world.getChunk((MathHelper.floor(player.posX) >> 4) + x, (MathHelper.floor(player.posZ) >> 4) + z) instanceof VoidDimension) return false;
            }
        }
        return true;
    }

    /** The entity the world is seen from. */
    public Entity3 getPlayer() {
        return renderViewEntity;
    }

    public World2 getWorld() {
        return world;
    }

    /** How many block entities the last frame drew by their special renderers. */
    public int blockEntitiesDrawn;

    /** Draws the shown world from its viewer. */
    public void renderWorld(float partialTicks) {
        if (world == null || renderViewEntity == null) {
            return;
        }
        GlStateManager.matrixMode(GL11.GL_PROJECTION);
        GlStateManager.loadIdentity();
        // The field of view (70) and far plane (256) are fixed here. The game takes them from its
        // field-of-view and render-distance options.
        org.lwjgl.util.glu.GLU.gluPerspective(70.0F, (float) displayWidth / Math.max(1, displayHeight), 0.05F, 256.0F);
        GlStateManager.matrixMode(GL11.GL_MODELVIEW);
        GlStateManager.loadIdentity();
        GlStateManager.rotate(renderViewEntity.rotationPitch, 1.0F, 0.0F, 0.0F);
        GlStateManager.rotate(renderViewEntity.rotationYaw + 180.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.translate(0.0F, -renderViewEntity.getEyeHeight(), 0.0F); // seen from the eyes, not the feet
        GlStateManager.enableDepth();
        renderGlobal.setupTerrain(renderViewEntity);
        renderGlobal.updateChunks();
        GlStateManager.depthMask(false);
        SkyConfigLoader.renderSky(world, textureManager, world.getCelestialAngle(partialTicks), 1.0F - world.getRainStrength(partialTicks));
        GlStateManager.depthMask(true);
        GlStateManager.disableBlend();
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.enableTexture2D();
        textureManager.bindTexture(TextureMap.PLACEHOLDER_LOCATION);
        for (Event layer : Event.values()) {
            renderGlobal.renderBlockLayer(layer, renderViewEntity);
        }
        RenderInfo.updateRenderInfo(renderViewEntity);
        blockEntitiesDrawn = BlockEntityRenderers.instance.renderTileEntities(world, renderViewEntity, 64, partialTicks);
        renderEntities(partialTicks);
        particleManager.renderParticles(renderViewEntity, partialTicks);
        particleManager.renderLitParticles(renderViewEntity, partialTicks);
        Client.getInstance().eventBus.post(RenderContext.of(partialTicks, renderViewEntity.posX, renderViewEntity.posY, renderViewEntity.posZ));
    }

    /** The crash report with the game's own details added. */
    public CrashReport createReport(CrashReport report) {
        // Returns the report as given and adds no sections, unlike the game, which adds its system
        // and world details.
        return report;
    }

    /** Shows a crash: its report goes to the log and the game stops. */
    public void report(CrashReport report) {
        // Only prints the report and stops the loop. The game also writes it to its crash-reports
        // folder and exits the process.
        System.err.println(report.buildReportText());
        shutdown();
    }

    /** Asks the loop to stop; the window closes when the current pass ends. */
    public void shutdown() {
        running = false;
    }

    /** The game window's title keeper. */
    public static final class Window {
        /** Shows the game's own title again. */
        public void refresh() {
            Display.setTitle(TITLE);
        }
    }
}
