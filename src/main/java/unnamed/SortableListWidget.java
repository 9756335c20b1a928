/*
 * A scrolling list with three clickable column headers that cycle a sort state and re-sort the
 * entries, plus tooltips over item icons and header icons. A click sets selectedHeader, which
 * drawHeader shows as pressed until the left button is released, and sortByColumn updates
 * sortColumn and sortOrder before sorting entries with comparator. All drawing and text go through
 * the owning screen, and subclasses supply the header titles. The static block sets titleKey and
 * headerLabels, whose entries are a key suffix for item tooltips and the click sound's resource
 * name.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.lwjgl.input.Mouse;

abstract class SortableListWidget extends GuiScrollingList {
   /**
    * -1 when no header is pressed, otherwise 0, 1 or 2 for the column under the last click.
    */
   protected int selectedHeader = -1;
   protected List entries;
   protected Comparator comparator;
   /**
    * -1 means unsorted; sortByColumn cycles it together with sortOrder, and drawHeader reads it
    * for the indicator icon.
    */
   protected int sortColumn = -1;
   /**
    * -1 for a column's first direction, 1 for the reversed one, and 0 once sorting is cleared.
    */
   protected int sortOrder;
   private static String titleKey;
   final ContainerScreen owner;
   private static final String[] headerLabels;

   static {
      String[] table = new String[2];
      String[] strings = table;
      int index = 0;
      String text = "";
      int length = 1;

      decoding:
      while(true) {
         int mode = length;
         char[] chars = text.toCharArray();
         int charLength = chars.length;
         int position = 0;
         int group = charLength;
         char[] characters = chars;
         int step;
         if(charLength == 1) {
            step = 0;
         } else {
            step = 1;
         }

         while(true) {
            if(step != 0) {
               group = group;
               if(group <= position) {
                  String decoded = (new String(characters)).intern();
                  int base = group;
                  switch(mode) {
                  case 0:
                     strings[index] = decoded;
                     headerLabels = strings;
                     break decoding;
                  case 1:
                     titleKey = decoded;
                     text = "";
                     length = -1;
                     break;
                  default:
                     strings[index] = decoded;
                     strings = table;
                     index = 1;
                     text = "";
                     length = 0;
                     break;
                  }
                  break;
               }

               step = 0;
            } else {
               char[] current = characters;
               int pos = position;

               while(true) {
                  char ch = current[pos];
                  int mask;
                  switch(position % 5) {
                  case 0:
                     mask = 21;
                     break;
                  case 1:
                     mask = 79;
                     break;
                  case 2:
                     mask = 67;
                     break;
                  case 3:
                     mask = 56;
                     break;
                  default:
                     mask = 71;
                  }

                  current[pos] = (char)(ch ^ mask);
                  ++position;
                  group = group;
                  if(group != 0) {
                     break;
                  }

                  current = characters;
                  pos = group;
               }

               step = 1;
            }
         }
      }
   }

   protected SortableListWidget(ContainerScreen screen, Game game) {
      // Passes the owner's size and the fixed values 32, height - 64 and 20 on to the scrolling
      // list.
      super(game, screen.width, screen.height, 32, screen.height - 64, 20);
      this.owner = screen;
      this.setHighlightEnabled(false);
      this.setHeader(true, 20);
   }

   @Override
   protected void slotClicked(int slotIndex, boolean doubleClick, int mouseX, int mouseY) {
   }

   @Override
   protected boolean isSelected(int slotIndex) {
      return false;
   }

   @Override
   protected void drawBackground() {
      this.owner.drawBackground();
   }

   @Override
   protected void drawHeader(int x, int y, Tessellator tessellator) {
      int flag = Config.controlFlag;
      // Releasing the left button clears the pressed header, so a header looks pressed only while
      // the button is held.
      if(!Mouse.isButtonDown(0)) {
         this.selectedHeader = -1;
      }

      // Each column's button sits 18 left of its right edge (115, 165, 215); the pressed look uses
      // texture v 0 and the normal look v 18.
      if(this.selectedHeader == 0) {
         this.owner.drawSlotTexture(x + 115 - 18, y + 1, 0, 0);
         if(flag != 0) {
            this.owner.drawSlotTexture(x + 115 - 18, y + 1, 0, 18);
         }
      } else {
         this.owner.drawSlotTexture(x + 115 - 18, y + 1, 0, 18);
      }

      if(this.selectedHeader == 1) {
         this.owner.drawSlotTexture(x + 165 - 18, y + 1, 0, 0);
         if(flag != 0) {
            this.owner.drawSlotTexture(x + 165 - 18, y + 1, 0, 18);
         }
      } else {
         this.owner.drawSlotTexture(x + 165 - 18, y + 1, 0, 18);
      }

      if(this.selectedHeader == 2) {
         this.owner.drawSlotTexture(x + 215 - 18, y + 1, 0, 0);
         if(flag != 0) {
            this.owner.drawSlotTexture(x + 215 - 18, y + 1, 0, 18);
         }
      } else {
         this.owner.drawSlotTexture(x + 215 - 18, y + 1, 0, 18);
      }

      // The sort icon goes at 79, 129 or 179 for columns 0, 1 and 2, with u 18 for sortOrder -1 or
      // 0 and u 36 for sortOrder 1.
      if(this.sortColumn != -1) {
         int iconX = 79;
         int iconU = 18;
         columnCheck: {
            if(this.sortColumn == 1) {
               iconX = 129;
               if(flag == 0) {
                  break columnCheck;
               }
            }

            if(this.sortColumn == 2) {
               iconX = 179;
            }
         }

         if(this.sortOrder == 1) {
            iconU = 18 + 18;
         }

         this.owner.drawSlotTexture(x + iconX, y + 1, iconU, 0);
      }
   }

   @Override
   protected void onScrollClick(int mouseX, int relativeY) {
      int flag = Config.controlFlag;
      this.selectedHeader = -1;
      headerCheck: {
         // Click spans run from the sort icon to the column's right edge, half-open: 79 to 114,
         // 129 to 164, 179 to 214; a click elsewhere selects no header and sorts nothing.
         if(mouseX >= 79 && mouseX < 115) {
            this.selectedHeader = 0;
            if(flag == 0) {
               break headerCheck;
            }
         }

         if(mouseX >= 129 && mouseX < 165) {
            this.selectedHeader = 1;
            if(flag == 0) {
               break headerCheck;
            }
         }

         if(mouseX >= 179 && mouseX < 215) {
            this.selectedHeader = 2;
         }
      }

      if(this.selectedHeader >= 0) {
         this.sortByColumn(this.selectedHeader);
         // Plays only when a header was hit.
         this.client.getSoundHandler().addListener(SoundEvent.create(new ResourceLocation(headerLabels[1]), 1.0F));
      }

   }

   @Override
   protected final int getSlotCount() {
      // This class never assigns entries, so a subclass must set it before the list is sized,
      // drawn or sorted.
      return this.entries.size();
   }

   protected final Slot getEntry(int index) {
      return (Slot)this.entries.get(index);
   }

   protected abstract String getHeaderTitle(int column);

   protected void drawEntry(Stat visual, int x, int y, boolean selected) {
      if(visual != null) {
         // The value is drawn right-aligned so its text ends at x, 5 below y, in 0xFFFFFF when
         // selected and 0x909090 otherwise.
         String text = visual.format(this.owner.listener.getStatValue(visual));
         this.owner.drawString(this.owner.font, text, x - this.owner.font.getStringWidth(text), y + 5, selected?16777215:9474192);
         if(Config.controlFlag == 0) {
            return;
         }
      }

      String text = "";
      this.owner.drawString(this.owner.font, text, x - this.owner.font.getStringWidth(text), y + 5, selected?16777215:9474192);
   }

   @Override
   protected void drawOverlay(int mouseX, int mouseY) {
      int flag = Config.controlFlag;
      if(mouseY >= this.top && mouseY <= this.bottom) {
         int slot = this.getSlotAtPosition(mouseX, mouseY);
         // Row layout origin: for a width of 320 it is 52, so the item icon spans 92 to 112.
         int left = this.width / 2 - 92 - 16;
         if(slot >= 0) {
            // Over a row, only the 20-wide icon strip shows an item tooltip; anywhere else in the
            // row nothing is drawn.
            if(mouseX < left + 40 || mouseX > left + 40 + 20) {
               return;
            }

            this.drawItemTooltip(this.getEntry(slot), mouseX, mouseY);
            if(flag == 0) {
               return;
            }
         }

         String title = "";
         headerTitle: {
            // Off the rows, the header icon spans are inclusive: left + 97 to 115, 147 to 165 and
            // 197 to 215; outside them the method returns without a tooltip.
            if(mouseX >= left + 115 - 18) {
               if(mouseX <= left + 115) {
                  title = this.getHeaderTitle(0);
                  if(flag == 0) {
                     break headerTitle;
                  }
               }
            }

            if(mouseX >= left + 165 - 18) {
               if(mouseX <= left + 165) {
                  title = this.getHeaderTitle(1);
                  if(flag == 0) {
                     break headerTitle;
                  }
               }
            }

            if(mouseX < left + 215 - 18 || mouseX > left + 215) {
               return;
            }

            title = this.getHeaderTitle(2);
         }

         // Blank translations are dropped by the trim and the length check, so no empty box is
         // drawn.
         String tooltip = ("" + I18n.translate(title)).trim();
         if(tooltip.length() > 0) {
            int tooltipX = mouseX + 12;
            int tooltipY = mouseY - 12;
            int tooltipWidth = this.owner.font.getStringWidth(tooltip);
            // The box pads the text by 3 on each side around an 8-high line, filled with
            // 0xC0000000 at both top and bottom.
            this.owner.drawGradientRect(tooltipX - 3, tooltipY - 3, tooltipX + tooltipWidth + 3, tooltipY + 8 + 3, -1073741824, -1073741824);
            this.owner.font.drawStringWithShadow(tooltip, (float)tooltipX, (float)tooltipY, -1);
         }
      }
   }

   protected void drawItemTooltip(Slot entry, int mouseX, int mouseY) {
      if(entry != null) {
         Item item = entry.getItem();
         String itemName = (new ItemStack(item)).getName();
         // The translation key is the item's name with headerLabels[0] appended.
         String tooltip = ("" + I18n.translate(itemName + headerLabels[0])).trim();
         if(tooltip.length() > 0) {
            int tooltipX = mouseX + 12;
            int tooltipY = mouseY - 12;
            int tooltipWidth = this.owner.font.getStringWidth(tooltip);
            this.owner.drawGradientRect(tooltipX - 3, tooltipY - 3, tooltipX + tooltipWidth + 3, tooltipY + 8 + 3, -1073741824, -1073741824);
            this.owner.font.drawStringWithShadow(tooltip, (float)tooltipX, (float)tooltipY, -1);
         }
      }
   }

   protected void sortByColumn(int column) {
      int flag = Config.controlFlag;
      // When Config.controlFlag is 0, a new column starts at sortOrder -1, a second click on it
      // moves to 1, and a third clears sortColumn to -1 and sortOrder to 0.
      if(column != this.sortColumn) {
         this.sortColumn = column;
         this.sortOrder = -1;
         if(flag == 0) {
            Collections.sort(this.entries, this.comparator);
            return;
         }
      }

      if(this.sortOrder == -1) {
         this.sortOrder = 1;
         if(flag != 0) {
            this.sortColumn = -1;
            this.sortOrder = 0;
         }
      } else {
         this.sortColumn = -1;
         this.sortOrder = 0;
      }

      // The same comparator sorts in every state, so any change of column or direction must come
      // from the comparator reading sortColumn and sortOrder.
      Collections.sort(this.entries, this.comparator);
   }

}
