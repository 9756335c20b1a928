package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Stand-in for the base game's region file: 32x32 chunks in 4 KiB sectors, a table of sector offsets and one
 * of timestamps at the front; each chunk is its length, its compression (1 gzip, 2 zlib) and the data.
 */
public class RegionFile {
    private static final byte[] EMPTY_SECTOR = new byte[4096];
    private final RandomAccessFile file;
    private final int[] offsets = new int[1024];
    private final int[] timestamps = new int[1024];
    private final List<Boolean> freeSectors = new ArrayList<Boolean>();

    /**
     * Errors propagate here as IOException, where the base game's region file catches them while
     * opening, reading and writing, prints them and carries on; a failed read gives null there.
     */
    public RegionFile(File path) throws IOException {
        if (path.getParentFile() != null) {
            path.getParentFile().mkdirs();
        }
        this.file = new RandomAccessFile(path, "rw");
        if (this.file.length() < 4096L) {
            this.file.seek(0L);
            this.file.write(EMPTY_SECTOR);
            this.file.write(EMPTY_SECTOR);
        }
        if ((this.file.length() & 4095L) != 0L) {
            this.file.seek(this.file.length());
            for (long i = 0; i < (4096L - (this.file.length() & 4095L)); ++i) {
                this.file.write(0);
            }
        }
        int sectors = (int) (this.file.length() / 4096L);
        for (int i = 0; i < sectors; ++i) {
            this.freeSectors.add(i >= 2);
        }
        this.file.seek(0L);
        for (int i = 0; i < 1024; ++i) {
            int offset = this.file.readInt();
            this.offsets[i] = offset;
            if (offset != 0 && (offset >> 8) + (offset & 255) <= sectors) {
                for (int j = 0; j < (offset & 255); ++j) {
                    this.freeSectors.set((offset >> 8) + j, false);
                }
            }
        }
        for (int i = 0; i < 1024; ++i) {
            this.timestamps[i] = this.file.readInt();
        }
    }

    private static boolean outOfBounds(int x, int z) {
        return x < 0 || x >= 32 || z < 0 || z >= 32;
    }

    public synchronized boolean hasChunk(int x, int z) {
        return !outOfBounds(x, z) && this.offsets[x + z * 32] != 0;
    }

    /** The chunk's data, decompressed, or null if it has none. */
    public synchronized DataInputStream getChunkInputStream(int x, int z) throws IOException {
        if (!this.hasChunk(x, z)) {
            return null;
        }
        int offset = this.offsets[x + z * 32];
        this.file.seek((long) (offset >> 8) * 4096L);
        int length = this.file.readInt();
        if (length <= 0 || length > (offset & 255) * 4096) {
            return null;
        }
        byte type = this.file.readByte();
        byte[] data = new byte[length - 1];
        this.file.readFully(data);
        if (type == 1) {
            return new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(data))));
        }
        return type == 2 ? new DataInputStream(new BufferedInputStream(new InflaterInputStream(new ByteArrayInputStream(data)))) : null;
    }

    /** A stream that, when closed, writes the chunk zlib-compressed into the file. */
    public DataOutputStream getChunkOutputStream(final int x, final int z) {
        if (outOfBounds(x, z)) {
            return null;
        }
        return new DataOutputStream(new DeflaterOutputStream(new ByteArrayOutputStream(8096) {
            @Override
            public void close() throws IOException {
                RegionFile.this.write(x, z, this.buf, this.count);
            }
        }));
    }

    protected synchronized void write(int x, int z, byte[] data, int length) throws IOException {
        int offset = this.offsets[x + z * 32];
        int start = offset >> 8;
        int oldSectors = offset & 255;
        int needed = (length + 5) / 4096 + 1;
        if (needed >= 256) {
            return;
        }
        if (start == 0 || oldSectors != needed) {
            for (int i = 0; i < oldSectors; ++i) {
                this.freeSectors.set(start + i, true);
            }
            start = this.freeSectors.size();
            for (int i = 2, run = 0; i < this.freeSectors.size(); ++i) {
                run = this.freeSectors.get(i) ? run + 1 : 0;
                if (run == needed) {
                    start = i - needed + 1;
                    break;
                }
            }
            for (int i = 0; i < needed; ++i) {
                if (start + i < this.freeSectors.size()) {
                    this.freeSectors.set(start + i, false);
                } else {
                    this.file.seek(this.file.length());
                    this.file.write(EMPTY_SECTOR);
                    this.freeSectors.add(false);
                }
            }
            this.setOffset(x, z, start << 8 | needed);
        }
        this.file.seek((long) start * 4096L);
        this.file.writeInt(length + 1);
        this.file.writeByte(2);
        this.file.write(data, 0, length);
        this.timestamps[x + z * 32] = (int) (System.currentTimeMillis() / 1000L);
        this.file.seek(4096L + (long) (x + z * 32) * 4L);
        this.file.writeInt(this.timestamps[x + z * 32]);
    }

    private void setOffset(int x, int z, int offset) throws IOException {
        this.offsets[x + z * 32] = offset;
        this.file.seek((long) (x + z * 32) * 4L);
        this.file.writeInt(offset);
    }

    public void close() throws IOException {
        this.file.close();
    }
}
