/*
 * Pairs a public byte array with a separate public length count.
 */
package unnamed;

public class ByteChunk {
	public byte[] data;
	public int length;

	private static final String tag = "";
}
