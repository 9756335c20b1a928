/*
 * Checks that CompoundIo writes a tag tree and reads an equal one back, once through the
 * compressed pair of methods and once through the plain data-stream pair. sample builds a root
 * compound holding byte, short, int and string tags and a list of two compounds; assertSample
 * checks each value and then compares the whole tree against a new sample. Two further cases cover
 * a stream cut short and a root that is not a compound.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CompoundIoTest {

    private static CompoundTag sample() {
        CompoundTag inner = new CompoundTag();
        inner.put("name", new StringTag("stone"));
        NbtList list = new NbtList();
        list.add(inner);
        list.add(new CompoundTag());
        CompoundTag root = new CompoundTag();
        root.put("b", new ByteTag((byte) -7));
        // 30000 fits in a signed short, whose largest value is 32767.
        root.put("s", new ShortTag((short) 30000));
        root.put("i", new IntTag(123456789));
        root.put("str", new StringTag("text"));
        root.put("list", list);
        return root;
    }

    private static void assertSample(CompoundTag read) {
        assertEquals(-7, read.getByte("b"));
        assertEquals(30000, read.getShort("s"));
        assertEquals(123456789, read.getInt("i"));
        assertEquals("text", read.getString("str"));
        NbtList list = read.getList("list", 10);
        assertEquals(2, list.size());
        assertEquals("stone", list.getCompound(0).getString("name"));
        // Comparing against a newly built sample also covers the empty second compound in the
        // list, which the field checks above skip.
        assertEquals(sample(), read);
    }

    @Test
    void compressedRoundTrip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CompoundIo.writeCompressed(sample(), out);
        assertSample(CompoundIo.readCompressed(new ByteArrayInputStream(out.toByteArray())));
    }

    @Test
    void plainRoundTripAndTruncatedStream() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CompoundIo.writeRoot(sample(), new DataOutputStream(out));
        byte[] bytes = out.toByteArray();
        assertSample(CompoundIo.readCompound(new DataInputStream(new ByteArrayInputStream(bytes))));

        // a stream cut short fails inside the tag reader, which wraps the error in a crash report
        byte[] cut = Arrays.copyOf(bytes, bytes.length - 6);
        // Dropping the last six bytes makes the reader run past the end of the input partway
        // through the tree.
        DataException error = assertThrows(DataException.class,
                () -> CompoundIo.readCompound(new DataInputStream(new ByteArrayInputStream(cut))));
        // The cause stays an EOFException, and the wrapping crash report's text names it.
        assertInstanceOf(java.io.EOFException.class, error.getCause());
        assertTrue(error.getStatus().buildReportText().contains("EOFException"));
    }

    @Test
    void rootMustBeACompound() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        // The root header is written by hand with a type byte that is not the compound type,
        // followed by a name and a string payload, so readCompound must reject it with an
        // IOException.
        data.writeByte(8);
        data.writeUTF("");
        data.writeUTF("not a compound");
        assertThrows(java.io.IOException.class,
                () -> CompoundIo.readCompound(new DataInputStream(new ByteArrayInputStream(out.toByteArray()))));
    }
}
