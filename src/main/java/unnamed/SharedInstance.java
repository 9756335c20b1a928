package unnamed;

public class SharedInstance implements a.a.a.a.a.b_2 {
    private static final SharedInstance INSTANCE = new SharedInstance();
    public static SharedInstance getInstance() {
        return INSTANCE;
    }
}
