/*
 * Line-based UTF-8 file helpers: readLines appends each line of a file to a list the caller passes
 * in, and writeLines replaces a file with one line per array entry. Both turn an IOException into
 * an IllegalStateException that names the file.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Reads and writes the mod's text files, one entry a line; a missing file reads as no lines. */
public final class TextFiles {

    private TextFiles() {
    }

    /**
     * Appends rather than replaces, so lines already in the list stay in front; a directory, like
     * a missing path, leaves the list untouched.
     */
    public static void readLines(File file, List lines) {
        if (!file.isFile()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    public static void writeLines(File file, String[] lines) {
        // The absolute path is taken first so that a bare name such as keys.txt still has a parent
        // directory to create.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing file, and println ends every line with the
        // platform line separator, the last one included.
        try (PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
            for (String line : lines) {
                writer.println(line);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
