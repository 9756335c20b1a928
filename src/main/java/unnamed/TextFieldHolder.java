/*
 * Wraps one GuiTextField and passes text, focus, length, enabled-state, key and tick calls
 * straight through to it. The field is built in the constructor with the font renderer taken from
 * the game singleton at that moment. The holder adds no state of its own and does no checking, so
 * every rule on length, focus and input comes from GuiTextField.
 */
package unnamed;

public class TextFieldHolder {
   private static final String decodedLabel;
   private final GuiTextField textField;

   public TextFieldHolder(int componentId, int x, int y, int width, int height) {
      // Reads the font renderer from Game.getInstance() here, so the game instance must already
      // exist when a holder is created.
      this.textField = new GuiTextField(componentId, Game.getInstance().fontRenderer, x, y, width, height);
   }

   public String getText() {
      return this.textField.getText();
   }

   public void clear() {
      // Clearing is simply setting the empty string through the same path as setText.
      this.textField.setText("");
   }

   public void setEnabled(boolean enabled) {
      this.textField.setEnabled(enabled);
   }

   public void setText(String text) {
      this.textField.setText(text);
   }

   public void keyTyped(char eventChar, int eventKey) {
      this.textField.keyTyped(eventChar, eventKey);
   }

   public boolean isFocused() {
      return this.textField.isFocused();
   }

   /**
    * The mouse and tick arguments are dropped because drawTextBox takes none; the box is drawn the
    * same way wherever the mouse is.
    */
   public void drawTextBox(int mouseX, int mouseY, int partialTick) {
      this.textField.drawTextBox();
   }

   public void tick() {
      this.textField.tick();
   }

   /**
    * Forwarded as the field's maximum string length; text typed past it is handled by
    * GuiTextField.
    */
   public void setMaxLength(int length) {
      this.textField.setMaxStringLength(length);
   }

   public void setCanLoseFocus(boolean canLoseFocus) {
      this.textField.setCanLoseFocus(canLoseFocus);
   }

   // Undoes the XOR obfuscation of a string constant.
   private static String decode(String text) {
      // Each char is XORed with one of five repeating masks picked by index % 5, and the interned
      // result is returned.
      char[] chars = text.toCharArray();
      int index = 0;
      while (index < chars.length) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 15;
            break;
         case 1:
            mask = 104;
            break;
         case 2:
            mask = 114;
            break;
         case 3:
            mask = 49;
            break;
         default:
            mask = 79;
            break;
         }
         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      }
      return (new String(chars)).intern();
   }

   static {
      decodedLabel = decode("");
   }
}
