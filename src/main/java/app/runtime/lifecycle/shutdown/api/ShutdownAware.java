package app.runtime.lifecycle.shutdown.api;

/** Marks the object whose JVM shutdown hook saves the mod's state when the program exits. */
public interface ShutdownAware {
}
