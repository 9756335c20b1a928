/*
 * Exposes a name together with the Entity3 model it refers to.
 */
package unnamed;

public interface NamedModel {
   String getName();

   Entity3 getModel();
}
