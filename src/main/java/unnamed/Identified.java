/*
 * Contract for objects that expose an integer id alongside an untyped value.
 */
package unnamed;

public interface Identified {
    int getId();

    Object getValue();
}
