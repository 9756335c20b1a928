/*
 * Declares two no-argument callbacks, start and reset, for implementers to supply.
 */
package unnamed;

public interface Lifecycle
{
   void start();

   void reset();
}
