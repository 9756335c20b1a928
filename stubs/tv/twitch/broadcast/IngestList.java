package tv.twitch.broadcast;

/** Stand-in for the streaming SDK's list of ingest servers (none without the service). */
public class IngestList {
    private final IngestServer[] servers;

    public IngestList(IngestServer[] servers) {
        this.servers = servers;
    }

    public IngestServer[] getServers() {
        return this.servers;
    }

    public IngestServer getDefaultServer() {
        for (IngestServer server : this.servers) {
            if (server.defaultServer) {
                return server;
            }
        }
        return null;
    }
}
