/*
 * Presents an options menu whose buttons either change a setting in place or save the settings and
 * open a sub-screen, passing this screen along as its parent. initGui builds every button from the
 * current width, height and world state. actionPerformed dispatches on button id, and
 * confirmClicked receives the answer from the dialog opened for the difficulty lock. The
 * difficulty and lock buttons exist only while a world is loaded, and the lock flow relies on
 * initGui having created them. Labels come from a table decoded at class load, and most are passed
 * through I18n.format.
 */
package unnamed;

import java.io.IOException;

/**
 * Options screen with setting buttons and links to further option screens.
 */
public class MenuScreen extends GuiScreen implements ConfirmCallback {

  // Menu options
  private static final GameOption[] menuOptions = new GameOption[] { GameOption.FOV };

  /**
   * Screen shown again when the done button (id 200) is pressed.
   */
  private final GuiScreen parentScreen;
  private final GameSettings gameSettings;

  // UI elements
  private Button difficultyButton;
  /**
   * Assigned only for single-player, non-hardcore worlds, and null otherwise.
   */
  private ToggleButton lockButton;

  // Labels
  private static final String fallbackKey = decode("");
  /**
   * Initial value only; initGui replaces it with the formatted label at index 10.
   */
  protected String title = labelKeys[14];
  private static final String[] labelKeys = {
    decode(""), // 0
    decode(""), // 1
    decode(""), // 2
    decode(""), // 3
    decode(""), // 4
    decode(""), // 5
    decode(""), // 6
    decode(""), // 7
    decode(""), // 8
    decode(""), // 9
    decode(""), // 10
    decode(""), // 11
    decode(""), // 12
    decode(""), // 13
    decode(""), // 14
    decode(""), // 15
    decode(""), // 16
  };

  public MenuScreen(GuiScreen parent, GameSettings settings) {
    this.parentScreen = parent;
    this.gameSettings = settings;
  }

