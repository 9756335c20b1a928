package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executors;

/**
 * Stand-in for the base game's resource-pack store: the pack folders found in its folder, which of them are chosen
 * (in order), and for a server's pack: fetches it from its URL into a file named by its hash.
 */
public class PackRepository {
    private final File dir;
    private final ListeningExecutorService downloads = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());

    private final java.util.List<PackInfo> available = new java.util.ArrayList<PackInfo>();
    private final java.util.List<PackInfo> selected = new java.util.ArrayList<PackInfo>();

    public PackRepository(File dir) {
        this.dir = dir;
    }

    public File getPackDir() {
        return this.dir;
    }

    /** Looks at the folder again: each folder in it is a pack; chosen packs that are gone are dropped. */
    public void refresh() {
        this.available.clear();
        // Only folders count as packs in this stub, unlike the base game, which also takes zip
        // files in the pack folder.
        File[] files = this.dir.listFiles(File::isDirectory);
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File file : files) {
                this.available.add(new PackInfo(file));
            }
        }
        this.selected.retainAll(this.available);
    }

    public java.util.List<PackInfo> getAvailablePacks() {
        return java.util.Collections.unmodifiableList(this.available);
    }

    public java.util.List<PackInfo> getSelectedPacks() {
        return java.util.Collections.unmodifiableList(this.selected);
    }

    public void setSelectedPacks(java.util.List<PackInfo> packs) {
        this.selected.clear();
        this.selected.addAll(packs);
    }

    public ListenableFuture<File> save(final String url, final String hash) {
        return this.downloads.submit(() -> {
            PackRepository.this.dir.mkdirs();
            File file = new File(PackRepository.this.dir, hash);
            try (InputStream in = new URL(url).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return file;
        });
    }
}
