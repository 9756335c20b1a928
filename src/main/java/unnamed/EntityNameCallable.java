package unnamed;

import java.util.concurrent.Callable;

class EntityNameCallable implements Callable {
	   
   final ItemStack owner;
   final FontRendererBase entity;

   EntityNameCallable(FontRendererBase renderer, ItemStack stack) {
      super();
      this.entity = renderer;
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
