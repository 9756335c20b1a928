package unnamed;

/** Stand-in for the base game's options (only the ones the built files read). */
public class GameSettings {
    public final SettingButton keyBindAttack = new SettingButton("key.attack", -100);
    public final SettingButton keyBindSneak = new SettingButton("key.sneak", org.lwjgl.input.Keyboard.KEY_LSHIFT);
    /** The walking keys, jump and the use button (right mouse button). */
    public final SettingButton keyBindForward = new SettingButton("key.forward", org.lwjgl.input.Keyboard.KEY_W);
    public final SettingButton keyBindLeft = new SettingButton("key.left", org.lwjgl.input.Keyboard.KEY_A);
    public final SettingButton keyBindBack = new SettingButton("key.back", org.lwjgl.input.Keyboard.KEY_S);
    public final SettingButton keyBindRight = new SettingButton("key.right", org.lwjgl.input.Keyboard.KEY_D);
    public final SettingButton keyBindJump = new SettingButton("key.jump", org.lwjgl.input.Keyboard.KEY_SPACE);
    public final SettingButton keyBindUseItem = new SettingButton("key.use", -99);
    public boolean anaglyph;
    /** Item tooltips with ids and durability. */
    public boolean advancedTooltips;
    /** Touch mode: the server list shows each row's buttons without the pointer over it. */
    public boolean touchscreen;
    public boolean useVbo = true;
    public boolean useFramebuffer = true;
    public boolean showDebugInfo;
    public boolean profilerEnabled;
    public boolean clearWater;
    public boolean grayscale;
    public int guiScale;
    /** How many chunks around the player the world is drawn and kept (the client world's view distance). */
    public int renderDistance = 12;
    /** Detail of the sky: custom sky layers show from 8 up. */
    public int detailLevel = 8;
    public boolean customSkies = true;
    public boolean fancyGraphics = true;
    /** Smooth lighting: 0 off, 1 minimum, 2 maximum. */
    public int ambientOcclusion = 2;
    public boolean animatedWater = true, animatedLava = true, animatedFire = true, animatedPortal = true, animatedTextures = true;
    public final SettingButton keyPlayerList = new SettingButton("key.playerlist", org.lwjgl.input.Keyboard.KEY_TAB);
    public final SettingButton keyBindChat = new SettingButton("key.chat", org.lwjgl.input.Keyboard.KEY_T);
    public final SettingButton keyBindCommand = new SettingButton("key.command", org.lwjgl.input.Keyboard.KEY_SLASH);
    public final SettingButton keyBindInventory = new SettingButton("key.inventory", org.lwjgl.input.Keyboard.KEY_E);
    public ChatVisibility chatVisibility = ChatVisibility.FULL;
    public boolean chatColours = true;
    public float chatOpacity = 1.0F;
    public float chatScale = 1.0F;
    public float chatWidth = 1.0F;
    public float chatHeightFocused = 1.0F;
    public float chatHeightUnfocused = 0.44366196F;
    public int thirdPersonView;
    public boolean heldItemTooltips = true;

    /** The names of the chosen resource packs. */
    public final java.util.List<String> selectedPackNames = new java.util.ArrayList<String>();

    public boolean reducedDebugInfo;

    /** The chosen language's code. */
    public String language = "en_US";

    /** The address last typed on the direct-connect screen. */
    public String lastServer = "";

    /** Every key binding, as the controls screen lists them. */
    public final SettingButton[] keyBindsHotbar = new SettingButton[9];
    {
        for (int i = 0; i < 9; ++i) {
            this.keyBindsHotbar[i] = new SettingButton("key.hotbar." + (i + 1), org.lwjgl.input.Keyboard.KEY_1 + i);
        }
    }

    public static boolean isKeyDown(SettingButton key) {
        return key.isKeyDown();
    }

    public final SettingButton[] buttons = {keyBindAttack, keyBindSneak, keyPlayerList, keyBindChat, keyBindCommand, keyBindInventory};

    /** Binds the key and keeps the options. */
    public void setButtonValue(SettingButton binding, int keyCode) {
        binding.keyCode = keyCode;
        saveOptions();
    }

    /** The option values (numbers; switches are 0 or 1), by option. */
    private final java.util.EnumMap<GameOption, Float> optionValues = new java.util.EnumMap<GameOption, Float>(GameOption.class);

