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

/** Stand-in for the base game's server resource-pack store: fetches a pack from its URL into a file named by its hash. */
public class PackRepository {
    private final File dir;
    private final ListeningExecutorService downloads = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());

    public PackRepository(File dir) {
        this.dir = dir;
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
