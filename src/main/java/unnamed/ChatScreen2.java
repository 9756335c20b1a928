/*
 * A chat screen that adds one button near the bottom centre, and sends a leave action to the
 * server when that button is pressed or Escape is typed. Enter takes the trimmed input text and
 * passes it to the player's input handler, then clears the field and resets the chat panel's
 * scroll. Any other key goes to the parent screen. When Config.controlFlag is nonzero, each early
 * return is skipped and control goes on to the later steps.
 */
package unnamed;

import java.io.IOException;

import org.lwjgl.input.Keyboard;

public class ChatScreen2 extends ChatScreen {

   /**
    * Both strings are set once in the static block. buttonLabel is read by init.
    */
   private static final String statusText;
   private static final String buttonLabel;

   static {
      buttonLabel = decode("");
      statusText = decode("");
   }

   // Decodes an XOR-obfuscated string constant.
   private static String decode(String text) {
      // Each character is XORed with one of five fixed values, chosen by its position modulo 5, so
      // the values repeat every five characters. Interning makes equal results share one String
      // instance.
      char[] chars = text.toCharArray();
      int index = 0;
      while (index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 35;
            break;
         case 1:
            key = 75;
            break;
         case 2:
            key = 20;
            break;
         case 3:
            key = 53;
            break;
         default:
            key = 51;
            break;
         }
         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }
      return new String(chars).intern();
   }

   @Override
   public void init() {
      super.init();
      // Id 1 is the id that actionPerformed intercepts. The x is 100 left of the horizontal centre
      // and the y is 40 above the bottom, so on a 400x300 screen the button sits at (100, 260).
      this.buttonList.add(new Button(1, this.width / 2 - 100, this.height - 40, I18n.translate(buttonLabel)));
   }

   @Override
   protected void keyTyped(char typedChar, int keyCode) throws IOException {
      int flag = Config.controlFlag;
      // Escape sends the leave action first. With the flag at zero the method then returns, so
      // super.keyTyped never receives Escape.
      if(keyCode == Keyboard.KEY_ESCAPE) {
         this.wakeFromSleep();
         if(flag == 0) {
            return;
         }
      }

      // Keys other than the two Enter keys go to the parent's handler. With the flag at zero they
      // stop here, so only Enter reaches the submit steps below.
      if(keyCode != Keyboard.KEY_RETURN && keyCode != Keyboard.KEY_NUMPADENTER) {
         super.keyTyped(typedChar, keyCode);
         if(flag == 0) {
            return;
         }
      }

      // Input made only of whitespace trims to empty and is not sent, but the field is still
      // cleared below.
      String text = this.inputField.getText().trim();
      if(!text.isEmpty()) {
         this.mc.player.handleInput(text);
      }

      this.inputField.setText("");
      this.mc.ingameGui.getChatPanel().resetScroll();
   }

   @Override
   protected void actionPerformed(Button button) throws IOException {
      // Only button 1 is intercepted. Every other button goes straight to the parent.
      if(button.id == 1) {
         this.wakeFromSleep();
         if(Config.controlFlag == 0) {
            return;
         }
      }

      super.actionPerformed(button);
   }

   private void wakeFromSleep() {
      this.mc.player.connection.send(new EntityActionPacket(this.mc.player, EntityAction.LEAVE));
   }
}
