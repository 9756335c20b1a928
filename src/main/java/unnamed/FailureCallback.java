/*
 * Callback receiving a name, its byte data and the Throwable raised.
 */
package unnamed;

public interface FailureCallback {
   void onFailure(String name, byte[] data, Throwable error);
}
