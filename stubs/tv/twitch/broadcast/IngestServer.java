package tv.twitch.broadcast;

/** Stand-in for the streaming SDK's ingest server: name, address, default flag and the measured bit rate. */
public class IngestServer {
    public String serverName = "";
    public String serverUrl = "";
    public boolean defaultServer;
    public float bitrateKbps;
}
