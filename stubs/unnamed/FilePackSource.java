package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the base game's folder resource pack. */
public class FilePackSource implements PackSource {
    public final File file;

    public FilePackSource(File file) { this.file = file; }

    private File fileOf(ResourceLocation location) {
        return new File(file, "assets/" + location.getNamespace() + "/" + location.getPath());
    }

    public String getName() { return file.getName(); }

    public java.util.Set<String> getDomains() {
        java.util.Set<String> domains = new java.util.TreeSet<String>();
        String[] names = new File(file, "assets").list();
        // Every assets entry, file or folder, becomes a domain here; the base game keeps only
        // lower-case folders.
        if (names != null) java.util.Collections.addAll(domains, names);
        return domains;
    }

    public boolean contains(ResourceLocation location) { return fileOf(location).isFile(); }

    public InputStream openStream(ResourceLocation location) throws IOException {
        if (!contains(location)) {
            throw new FileNotFoundException(location.toString());
        }
        return new FileInputStream(fileOf(location));
    }
}
