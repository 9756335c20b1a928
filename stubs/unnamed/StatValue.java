package unnamed;

/** Stand-in for the base game's stat count with its optional JSON value. */
public class StatValue {
    private int value;
    private JsonConvertible formatter;

    public int getValue() { return this.value; }
    public void setValue(int value) { this.value = value; }
    public int getCount() { return this.value; }
    public void setCount(int value) { this.value = value; }
    public JsonConvertible getFormatter() { return this.formatter; }
    public void setFormatter(JsonConvertible formatter) { this.formatter = formatter; }
}
