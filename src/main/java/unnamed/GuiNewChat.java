/*
 * Keeps the chat history and draws it as a fading, scrollable stack of wrapped rows.
 * printChatMessage stores each message unwrapped in chatLines and splits it by chat width into
 * rows at the front of drawnChatLines, both newest first and capped at 100 entries. drawChat reads
 * drawnChatLines from scrollPos upward, and scroll, addChatLine and getChatComponent keep that
 * offset consistent with the row list. refreshChat rebuilds the rows from chatLines. sentMessages
 * separately records typed input for later recall.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GuiNewChat extends Gui {

   private static final Logger LOGGER = LogManager.getLogger();
   private final Game mc;
   /**
    * Typed outgoing messages, oldest first, with consecutive duplicates dropped.
    */
   private final List sentMessages = Lists.newArrayList();
   /**
    * One entry per printed message, newest at index 0.
    */
   private final List chatLines = Lists.newArrayList();
   /**
    * Wrapped rows, newest at index 0, each carrying its message's tick stamp and id.
    */
   private final List drawnChatLines = Lists.newArrayList();
   /**
    * Rows scrolled up from the newest row, kept between 0 and rows minus visible line count.
    */
   private int scrollPos;
   private boolean isScrolled;
   private static final String RESERVED_TEXT;
   private static final String CHAT_LOG_PREFIX;


   public GuiNewChat(Game mc) {
      this.mc = mc;
   }

   public void drawChat(int updateCounter) {
      int flag = Config.branchFlag;
      if(this.mc.gameSettings.chatVisibility != ChatVisibility.HIDDEN) {
         int lineCount = this.getLineCount();
         boolean chatOpen = false;
         int drawnLines = 0;
         int lineTotal = this.drawnChatLines.size();
         // Maps the opacity setting into 0.1..1.0, so a setting of 0 still draws at 10%.
         float opacity = this.mc.gameSettings.chatOpacity * 0.9F + 0.1F;
         if(lineTotal > 0) {
            if(this.getChatOpen()) {
               chatOpen = true;
            }

            float chatScale = this.getChatScale();
            int width = MathHelper.ceil((float)this.getChatWidth() / chatScale);
            GlStateManager.pushMatrix();
            // Rows are drawn upward from this origin, each 9 units above the last, so top = -index
            // * 9.
            GlStateManager.translate(2.0F, 20.0F, 0.0F);
            GlStateManager.scale(chatScale, chatScale, 1.0F);
            int index = 0;

            while(true) {
               int first;
               int second;
               scrollbar: {
                  if(index + this.scrollPos < this.drawnChatLines.size()) {
                     first = index;
                     second = lineCount;
                     if(flag != 0) {
                        break scrollbar;
                     }

                     if(first < second) {
                        ChatLine line = (ChatLine)this.drawnChatLines.get(index + this.scrollPos);
                        if(line != null) {
                           // The fade keeps full alpha up to 180 ticks, then falls off
                           // quadratically. At age 190, (1 - 0.95) * 10 = 0.5, squared gives 0.25
                           // and alpha 63. At 200 ticks the row is skipped unless chat is open.
                           int age = updateCounter - line.getUpdatedCounter();
                           if(age < 200 || chatOpen) {
                              double fade = (double)age / 200.0D;
                              fade = 1.0D - fade;
                              fade *= 10.0D;
                              fade = MathHelper.clamp(fade, 0.0D, 1.0D);
                              fade *= fade;
                              int alpha = (int)(255.0D * fade);
                              if(chatOpen) {
                                 alpha = 255;
                              }

                              alpha = (int)((float)alpha * opacity);
                              ++drawnLines;
                              // Rows at alpha 3 or below are counted but not drawn.
                              if(alpha > 3) {
                                 byte left = 0;
                                 int top = -index * 9;
                                 // The background uses half the text alpha in its top byte.
                                 drawRect(left, top - 9, left + width + 4, top, alpha / 2 << 24);
                                 String text = Client.getInstance().chatFormatter.format(line.getChatComponent().getFormattedText());
                                 GlStateManager.enableBlend();
                                 // 16777215 is RGB white; the alpha sits in the top byte.
                                 this.mc.fontRenderer.drawStringWithShadow(text, (float)left, (float)(top - 8), 16777215 + (alpha << 24));
                                 GlStateManager.disableAlpha();
                                 GlStateManager.disableBlend();
                              }
                           }
                        }

                        ++index;
                        if(flag == 0) {
                           continue;
                        }
                     }
                  }

                  // The scrollbar is only drawn while the chat screen is open.
                  if(!chatOpen) {
                     break;
                  }

                  index = this.mc.fontRenderer.fontHeight;
                  GlStateManager.translate(-3.0F, 0.0F, 0.0F);
                  // Each row takes fontHeight + 1 units. With fontHeight 9, 40 rows and 10 drawn:
                  // total 400, visible 100, bar height 100 * 100 / 400 = 25, and scrollPos 5 gives
                  // offset 5 * 100 / 40 = 12.
                  first = lineTotal * index;
                  second = lineTotal;
               }

               int totalHeight = first + second;
               int visibleHeight = drawnLines * index + drawnLines;
               int offset = this.scrollPos * visibleHeight / lineTotal;
               int barHeight = visibleHeight * visibleHeight / totalHeight;
               // When every row fits, the two heights match and no bar is drawn.
               if(totalHeight != visibleHeight) {
                  int barAlpha = offset > 0?170:96;
                  int barColor = this.isScrolled?13382451:3355562;
                  drawRect(0, -offset, 2, -offset - barHeight, barColor + (barAlpha << 24));
                  drawRect(2, -offset, 1, -offset - barHeight, 13421772 + (barAlpha << 24));
               }

               break;
            }

            GlStateManager.popMatrix();
         }
      }

   }

   public void clearChatMessages() {
      this.drawnChatLines.clear();
      this.chatLines.clear();
      this.sentMessages.clear();
   }

   public void printChatMessage(ChatComponent message) {
      this.printChatMessage(message, 0);
   }

   public void printChatMessage(ChatComponent message, int chatLineId) {
      // The ingame tick count stamps each row, and drawChat later subtracts it to get the row's
      // age.
      this.addChatLine(message, chatLineId, this.mc.ingameGui.getTicks(), false);
      // Every printed message is also logged as unformatted text.
      LOGGER.info(CHAT_LOG_PREFIX + message.getUnformattedText());
   }

   private void addChatLine(ChatComponent message, int chatLineId, int updateCounter, boolean refreshing) {
      // A nonzero id replaces every earlier row carrying that id; id 0 never replaces anything.
      if(chatLineId != 0) {
         this.removeChatLine(chatLineId);
      }

      int width = MathHelper.floor((float)this.getChatWidth() / this.getChatScale());
      List lines = Wrapper.splitText(message, width, this.mc.fontRenderer, false, false);
      boolean chatOpen = this.getChatOpen();

      ChatComponent line;
      // Each wrapped row goes in at index 0. While the chat is open and scrolled, scrollPos rises
      // by one per row, so the rows on screen stay put and isScrolled marks the new, unseen text.
      for(Iterator iterator = lines.iterator(); iterator.hasNext(); this.drawnChatLines.add(0, new ChatLine(updateCounter, line, chatLineId))) {
         line = (ChatComponent)iterator.next();
         if(chatOpen && this.scrollPos > 0) {
            this.isScrolled = true;
            this.scroll(1);
         }
      }

      // Trims the oldest rows from the end once there are more than 100.
      while(this.drawnChatLines.size() > 100) {
         this.drawnChatLines.remove(this.drawnChatLines.size() - 1);
      }

      // A refresh re-wraps stored messages, so it must not store them again.
      if(!refreshing) {
         this.chatLines.add(0, new ChatLine(updateCounter, message, chatLineId));

         while(this.chatLines.size() > 100) {
            this.chatLines.remove(this.chatLines.size() - 1);
         }
      }

   }

   public void refreshChat() {
      this.drawnChatLines.clear();
      this.resetScroll();
      // Walks from the oldest stored message to the newest. Because addChatLine inserts at the
      // front, this rebuilds the rows newest first.
      int index = this.chatLines.size() - 1;

      while(index >= 0) {
         ChatLine line = (ChatLine)this.chatLines.get(index);
         this.addChatLine(line.getChatComponent(), line.getChatLineId(), line.getUpdatedCounter(), true);
         --index;
         if(Config.branchFlag != 0) {
            break;
         }
      }

   }

   public List getSentMessages() {
      return this.sentMessages;
   }

   public void addToSentMessages(String message) {
      // Only the entry just before is compared, so repeats separated by another message are still
      // recorded.
      if(this.sentMessages.isEmpty() || !((String)this.sentMessages.get(this.sentMessages.size() - 1)).equals(message)) {
         this.sentMessages.add(message);
      }

   }

   public void resetScroll() {
      this.scrollPos = 0;
      this.isScrolled = false;
   }

   public void scroll(int amount) {
      this.scrollPos += amount;
      int size = this.drawnChatLines.size();
      // The upper bound is applied first. With 5 rows and 10 visible lines, the bound is -5, and
      // the next check then resets scrollPos to 0 and clears isScrolled.
      if(this.scrollPos > size - this.getLineCount()) {
         this.scrollPos = size - this.getLineCount();
      }

      if(this.scrollPos <= 0) {
         this.scrollPos = 0;
         this.isScrolled = false;
      }

   }

   public ChatComponent getChatComponent(int mouseX, int mouseY) {
      if(!this.getChatOpen()) {
         return null;
      } else {
         ScaledResolution resolution = new ScaledResolution(this.mc, this.mc.displayWidth, this.mc.displayHeight);
         int scaleFactor = resolution.getScale();
         float chatScale = this.getChatScale();
         // Converts the pointer from display pixels to scaled GUI units, subtracts fixed offsets
         // and divides by the chat scale to get chat-local coordinates.
         int x = mouseX / scaleFactor - 3;
         int y = mouseY / scaleFactor - 27;
         x = MathHelper.floor((float)x / chatScale);
         y = MathHelper.floor((float)y / chatScale);
         if(x >= 0 && y >= 0) {
            int visibleLines = Math.min(this.getLineCount(), this.drawnChatLines.size());
            // Hits are accepted only within the chat width and the height of the rows that can
            // show.
            if(x <= MathHelper.floor((float)this.getChatWidth() / this.getChatScale()) && y < this.mc.fontRenderer.fontHeight * visibleLines + visibleLines) {
               // Row 0 of the local y sits at the scroll position, so the hit row is offset by
               // scrollPos.
               int lineIndex = y / this.mc.fontRenderer.fontHeight + this.scrollPos;
               if(lineIndex >= 0 && lineIndex < this.drawnChatLines.size()) {
                  ChatLine line = (ChatLine)this.drawnChatLines.get(lineIndex);
                  int width = 0;
                  Iterator iterator = line.getChatComponent().iterator();

                  // Adds up the rendered widths of RefNode parts and returns the first one whose
                  // running width passes x. Other component kinds add no width.
                  while(iterator.hasNext()) {
                     ChatComponent component = (ChatComponent)iterator.next();
                     if(component instanceof RefNode) {
                        width += this.mc.fontRenderer.getStringWidth(Wrapper.cleanText(((RefNode)component).getText(), false));
                        if(width > x) {
                           return component;
                        }
                     }

                     if(Config.branchFlag != 0) {
                        break;
                     }
                  }

               }

               return null;
            } else {
               return null;
            }
         } else {
            return null;
         }
      }
   }

   public boolean getChatOpen() {
      return this.mc.currentScreen instanceof ChatScreen;
   }

   public void removeChatLine(int chatLineId) {
      Iterator iterator = this.drawnChatLines.iterator();

      ChatLine line;
      while(iterator.hasNext()) {
         line = (ChatLine)iterator.next();
         // Every row of the message is removed, since one message can wrap into several rows.
         if(line.getChatLineId() == chatLineId) {
            iterator.remove();
         }
      }

      iterator = this.chatLines.iterator();

      while(iterator.hasNext()) {
         line = (ChatLine)iterator.next();
         // Only the first match is removed, as each message is stored once.
         if(line.getChatLineId() == chatLineId) {
            iterator.remove();
            break;
         }
      }

   }

   public int getChatWidth() {
      return calculateChatboxWidth(this.mc.gameSettings.chatWidth);
   }

   public int getChatHeight() {
      // The focused height setting applies while the chat screen is open, and the unfocused one
      // otherwise.
      return calculateChatboxHeight(this.getChatOpen()?this.mc.gameSettings.chatHeightFocused:this.mc.gameSettings.chatHeightUnfocused);
   }

   public float getChatScale() {
      return this.mc.gameSettings.chatScale;
   }

   public static int calculateChatboxWidth(float setting) {
      // A setting of 1.0 gives 320 and 0 gives 40.
      return MathHelper.floor(setting * 280.0F + 40.0F);
   }

   public static int calculateChatboxHeight(float setting) {
      // A setting of 1.0 gives 180 and 0 gives 20.
      return MathHelper.floor(setting * 160.0F + 20.0F);
   }

   public int getLineCount() {
      // Uses the 9-unit row height that drawChat uses, so height 180 gives 20 lines.
      return this.getChatHeight() / 9;
   }

   // Decodes the class's string constants.
   static {
      String encoded = "";
      int slot = -1;
      String firstText = null;
      String secondText = null;

      // Two passes: the first result becomes CHAT_LOG_PREFIX and the second RESERVED_TEXT.
      decode:
      while(true) {
         int currentSlot = slot;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int position = 0;
         int end = length;
         char[] buffer = chars;
         int state;
         if(length == 1) {
            state = 0;
         } else {
            state = 1;
         }

         while(true) {
            // State 0 transforms the character at position with a key chosen by position modulo 5,
            // then state 1 checks whether the whole buffer has been handled.
            if(state == 0) {
               char[] target = buffer;
               int targetIndex = position;

               while(true) {
                  char current = target[targetIndex];
                  int key;
                  switch(position % 5) {
                  case 0:
                     key = 73;
                     break;
                  case 1:
                     key = 24;
                     break;
                  case 2:
                     key = 54;
                     break;
                  case 3:
                     key = 47;
                     break;
                  default:
                     key = 114;
                  }

                  target[targetIndex] = (char)(current ^ key);
                  ++position;
                  if(end != 0) {
                     break;
                  }

                  target = buffer;
                  targetIndex = end;
               }

               state = 1;
               continue;
            }

            if(end <= position) {
               String decoded = (new String(buffer)).intern();
               switch(currentSlot) {
               case 0:
                  secondText = decoded;
                  break decode;
               default:
                  firstText = decoded;
                  encoded = "";
                  slot = 0;
                  continue decode;
               }
            }

            state = 0;
         }
      }

      CHAT_LOG_PREFIX = firstText;
      RESERVED_TEXT = secondText;
   }
}
