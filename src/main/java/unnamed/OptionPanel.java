/*
 * Builds a settings panel whose two title strings come from a table filled at class load. The
 * constructor first adds a ModeOption for the registry's owner field directly to the panel. It
 * then adds a TreeNode holding one ModeOption per component field and attaches the panel to the
 * GameWindow module. The component options take the TreeNode as their parent, so they sit under it
 * and not at the panel's top level.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class OptionPanel extends SlotModel {
   private static final String[] titles;

   static {
      // Fills two slots in sequence. The first pass runs with step -1, takes the default branch,
      // stores slot 0 and queues the second source. The second pass runs with step 0, stores slot
      // 1 and only then assigns the array to titles.
      String[] decoded = new String[2];
      String[] target = decoded;
      int slot = 0;
      String source = "";
      int step = -1;

      outer:
      while (true) {
         int currentStep = step;
         char[] chars = source.toCharArray();
         int length = chars.length;
         int index = 0;
         int limit = length;
         char[] buffer = chars;
         int state;
         if (length == 1) {
            state = 0;
         } else {
            state = 1;
         }

         while (true) {
            if (state == 0) {
               char[] work = buffer;
               int position = index;
               while (true) {
                  char ch = work[position];
                  int key;
                  switch (index % 5) {
                  case 0:
                     key = 83;
                     break;
                  case 1:
                     key = 67;
                     break;
                  case 2:
                     key = 50;
                     break;
                  case 3:
                     key = 85;
                     break;
                  default:
                     key = 49;
                     break;
                  }
                  work[position] = (char)(ch ^ key);
                  ++index;
                  if (limit != 0) {
                     break;
                  }
                  work = buffer;
                  position = limit;
               }
               state = 1;
               continue;
            }

            if (limit <= index) {
               String value = (new String(buffer)).intern();
               switch (currentStep) {
               case 0:
                  target[slot] = value;
                  titles = decoded;
                  break outer;
               default:
                  target[slot] = value;
                  target = decoded;
                  slot = 1;
                  source = "";
                  step = 0;
                  continue outer;
               }
            }
            state = 0;
         }
      }
   }

   public OptionPanel() {
      super(titles[0], titles[1], new ArrayList());
      int guard = Config.guard;
      this.getChildren().add(new ModeOption(this, Client.getInstance().config.registry.ownerField));
      // entries is handed to the TreeNode before it is filled, and each option added below names
      // node as its parent.
      List entries = new ArrayList();
      TreeNode node = new TreeNode(this, entries);
      ServiceBinding[] bindings = Client.getInstance().config.registry.componentFields;
      int count = bindings.length;
      int index = 0;

      while(index < count) {
         ServiceBinding binding = bindings[index];
         entries.add(new ModeOption(node, binding));
         ++index;
         if (guard != 0) {
            return;
         }

         if (guard != 0) {
            break;
         }
      }

      // The node is added after the owner option, so the owner option comes first among the
      // children and the group second.
      this.getChildren().add(node);
      this.setWindow(Client.getInstance().modules.get(GameWindow.class));
   }
}
