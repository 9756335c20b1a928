package unnamed;

/** A node of the mod's command tree: runs a chat line's arguments and completes them. */
public interface CommandHandler {

    void dispatch(String input, java.util.List<String> args);

    void suggest(String input, java.util.List<String> args, StringBuilder builder);
}
