package unnamed;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Stand-in for the base game's ban entry base: when and by whom, until when (null: forever) and why. */
public class StoredEntry extends ObjectHolder {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
    protected final Date created;
    protected final String source;
    protected final Date expires;
    protected final String reason;

    public StoredEntry(Object value, Date created, String source, Date expires, String reason) {
        super(value);
        this.created = created == null ? new Date() : created;
        this.source = source == null ? "(Unknown)" : source;
        this.expires = expires;
        this.reason = reason == null ? "Banned by an operator." : reason;
    }

    protected StoredEntry(Object value, JsonObject json) {
        super(value, json);
        this.created = readDate(json, "created", new Date());
        this.source = json.has("source") ? json.get("source").getAsString() : "(Unknown)";
        this.expires = readDate(json, "expires", null);
        this.reason = json.has("reason") ? json.get("reason").getAsString() : "Banned by an operator.";
    }

    private static Date readDate(JsonObject json, String key, Date fallback) {
        try {
            return json.has(key) && !"forever".equals(json.get(key).getAsString()) ? DATE_FORMAT.parse(json.get(key).getAsString()) : fallback;
        } catch (ParseException e) {
            return fallback;
        }
    }

    public Date getBanEndDate() { return this.expires; }

    public String getBanReason() { return this.reason; }

    /** Whether the ban has run out. */
    @Override
    boolean isReady() { return this.expires != null && this.expires.before(new Date()); }

    /** The adapter's write hook (the entry kinds write under saveToJson or writeToJson). */
    @Override
    protected void readJson(JsonObject json) { this.saveToJson(json); }

    protected void saveToJson(JsonObject json) { this.writeToJson(json); }

    protected void writeToJson(JsonObject json) {
        json.addProperty("created", DATE_FORMAT.format(this.created));
        json.addProperty("source", this.source);
        json.addProperty("expires", this.expires == null ? "forever" : DATE_FORMAT.format(this.expires));
        json.addProperty("reason", this.reason);
    }
}
