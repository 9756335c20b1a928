package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/** Stand-in for the base game's connection of a resource URL: it opens the handler's resource from the game's packs. */
public class ResourceConnection extends URLConnection {
    private final CustomUrlStreamHandler handler;

    public ResourceConnection(CustomUrlStreamHandler handler, URL url) {
        super(url);
        this.handler = handler;
    }

    public void connect() {
    }

    public InputStream getInputStream() throws IOException {
        return Game.getInstance().getResourceManager().getResource(handler.provider).getInputStream();
    }
}
