package unnamed;

import java.io.File;

/** Stand-in for the render add-ons' access to the file behind a folder or zip resource pack. */
public class PackFiles {
    public static File resolveFile(FilePackSource pack) { return pack.file; }

    public static File toFile(FilePackSource pack) { return pack.file; }
}
