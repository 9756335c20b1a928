package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the base game's JSON load error: a message with the path of entries it happened in. */
public class LoadException extends java.io.IOException {
    private final List<String> context = new ArrayList<String>();
    private String source;

    public LoadException(String message) { super(message); }

    public LoadException(String message, Throwable cause) { super(message, cause); }

    public static LoadException wrap(Exception e) {
        return e instanceof LoadException ? (LoadException) e : new LoadException(e.getMessage(), e);
    }

    public void addContext(String entry) { context.add(0, entry); }

    public void setSource(String source) { this.source = source; }

    public String getSource() { return source; }

    public List<String> getContext() { return context; }

    public String getMessage() { return "In " + source + " at " + context + ": " + super.getMessage(); }
}
