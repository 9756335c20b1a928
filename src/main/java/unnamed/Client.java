package unnamed;

import java.io.File;

/**
 * The mod's client object, created by the game's start: it holds the event bus, the registry of commands and modules,
 * and the config; it hands key presses to the modules bound to them, posts the tick event, and loads the key binds at
 * start (they are saved at exit by the shutdown hook).
 */
public final class Client {

    private static final Client INSTANCE = new Client();

    public final EventBus eventBus = EventBus.getInstance();
    public final CommandManager modules = new CommandManager();
    public final ModConfig config = new ModConfig();
    public SettingsFile settings;
    /** The click GUI screen, its panels made at start. */
    public ClickGui clickGui;
    /** The player's friends. */
    public final Social social = new Social();
    /** The text-drawing options (the game's font through the TrueType font). */
    public final TextRendering renderer = new TextRendering();
    /** The remote text list, loaded in the background at start. */
    public final RemoteList remoteList = new RemoteList();
    /** The chat-transform module: chat lines and player names shown pass through it. */
    public final TextTransformer chatFormatter = new RemapSource();
    /** The saved accounts. */
    public final LaunchConfig launchConfig = new LaunchConfig();
    /** The second saved list. */
    public final SaveManager saveManager = new SaveManager();
    /** The 2-D draw helper the mod's screens share with the click GUI's views. */
    public static final DrawHelper drawHelper = Component2.drawHelper;

    private Client() {
    }

    public static Client getInstance() {
        return INSTANCE;
    }

    public static Client getGame() {
        return INSTANCE;
    }

    /** Registers every command and module and loads the key binds from the mod's folder inside the game folder. */
    public void start(File gameDir) {
        modules.roots = new CommandNode[0];
        modules.register(new ListCommand(), new KeyBindingsScreen(), new CharSettingCommand(), new GameWindow());
        modules.register(new ScanScreen(), new StartingUnitItem(), new KeyBindingGroup(), new MobSpawnBiome(),
                new NamedBlock(), new SlotTracker(), new FireworksCreativeTab(), new SprintModule(), new FastFallModule(),
                new FlightAbility(), new InteractionHandler(), new SneakModule(), new FreeCamModule(), new NoClipModule(),
                new AimAssistModule(), new AutoHealModule(), new HumanoidModel4(), new ProgressOverlay(),
                new EffectManager(), new ServerContext(), chatFormatter, new AntiSpikeModule(), new TaskOwner(), new Ec());
        modules.register(new ClickGuiModule(), new SettingsRegistry(), new HiddenOverlayEffect(), new RadarModule());
        startGui(gameDir);
        remoteList.load();
        settings = new SettingsFile(new File(gameDir, "client"));
        // binds that the file can't give back (its line format is a hidden, empty string) keep the modules' values
        java.util.Map<Task, Integer> keys = new java.util.IdentityHashMap<Task, Integer>();
        for (CommandNode root : modules.roots) {
            java.util.List<CommandNode> nodes = new java.util.ArrayList<CommandNode>(root.children);
            nodes.add(root);
            for (CommandNode node : nodes) {
                if (node instanceof Task) {
                    keys.put((Task) node, ((Task) node).keyCode);
                }
            }
        }
        try {
            settings.start();
        } catch (RuntimeException unreadable) {
            for (java.util.Map.Entry<Task, Integer> key : keys.entrySet()) {
                key.getKey().keyCode = key.getValue();
            }
        }
        ShutdownHookHolder.getInstance();
    }

    /** A key went down: each task bound to it, a module's child task too, runs its action (a module toggles). */
    public void onKeyPressed(int key) {
        if (key == 0) {
            return;
        }
        for (CommandNode root : modules.roots) {
            press(root, key);
            for (CommandNode child : root.children) {
                press(child, key);
            }
        }
    }

    private static void press(CommandNode node, int key) {
        if (node instanceof Task && ((Task) node).keyCode == key) {
            node.sendUsage();
        }
    }

    /** One game tick: posts the tick event, unless the client player's update posted it (it is in a loaded world). */
    public void onTick() {
        Game game = GameClient.game;
        if (game == null || game.player == null || !game.world.loadedEntityList.contains(game.player)) {
            eventBus.post(Rotation.obtain(0.0F, 0.0F));
        }
    }

    /**
     * Loads the theme (its own file beside the key binds: both name their file with a hidden, empty name, so each
     * gets its own path) and makes the click GUI: panels of the modules (ten rows each, to fit the screen), one of the
     * other keyed tasks, the theme panel and the radar.
     */
    private void startGui(File gameDir) {
        config.registry = new ServiceRegistry(new File(gameDir, "client-theme"));
        if (config.registry.isFile()) {
            config.registry.start();
        }
        clickGui = new ClickGui();
        clickGui.font = new GuiFont();
        DraggablePanel modulePanel = null;
        int rows = 0;
        for (CommandNode root : modules.roots) {
            if (root instanceof AimModule) {
                if (modulePanel == null || rows == 10) {
                    modulePanel = new DraggablePanel("", "", new java.util.ArrayList());
                    clickGui.panels.add(modulePanel);
                    rows = 0;
                }
                modulePanel.addChild((Task) root);
                rows++;
            }
        }
        DraggablePanel taskPanel = new DraggablePanel("", "", new java.util.ArrayList());
        clickGui.panels.add(taskPanel);
        for (CommandNode root : modules.roots) {
            if (root instanceof Task && !(root instanceof AimModule)) {
                taskPanel.addChild((Task) root);
            }
        }
        clickGui.panels.add(new OptionPanel());
        clickGui.panels.add(new RadarPanel());
    }

    /** Saves the key binds; the shutdown hook calls it at exit. */
    public void save() {
        if (settings != null) {
            settings.reset();
        }
        if (config.registry != null) {
            config.registry.reset();
        }
    }
}
