/*
 * Contract for anything that reports a name, an empty flag and a chat component.
 */
package unnamed;

public interface Labeled
{
    String getName();

    boolean isEmpty();

    ChatComponent getContainer();
}
