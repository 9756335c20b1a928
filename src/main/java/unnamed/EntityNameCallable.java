/*
 * Returns the tag of an ItemStack as a string when called; String.valueOf turns a null tag into
 * the text "null".
 */
package unnamed;

import java.util.concurrent.Callable;

class EntityNameCallable implements Callable {
	   
   final ItemStack owner;
   final FontRendererBase renderer;

   EntityNameCallable(FontRendererBase renderer, ItemStack stack) {
      super();
      this.renderer = renderer;
      this.owner = stack;
   }

   public String getTagString() {
      return String.valueOf(this.owner.getTag());
   }

   @Override
   public Object call() throws Exception {
      return this.getTagString();
   }
}
