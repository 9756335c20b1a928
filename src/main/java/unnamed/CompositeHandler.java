/*
 * Shows one or two buttons as a single row of a list. Drawing moves each button to the row's y and
 * draws it, a click goes to the first button that reports being pressed, and a drag releases both.
 * A pressed slider writes its option through the game settings and refreshes its label.
 */
package unnamed;

public class CompositeHandler implements ListEntry {
   /**
    * Fetched once at construction and passed to every button call.
    */
   private final Game minecraft = Game.getInstance();
   private final Button firstTarget;
   private final Button secondTarget;

   public CompositeHandler(Button firstTarget, Button secondTarget) {
      this.firstTarget = firstTarget;
      this.secondTarget = secondTarget;
   }

   /**
    * Only yPosition is changed, so each button keeps whatever x it already had. A null button is
    * skipped.
    */
   @Override
   public void drawEntry(int slotIndex, int x, int y, int listWidth, int slotHeight, int mouseX, int mouseY, boolean isSelected) {
      if(this.firstTarget != null) {
         this.firstTarget.yPosition = y;
         this.firstTarget.drawButton(this.minecraft, mouseX, mouseY);
      }

      if(this.secondTarget != null) {
         this.secondTarget.yPosition = y;
         this.secondTarget.drawButton(this.minecraft, mouseX, mouseY);
      }

   }

   @Override
   public void renderOutOfView(int slotIndex, int x, int y) {
   }

   /**
    * The first button is checked before the second, so when both would report a press only the
    * first acts. A true result means the click was consumed.
    */
   @Override
   public boolean onClick(int slotIndex, int mouseX, int mouseY, int mouseEvent, int relativeX, int relativeY) {
      if(this.firstTarget.mousePressed(this.minecraft, mouseX, mouseY)) {
         // For a slider, the option is set with value 1 and the label is rebuilt from the option
         // found by the button's id, so the shown text follows the new setting.
         if(this.firstTarget instanceof GuiSlider) {
            this.minecraft.gameSettings.setOptionValue(((GuiSlider)this.firstTarget).getOption(), 1);
            this.firstTarget.displayString = this.minecraft.gameSettings.getOptionDisplayString(GameOption.getById(this.firstTarget.id));
         }

         return true;
      } else if(this.secondTarget != null && this.secondTarget.mousePressed(this.minecraft, mouseX, mouseY)) {
         if(this.secondTarget instanceof GuiSlider) {
            this.minecraft.gameSettings.setOptionValue(((GuiSlider)this.secondTarget).getOption(), 1);
            this.secondTarget.displayString = this.minecraft.gameSettings.getOptionDisplayString(GameOption.getById(this.secondTarget.id));
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Forwards the event to each non-null button as mouseReleased, not as a drag.
    */
   @Override
   public void mouseDragged(int slotIndex, int mouseX, int mouseY, int mouseEvent, int relativeX, int relativeY) {
      if(this.firstTarget != null) {
         this.firstTarget.mouseReleased(mouseX, mouseY);
      }

      if(this.secondTarget != null) {
         this.secondTarget.mouseReleased(mouseX, mouseY);
      }

   }

   private static final String text;

   static {
         char[] chars = "".toCharArray();
         int len = chars.length;
         int counter = 0;
         int _counter = len;
         char[] _chars = chars;
         boolean flag = len <= 1;
         if(!flag) {
            do {
               char[] chars_ = _chars;
               int index = counter;

               do {
                  char data = chars_[index];
                  int modifier = 0;
                  switch(counter % 5) {
                     case 0:
                        modifier = 113;
                        break;
                     case 1:
                        modifier = 25;
                        break;
                     case 2:
                        modifier = 54;
                        break;
                     case 3:
                        modifier = 14;
                        break;
                     default:
                        modifier = 47;
                  }

                  chars_[index] = (char)(data ^ modifier);
                  ++counter;
               } while((_counter = _counter) != 0);

               flag = true;
            } while(_counter <= 0);
         }

         text = (new String(_chars)).intern();
   }
}
