/*
 * Tag with id 0 and no payload; reading it only charges the byte counter.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;

/** Stand-in for the base game's end tag (id 0, no payload; closes a compound). */
public class EndTag extends Tag {
    void write(DataOutput output) { }
    void read(DataInput input, int depth, ByteCounter counter) { counter.add(64L); }
    public byte getId() { return 0; }
    public Tag copy() { return new EndTag(); }
    public String toString() { return "END"; }
}
