package unnamed;

import java.io.IOException;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class WorldCreateScreen extends GuiScreen {
   private final GuiScreen parent;
   private GuiTextField nameField;
   private GuiTextField seedField;
   private TextField2 extraField;
   private TextBox hintLabel;
   private boolean moreOptions;
   private static final String[] labels;

   static {
      // Decodes the nine label strings in slot order.
      String[] decoded = new String[9];
      for (int slot = 0; slot < decoded.length; slot++) {
         char[] chars = "".toCharArray();
         int length = chars.length;
         int index = 0;
         boolean decodeNext = length == 1;
         while (true) {
            if (decodeNext) {
               int position = index;
               while (true) {
                  char c = chars[position];
                  int key;
                  switch (index % 5) {
                     case 0:
                        key = 75;
                        break;
                     case 1:
                        key = 13;
                        break;
                     case 2:
                        key = 99;
                        break;
                     case 3:
                        key = 11;
                        break;
                     default:
                        key = 10;
                        break;
                  }
                  chars[position] = (char) (c ^ key);
                  index++;
                  if (length != 0) {
                     break;
                  }
                  position = length;
               }
               decodeNext = false;
               continue;
            }
            if (length <= index) {
               decoded[slot] = new String(chars).intern();
               break;
            }
            decodeNext = true;
         }
      }
      labels = decoded;
   }

   public WorldCreateScreen(GuiScreen parent) {
      this.parent = parent;
   }

   @Override
   public void tick() {
      this.nameField.tick();
      this.extraField.tick();
      this.seedField.tick();
   }

   @Override
   public boolean isPauseScreen() {
      return true;
   }

   @Override
   public void onGuiClosed() {
      Keyboard.enableRepeatEvents(false);
   }

   @Override
   public void initGui() {
      Keyboard.enableRepeatEvents(true);
      this.buttonList.clear();
      this.buttonList.add(new Button(0, this.width / 2 - 125, this.height / 6 + 150, 120, 20, labels[2]));
      this.buttonList.add(new Button(1, this.width / 2 + 5, this.height / 6 + 150, 120, 20, labels[1]));
      this.nameField = new GuiTextField(2, this.fontRenderer, this.width / 2 - 100, this.height / 6 + 35, 200, 20);
      this.nameField.setFocused(true);
      this.seedField = new GuiTextField(3, this.fontRenderer, this.width / 2 - 90, this.height / 6 + 60, 180, 20);
      this.seedField.setEnabled(this.moreOptions);
      this.seedField.setVisible(this.moreOptions);
      this.extraField = new TextField2(4, this.fontRenderer, this.width / 2 - 100, this.height / 6 + 80, 200, 20);
      String hintText = labels[0];
      this.hintLabel = new TextBox(hintText,
              this.width / 2 - (15 + this.fontRenderer.getStringWidth(hintText)) / 2, this.height / 6 + 115, true);
      this.rebuildLayout(this.moreOptions);
   }

   public void rebuildLayout(boolean expanded) {
      String text;
      if (expanded) {
         text = this.nameField.getText();
         this.nameField = new GuiTextField(2, this.fontRenderer, this.width / 2 - 100, this.height / 6 + 20, 200, 20);
         this.nameField.setFocused(true);
         this.nameField.setText(text);
         this.seedField.setEnabled(true);
         this.seedField.setVisible(true);
         text = this.extraField.getText();
         this.extraField = new TextField2(3, this.fontRenderer, this.width / 2 - 100, this.height / 6 + 100, 200,
                 20);
         this.extraField.setText(text);
         String expandedHint = labels[0];
         this.hintLabel = new TextBox(expandedHint,
                 this.width / 2 - (15 + this.fontRenderer.getStringWidth(expandedHint)) / 2, this.height / 6 + 128, true);
         if (Config.configFlag == 0) {
            return;
         }
      }

      text = this.nameField.getText();
      this.nameField = new GuiTextField(2, this.fontRenderer, this.width / 2 - 100, this.height / 6 + 35, 200, 20);
      this.nameField.setFocused(true);
      this.nameField.setText(text);
      this.seedField.setEnabled(false);
      this.seedField.setVisible(false);
      text = this.extraField.getText();
      this.extraField = new TextField2(3, this.fontRenderer, this.width / 2 - 100, this.height / 6 + 80, 200, 20);
      this.extraField.setText(text);
      String hint = labels[0];
      this.hintLabel = new TextBox(hint, this.width / 2 - (15 + this.fontRenderer.getStringWidth(hint)) / 2,
              this.height / 6 + 115, true);
   }

   private void saveWorldInfo() {
      Client.getInstance().launchConfig.launchTargets.getList().add(new LaunchTarget(this.nameField.getText(),
              this.extraField.getText(), this.seedField == null ? "" : this.seedField.getText()));
   }

   @Override
   protected void actionPerformed(Button button) {
      if (button.id == 0) {
         this.saveWorldInfo();
         this.client.displayGuiScreen(this.parent);
         if (Config.configFlag == 0) {
            return;
         }
      }

      if (button.id == 1) {
         this.client.displayGuiScreen(this.parent);
      }

   }

   @Override
   protected void keyTyped(char typedChar, int keyCode) throws IOException {
      int flag = Config.configFlag;
      focus:
      if (typedChar == '\t') {
         if (this.nameField.isFocused()) {
            if (this.moreOptions) {
               this.nameField.setFocused(false);
               this.extraField.setFocused(false);
               this.seedField.setFocused(true);
               if (flag == 0) {
                  break focus;
               }
            }
            this.nameField.setFocused(false);
            this.extraField.setFocused(true);
            if (flag == 0) {
               break focus;
            }
         }

         if (this.extraField.isFocused()) {
            if (this.moreOptions) {
               this.nameField.setFocused(true);
               this.extraField.setFocused(false);
               this.seedField.setFocused(false);
               if (flag == 0) {
                  break focus;
               }
            }
            this.nameField.setFocused(true);
            this.extraField.setFocused(false);
            if (flag == 0) {
               break focus;
            }
         }

         if (this.seedField.isFocused() && this.moreOptions) {
            this.nameField.setFocused(false);
            this.extraField.setFocused(true);
            this.seedField.setFocused(false);
         }
      }

      input: {
         if (this.nameField.isFocused()) {
            this.nameField.keyTyped(typedChar, keyCode);
            if (typedChar != '\r') {
               break input;
            }
            this.saveWorldInfo();
            this.client.displayGuiScreen(this.parent);
            if (flag == 0) {
               break input;
            }
         }

         if (this.extraField.isFocused()) {
            this.extraField.keyTyped(typedChar, keyCode);
            if (typedChar != '\r') {
               break input;
            }
            this.saveWorldInfo();
            this.client.displayGuiScreen(this.parent);
            if (flag == 0) {
               break input;
            }
         }

         if (this.seedField.isFocused()) {
            this.seedField.keyTyped(typedChar, keyCode);
            if (typedChar == '\r') {
               this.saveWorldInfo();
               this.client.displayGuiScreen(this.parent);
            }
         }
      }

      super.keyTyped(typedChar, keyCode);
   }

   @Override
   protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
      super.mouseClicked(mouseX, mouseY, mouseButton);
      this.nameField.mouseClicked(mouseX, mouseY, mouseButton);
      this.seedField.mouseClicked(mouseX, mouseY, mouseButton);
      this.extraField.mouseClicked(mouseX, mouseY, mouseButton);
      this.hintLabel.mouseClicked(mouseX, mouseY, mouseButton);
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      int flag = Config.configFlag;
      this.drawDefaultBackground();
      this.drawCenteredString(this.fontRenderer, labels[5], this.width / 2, 30, 65531);
      toggle: {
         if (this.nameField.getText().contains("")) {
            if (this.moreOptions) {
               break toggle;
            }
            this.moreOptions = true;
            this.rebuildLayout(true);
            if (flag == 0) {
               break toggle;
            }
         }
         if (this.moreOptions) {
            this.moreOptions = false;
            this.rebuildLayout(false);
         }
      }

      if (this.moreOptions) {
         this.drawString(this.fontRenderer, labels[4], this.width / 2 - 100, this.height / 6 + 68 + 20, 16777215);
         this.drawString(this.fontRenderer, labels[3], this.width / 2 - 90, this.height / 6 + 68 - 20, 16777215);
         this.drawString(this.fontRenderer, labels[8], this.width / 2 - 100, this.height / 6 + 8, 16777215);
         GL11.glDisable(GL11.GL_TEXTURE_2D);
         Client.drawHelper.begin();
         GL11.glLineWidth(1.0F);
         Client.drawHelper.enableClientState(GL11.GL_VERTEX_ARRAY);
         Client.drawHelper.drawRect(GL11.GL_LINE_LOOP, this.width / 2 - 110, this.height / 6 + 70, this.width / 2 + 110,
                 this.height / 6 + 30);

         DrawHelper.buffer.draw();
         Client.drawHelper.disableClientState(GL11.GL_VERTEX_ARRAY);
         GL11.glEnable(GL11.GL_TEXTURE_2D);
         if (flag != 0) {
            this.drawString(this.fontRenderer, labels[4], this.width / 2 - 100, this.height / 6 + 68, 16777215);
            this.drawString(this.fontRenderer, labels[6], this.width / 2 - 100, this.height / 6 + 23, 16777215);
         }
      } else {
         this.drawString(this.fontRenderer, labels[4], this.width / 2 - 100, this.height / 6 + 68, 16777215);
         this.drawString(this.fontRenderer, labels[6], this.width / 2 - 100, this.height / 6 + 23, 16777215);
      }

      this.drawCenteredString(this.fontRenderer, labels[7], this.width / 2, this.height / 6 + 180, 16777215);
      this.extraField.enableColorCodes = this.hintLabel.focused;
      this.nameField.drawTextBox();
      this.extraField.drawTextBox();
      this.seedField.drawTextBox();
      this.hintLabel.render(mouseX, mouseY);
      super.drawScreen(mouseX, mouseY, partialTicks);
   }
}
