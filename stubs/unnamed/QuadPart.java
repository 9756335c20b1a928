package unnamed;

/** Stand-in for the base game's item camera transforms of a baked model (none set: the default). */
public class QuadPart {
    public static final QuadPart DEFAULT = new QuadPart();
    public final Part thirdPerson, firstPerson, head, gui;

    public QuadPart() { this(Part.DEFAULT, Part.DEFAULT, Part.DEFAULT, Part.DEFAULT); }

    public QuadPart(Part thirdPerson, Part firstPerson, Part head, Part gui) {
        this.thirdPerson = thirdPerson; this.firstPerson = firstPerson; this.head = head; this.gui = gui;
    }
}