  // Stored strings are XOR-masked with a repeating five-value key
  private static String decode(String masked) {
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 28;
          break;
        case 1:
          mask = 46;
          break;
        case 2:
          mask = 31;
          break;
        case 3:
          mask = 62;
          break;
        default:
          mask = 59;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  // Set up menu options
  @Override
  public void initGui() {

    title = I18n.format(labelKeys[10]);
    // j counts the grid cells placed so far. Its column is j % 2, either left at width/2 - 155 or
    // right at width/2 + 5, and its row is j >> 1, with rows 24 pixels apart. Example: j = 3 gives
    // the right column at y = height/6 - 12 + 24 = height/6 + 12.
    int j = 0;

    for (final GameOption gameoption : menuOptions) {
      if (gameoption.isFloat()) {
        buttonList.add(new GuiOptionButton(gameoption.getOrdinal(), this.width / 2 - 155 + j % 2 * 160, this.height / 6 - 12 + 24 * (j >> 1), gameoption));
      } else {
        GuiSlider guiSlider = new GuiSlider(gameoption.getOrdinal(), this.width / 2 - 155 + j % 2 * 160, this.height / 6 - 12 + 24 * (j >> 1), gameoption, this.gameSettings.getOptionText(gameoption));
        buttonList.add(guiSlider);
      }
      ++j;
    }

    // With the single menu option, j is 1 here, so the difficulty button takes the right cell of
    // the first row.
    if (mc.world != null) {
      Difficulty difficulty = mc.world.getDifficulty();
      this.difficultyButton = new Button(108, width / 2 - 155 + j % 2 * 160, this.height / 6 - 12 + 24 * (j >> 1), 150, 20, getDifficultyText(difficulty));
      buttonList.add(difficultyButton);
      // Outside single player, or in a hardcore world, the button is shown but disabled, and no
      // lock button is created.
      if (!mc.isSingleplayer() || mc.world.getWorldInfo().isHardcore()) {
        this.difficultyButton.enabled = false;
      } else {
        // Narrowed by 20 pixels so the lock toggle fits flush against its right edge on the same
        // row.
        this.difficultyButton.setWidth(this.difficultyButton.getWidth() - 20);
        this.lockButton = new ToggleButton(109, this.difficultyButton.xPosition + this.difficultyButton.getWidth(), this.difficultyButton.yPosition);
        buttonList.add(lockButton);
        this.lockButton.setToggled(mc.world.getWorldInfo().isDifficultyLocked());
        // When the world is already locked, both buttons start disabled; nothing on this screen
        // re-enables them.
        this.lockButton.enabled = !this.lockButton.getToggled();
        this.difficultyButton.enabled = !this.lockButton.getToggled();
      }
    }

    // The fixed buttons fill rows from height/6 + 42 downward in 24-pixel steps, at the same two
    // column positions, each 150 by 20. Their ids match the branches in actionPerformed.
    buttonList.add(new Button(110, this.width / 2 - 155, this.height / 6 + 48 - 6, 150, 20, I18n.format(labelKeys[11])));
    buttonList.add(new CallbackButton(this, 8675309, width / 2 + 5, height / 6 + 48 - 6, 150, 20, labelKeys[4]));
    buttonList.add(new Button(106, width / 2 - 155, height / 6 + 72 - 6, 150, 20, I18n.format(labelKeys[6])));
    buttonList.add(new Button(107, width / 2 + 5, height / 6 + 72 - 6, 150, 20, I18n.format(labelKeys[8])));
    buttonList.add(new Button(101, width / 2 - 155, height / 6 + 96 - 6, 150, 20, I18n.format(labelKeys[7])));
    buttonList.add(new Button(100, width / 2 + 5, height / 6 + 96 - 6, 150, 20, I18n.format(labelKeys[3])));
    buttonList.add(new Button(102, width / 2 - 155, height / 6 + 120 - 6, 150, 20, I18n.format(labelKeys[5])));
    buttonList.add(new Button(103, width / 2 + 5, height / 6 + 120 - 6, 150, 20, I18n.format(labelKeys[13])));
    buttonList.add(new Button(105, width / 2 - 155, height / 6 + 144 - 6, 150, 20, I18n.format(labelKeys[12])));
    buttonList.add(new Button(104, width / 2 + 5, height / 6 + 144 - 6, 150, 20, I18n.format(labelKeys[2])));
    // Done button (id 200), centred below the grid at height/6 + 168.
    buttonList.add(new Button(200, width / 2 - 100, height / 6 + 168, I18n.format(labelKeys[9])));
  }

  /**
   * Builds a text node from the label at index 16, the literal label at index 15 and the
   * difficulty's translation key, then returns its formatted string. It is used when the button is
   * created and after each difficulty change.
   */
  public String getDifficultyText(Difficulty difficulty) {
    RefNode text;
    text = new RefNode("");
    text.appendSibling(new BookText(labelKeys[16]));
    text.appendText(labelKeys[15]);
    text.appendSibling(new BookText(difficulty.getTranslationKey()));
    return text.getFormattedText();
  }

  @Override
  public void confirmClicked(boolean confirmed, int id) {
    // This screen is shown again first, whatever the answer, so closing the dialog always returns
    // here.
    mc.displayGuiScreen(this);
    // Only a confirmed answer to the lock dialog (id 109) locks the difficulty and disables both
    // buttons. This is the same state initGui sets up for a world that is already locked.
    if (id == 109 && confirmed && mc.world != null) {
      mc.world.getWorldInfo().setDifficultyLocked(true);
      this.lockButton.setToggled(true);
      this.lockButton.enabled = false;
      this.difficultyButton.enabled = false;
    }
  }

  @Override
  protected void actionPerformed(Button button) throws IOException {

    // Disabled buttons are ignored, which is what stops a locked, hardcore or multiplayer
    // difficulty from being changed here.
    if (button.enabled) {
      // Slider ids below 100 are the option ordinals assigned in initGui, so byOrdinal(button.id)
      // maps back to the same option when refreshing its label.
      if (button.id < 100 && (button instanceof GuiSlider)) {
        GameOption gameoption = ((GuiSlider) button).getOption();
        this.gameSettings.setOptionValue(gameoption, 1);
        button.displayString = this.gameSettings.getOptionText(GameOption.byOrdinal(button.id));
      }

      if (button.id == 108) {
        // Requests the difficulty with the next higher id; what follows the last id depends on
        // getDifficultyEnum. The label is then rebuilt from the world's new difficulty.
        mc.world.getWorldInfo().setDifficulty(Difficulty.getDifficultyEnum(mc.world.getDifficulty().getId() + 1));
        this.difficultyButton.displayString = getDifficultyText(mc.world.getDifficulty());
      }

      if (button.id == 109) {
        // The dialog is given id 109 and this screen as its callback, so its answer reaches
        // confirmClicked with that id.
        mc.displayGuiScreen(new ConfirmScreen(this, new BookText(labelKeys[0]).getFormattedText(), new BookText(labelKeys[1], new BookText(mc.world.getWorldInfo().getDifficulty().getTranslationKey()))
            .getFormattedText(), 109));
      }

      if (button.id == 110) {
        // Each branch that leaves this screen saves settings first, so changes made here are
        // written before the next screen opens.
        mc.gameSettings.saveOptions();
        mc.displayGuiScreen(new CustomizeScreen(this));
      }

      if (button.id == 8675309) {
        mc.entityRenderer.activateNextShader();
      }

      if (button.id == 101) {
        mc.gameSettings.saveOptions();
        mc.displayGuiScreen(new VideoOptionsScreen(this, this.gameSettings));
      }

      if (button.id == 100) {
        mc.gameSettings.saveOptions();
        mc.displayGuiScreen(new OptionsScreen2(this, this.gameSettings));
      }

      if (button.id == 102) {
        mc.gameSettings.saveOptions();
        mc.displayGuiScreen(new SkinSelectionScreen(this, this.gameSettings, mc.getSkinManager()));
      }

      if (button.id == 103) {
        mc.gameSettings.saveOptions();
        mc.displayGuiScreen(new ChatOptionsScreen(this, this.gameSettings));
      }

      if (button.id == 104) {
        mc.gameSettings.saveOptions();
        mc.displayGuiScreen(new DetailsScreen(this, this.gameSettings));
      }

      if (button.id == 200) {
        mc.gameSettings.saveOptions();
        mc.displayGuiScreen(this.parentScreen);
      }

      if (button.id == 105) {
        mc.gameSettings.saveOptions();
        mc.displayGuiScreen(new PackListScreen(this));
      }
      if (button.id == 106) {
        mc.gameSettings.saveOptions();
        mc.displayGuiScreen(new SoundOptionsScreen(this, this.gameSettings));
      }
      if (button.id == 107) {
        mc.gameSettings.saveOptions();
        BroadcastService broadcastService = mc.getBroadcastService();
        // The options screen opens only when the service is both ready and logged in; otherwise
        // troubleshooting opens with this screen as parent.
        if (broadcastService.isReady() && broadcastService.isLoggedIn()) {
          mc.displayGuiScreen(new GameOptionsScreen(this, this.gameSettings));
        } else {
          TroubleshootScreen.openTroubleshooting(this);
        }
      }
    }
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // The background is drawn first, then the title in white (16777215 is 0xFFFFFF) at y 15. super
    // draws the buttons last, on top of both.
    drawDefaultBackground();
    drawCenteredString(this.fontRenderer, title, width / 2, 15, 16777215);
    super.drawScreen(mouseX, mouseY, partialTicks);
  }
}
