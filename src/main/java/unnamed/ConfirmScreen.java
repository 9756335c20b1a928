/*
 * A two-button yes/no dialog that shows a title and a message wrapped to the screen width, then
 * reports the choice to a callback along with the caller's action id. initGui adds the confirm and
 * cancel buttons and re-wraps the message; drawScreen paints the title, the wrapped lines and then
 * the buttons. setCountdown disables every button present at that moment, so it takes effect only
 * after initGui, and updateScreen counts ticks down and re-enables them all on the step that
 * reaches zero.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class ConfirmScreen extends GuiScreen {
   /** Receives the choice made on this screen */
   protected ConfirmCallback callback;
   /** First line of text */
   protected String title;
   private String message;
   /**
    * Holds the message already split to fit width minus 50 pixels; it is rebuilt by initGui and
    * read line by line by drawScreen.
    */
   private final List lines = Lists.newArrayList();
   /** Text for the confirmation button */
   protected String confirmText;
   /** Text for the cancel button */
   protected String cancelText;
   /**
    * Passed back unchanged to the callback, so one callback can tell several dialogs apart.
    */
   protected int actionId;
   /**
    * Ticks left before the buttons are enabled again; it is decremented on every update, so the
    * buttons come back only on the step from one to zero.
    */
   private int countdown;
   private static final String label;
   private static final String[] strings;

   public ConfirmScreen(ConfirmCallback callback, String title, String message, int actionId) {
      this.callback = callback;
      this.title = title;
      this.message = message;
      this.actionId = actionId;
      // This constructor fills the two button labels from localized default keys; the other
      // constructor takes the labels as given.
      this.confirmText = I18n.format(strings[0]);
      this.cancelText = I18n.format(strings[1]);
   }

   public ConfirmScreen(ConfirmCallback callback, String title, String message, String confirmText, String cancelText, int actionId) {
      this.callback = callback;
      this.title = title;
      this.message = message;
      this.confirmText = confirmText;
      this.cancelText = cancelText;
      this.actionId = actionId;
   }

   @Override
    public void initGui() {
      // The confirm button must have id 0, because actionPerformed treats id 0 as the yes answer.
      // With width 400 the two buttons start at x 45 and x 205.
      this.buttonList.add(new TextButton(0, this.width / 2 - 155, this.height / 6 + 96, this.confirmText));
      this.buttonList.add(new TextButton(1, this.width / 2 - 155 + 160, this.height / 6 + 96, this.cancelText));
      // initGui can run again for the same screen, so the old wrapped lines are dropped first to
      // keep them from doubling.
      this.lines.clear();
      this.lines.addAll(this.fontRenderer.splitToWidth(this.message, this.width - 50));
   }

   @Override
    protected void actionPerformed(Button button) throws IOException {
      // Any button other than id 0 is reported as a no.
      this.callback.confirmClicked(button.id == 0, this.actionId);
   }

   @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.drawDefaultBackground();
      this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 70, 16777215);
      // The message begins 20 pixels below the title's y of 70, and each following line moves down
      // by the font's line height.
      int i = 90;

      for (Iterator iterator = this.lines.iterator(); iterator.hasNext(); i += this.fontRenderer.lineHeight) {
         String s = (String)iterator.next();
         this.drawCenteredString(this.fontRenderer, s, this.width / 2, i, 16777215);
      }

      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   public void setCountdown(int countdown) {
      this.countdown = countdown;

      Button button;
      // The loop's update clause disables each button right after it is fetched, so the loop body
      // needs no statements.
      for (Iterator iterator = this.buttonList.iterator(); iterator.hasNext(); button.enabled = false) {
         button = (Button)iterator.next();
      }

   }

   @Override
    public void updateScreen() {
      super.updateScreen();
      // Pre-decrement means a countdown of 3 re-enables the buttons on the third update; a counter
      // already at zero or below only keeps falling and never re-enables them here.
      if (--this.countdown == 0) {
         Iterator iterator = this.buttonList.iterator();

         while(iterator.hasNext()) {
            Button button = (Button)iterator.next();
            button.enabled = true;
         }
      }

   }

   static {
      // String constants are stored XOR-encoded with a rotating five-value key
      String[] decoded = new String[3];
      for (int n = 0; n < decoded.length; n++) {
         char[] chars = "".toCharArray();
         int index = 0;
         while (index < chars.length) {
            int key;
            switch (index % 5) {
               case 0:
                  key = 2;
                  break;
               case 1:
                  key = 49;
                  break;
               case 2:
                  key = 117;
                  break;
               case 3:
                  key = 106;
                  break;
               default:
                  key = 27;
                  break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
         }
         decoded[n] = new String(chars).intern();
      }

      label = decoded[0];
      // The first decoded entry goes to label; the next two supply the default button labels used
      // by the first constructor.
      strings = new String[]{decoded[1], decoded[2]};
   }
}
