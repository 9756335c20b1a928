/*
 * Hands each dispatched resource manager straight to PackUtils.load.
 */
package unnamed;

final class ForwardingListener implements Dispatchable {
   public ForwardingListener() {
   }

   @Override
   public void dispatch(ResourceManager resourceManager) {
      PackUtils.load(resourceManager);
   }
}
