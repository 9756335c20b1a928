/*
 * Holds a mutable integer point; the constructor sets x and y and leaves z at zero.
 */
package unnamed;

public class Coordinate {
	
	public int x = 0, y = 0, z = 0;

	public Coordinate(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
}
