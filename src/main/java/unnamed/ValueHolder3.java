package unnamed;

public class ValueHolder3 extends a.a.a.a.a.c {
    public static ValueHolder3 ofValue(int value) {
        INSTANCE.a(false);
        INSTANCE.value = value;
        return INSTANCE;
    }

    private static final ValueHolder3 INSTANCE = new ValueHolder3();
    public int value;
}