    {
        optionValues.put(GameOption.INVERT_MOUSE, 0.0F);
        optionValues.put(GameOption.SENSITIVITY, 0.5F);
        optionValues.put(GameOption.FOV, 70.0F);
        optionValues.put(GameOption.TOUCHSCREEN, 0.0F);
        optionValues.put(GameOption.FORCE_UNICODE_FONT, 0.0F);
        for (GameOption option : GameOption.values()) {
            if (!optionValues.containsKey(option)) {
                optionValues.put(option, option.isFloat() ? 0.5F : 0.0F);
            }
        }
    }

    public float getOptionFloatValue(GameOption option) {
        return optionValues.get(option);
    }

    public void setOptionFloatValue(GameOption option, float value) {
        optionValues.put(option, value);
    }

    public boolean getOptionOrdinalValue(GameOption option) {
        return optionValues.get(option) != 0.0F;
    }

    /** A click on an option's button: a switch flips; a step option steps by the amount, wrapping past its top (sliders set theirs). */
    public void setOptionValue(GameOption option, int amount) {
        if (option.isSwitch()) {
            optionValues.put(option, getOptionOrdinalValue(option) ? 0.0F : 1.0F);
        } else if (!option.isFloat()) {
            float next = optionValues.get(option) + amount;
            optionValues.put(option, next > option.getMax() ? option.getMin() : next);
        }
    }

    public void setOption(GameOption option, int amount) {
        setOptionValue(option, amount);
    }

    /** The option's label and value, as its button shows them. */
    public String getOptionDisplayString(GameOption option) {
        String label = I18n.format(option.getTranslation()) + ": ";
        if (option.isSwitch()) {
            return label + I18n.format(getOptionOrdinalValue(option) ? "options.on" : "options.off");
        }
        float value = optionValues.get(option);
        return label + (value == (int) value ? String.valueOf((int) value) : String.valueOf(value));
    }

    public String getOptionText(GameOption option) {
        return getOptionDisplayString(option);
    }

    public String getDisplayString(GameOption option) {
        return getOptionDisplayString(option);
    }

    private static java.io.File optionsFile() {
        return new java.io.File(Game.getInstance().gameDir, "options.txt");
    }

    /** Writes the options and key binds, one "name:value" a line, to options.txt in the game folder. */
    public void saveOptions() {
        java.util.List<String> lines = new java.util.ArrayList<String>();
        for (java.util.Map.Entry<GameOption, Float> entry : optionValues.entrySet()) {
            lines.add(entry.getKey().name() + ":" + entry.getValue());
        }
        for (SettingButton binding : buttons) {
            lines.add("key_" + binding.description + ":" + binding.keyCode);
        }
        lines.add("lastServer:" + lastServer);
        lines.add("lang:" + language);
        lines.add("resourcePacks:" + String.join(",", selectedPackNames));
        try {
            // A failed write throws UncheckedIOException out of this method, unlike the base
            // game's, which logs the error and carries on.
            java.nio.file.Files.write(optionsFile().toPath(), lines);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Reads options.txt back, if it is there. */
    public void loadOptions() {
        if (!optionsFile().isFile()) {
            return;
        }
        try {
            // A value that does not parse, such as a non-numeric option or key code, throws here
            // and ends the load, unlike the base game's, which skips that one line with a warning
            // and reads the rest; a read error also throws, where the base game only logs it.
            for (String line : java.nio.file.Files.readAllLines(optionsFile().toPath())) {
                String[] parts = line.split(":", 2);
                if (parts[0].equals("lang")) {
                    language = parts[1];
                }
                if (parts[0].equals("lastServer")) {
                    lastServer = parts[1];
                }
                if (parts[0].equals("resourcePacks")) {
                    selectedPackNames.clear();
                    selectedPackNames.addAll(java.util.Arrays.asList(parts[1].isEmpty() ? new String[0] : parts[1].split(",")));
                }
                for (GameOption option : GameOption.values()) {
                    if (option.name().equals(parts[0])) {
                        optionValues.put(option, Float.parseFloat(parts[1]));
                    }
                }
                for (SettingButton binding : buttons) {
                    if (parts[0].equals("key_" + binding.description)) {
                        binding.keyCode = Integer.parseInt(parts[1]);
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
