/*
 * Holds a launch target's name, author and display name; launch records a tag on Launcher and
 * queues a LaunchTask for this target on the shared worker pool.
 */
package unnamed;

public class LaunchTarget
{
    public final String name;
    public final String author;
    public final String displayName;
    private static final String launchTag = "".intern();
    public LaunchTarget(final String name, final String author, final String displayName) {

        this.name = name;
        this.author = author;
        // The display name falls back to name when its trimmed length is 0 or 1, so " x " yields
        // name; a null displayName throws here.
        this.displayName = ((displayName.trim().length() > 1) ? displayName : this.name);
    }

    public void launch() {
        Launcher.lastLaunchTag = LaunchTarget.launchTag;
        Workers.pool.execute(new LaunchTask(this));
    }
}
