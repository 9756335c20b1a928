/*
 * Base for widgets that draw and hit-test against a bound target object; bind stores that target,
 * so call it before render or isOver.
 */
package unnamed;

public abstract class AbstractWidget<T extends AbstractTileGrid> implements Component2 {
   protected T target;

   public AbstractWidget() {
   }

   public abstract int getWidth();

   public abstract int getHeight();

   public abstract boolean isOver(int mouseX, int mouseY);

   @Override
   public void onLoad() {
   }

   @Override
   public void onUnload() {
   }

   public abstract void render(int mouseX, int mouseY);

   @Override
   public Component2 bind(Object... args) {
      // The first argument is cast unchecked to T, and bind returns this so calls can be chained.
      this.target = (T)args[0];
      return this;
   }
}
