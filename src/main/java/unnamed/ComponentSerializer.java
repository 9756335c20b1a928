package unnamed;

/** A theme: makes the part that draws each kind of click-GUI element or module. */
public interface ComponentSerializer {

    Component2 create(Class type);
}
