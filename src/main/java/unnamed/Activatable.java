package unnamed;

/**
 * An object that can report whether it is active.
 */
public interface Activatable {
  /**
   * Returns whether this object is active.
   */
	public boolean isActive();
}
