/*
 * Orders quads stored in a float buffer by how far their centers lie from a given point, farthest
 * first. Each compared value is the buffer index of a quad's first vertex; the quad's four
 * vertices sit stride floats apart, and the first three floats of each vertex are read as x, y and
 * z. The offset is subtracted from every coordinate, so distances are measured from that point.
 */
package unnamed;

import java.nio.FloatBuffer;
import java.util.Comparator;

public class DistanceComparator implements Comparator {

	private float offsetX, offsetY, offsetZ;
	private FloatBuffer vertices;
	/**
	 * Number of floats from one vertex of a quad to the next; a quad spans four vertices.
	 */
	private int stride;

	private static final String label;

	static {
		// Each character is XORed with a key picked by its position mod 5: 76, 101, 65, 122 or 46.
		String data = "" ;
		char[] inBytes = data.toCharArray();
		for (int i = 0, n = inBytes.length; i < n; i++) {
			switch (i % 5) {
				case 0:
					inBytes[i] = (char) (inBytes[i] ^ 76);
					break;
				case 1:
					inBytes[i] = (char) (inBytes[i] ^ 101);
					break;
				case 2:
					inBytes[i] = (char) (inBytes[i] ^ 65);
					break;
				case 3:
					inBytes[i] = (char) (inBytes[i] ^ 122);
					break;
				default:
					inBytes[i] = (char) (inBytes[i] ^ 46);
					break;
			}
		}
		label = new String(inBytes).intern();
	}

	public DistanceComparator(FloatBuffer vertices, float offsetX, float offsetY, float offsetZ, int stride) {
		this.vertices = vertices;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
		this.stride = stride;
	}

	/**
	 * a and b are absolute indexes, read with get(int), so the buffer's position does not change
	 * the result.
	 */
	public int compareQuads(Integer a, Integer b) {
		float ax1 = vertices.get(a    ) - offsetX;
		float ay1 = vertices.get(a + 1) - offsetY;
		float az1 = vertices.get(a + 2) - offsetZ;
		float ax2 = vertices.get(a + stride    ) - offsetX;
		float ay2 = vertices.get(a + stride + 1) - offsetY;
		float az2 = vertices.get(a + stride + 2) - offsetZ;
		float ax3 = vertices.get(a + stride * 2    ) - offsetX;
		float ay3 = vertices.get(a + stride * 2 + 1) - offsetY;
		float az3 = vertices.get(a + stride * 2 + 2) - offsetZ;
		float ax4 = vertices.get(a + stride * 3    ) - offsetX;
		float ay4 = vertices.get(a + stride * 3 + 1) - offsetY;
		float az4 = vertices.get(a + stride * 3 + 2) - offsetZ;

		float bx1 = vertices.get(b    ) - offsetX;
		float by1 = vertices.get(b + 1) - offsetY;
		float bz1 = vertices.get(b + 2) - offsetZ;
		float bx2 = vertices.get(b + stride    ) - offsetX;
		float by2 = vertices.get(b + stride + 1) - offsetY;
		float bz2 = vertices.get(b + stride + 2) - offsetZ;
		float bx3 = vertices.get(b + stride * 2    ) - offsetX;
		float by3 = vertices.get(b + stride * 2 + 1) - offsetY;
		float bz3 = vertices.get(b + stride * 2 + 2) - offsetZ;
		float bx4 = vertices.get(b + stride * 3    ) - offsetX;
		float by4 = vertices.get(b + stride * 3 + 1) - offsetY;
		float bz4 = vertices.get(b + stride * 3 + 2) - offsetZ;

		// Center of quad a as the mean of its four offset vertices.
		float ax = 0.25f * (ax1 + ax2 + ax3 + ax4);
		float ay = 0.25f * (ay1 + ay2 + ay3 + ay4);
		float az = 0.25f * (az1 + az2 + az3 + az4);

		float bx = 0.25f * (bx1 + bx2 + bx3 + bx4);
		float by = 0.25f * (by1 + by2 + by3 + by4);
		float bz = 0.25f * (bz1 + bz2 + bz3 + bz4);

		// Squared distance keeps the same order as true distance for these non-negative values, so
		// no square root is taken.
		float distANeighb = ax * ax + ay * ay + az * az;
		float distBNeighb = bx * bx + by * by + bz * bz;

		// Arguments are reversed so the farther quad sorts first: a at squared distance 1 and b at
		// 4 give Float.compare(4, 1) = 1, placing b before a.
		return Float.compare(distBNeighb, distANeighb);
	}

	@Override
	public int compare(Object int1, Object int2) {
		// A non-Integer argument throws ClassCastException, and a null throws NullPointerException
		// when unboxed.
		return compareQuads((Integer)int1, (Integer)int2);
	}

}
