/*
 * Contract for acting on a box between two corner coordinates (filling it, testing it, clearing
 * it) and for flagging one centre point as dirty.
 */
package unnamed;

public interface GuiListEntry {
    void markDirty( int xCenter, int yCenter, int zCenter );

    void fillRegion( int x1, int y1, int z1, int x2, int y2, int z2, int id, boolean fill );

    boolean isRegionClear( int x1, int y1, int z1, int x2, int y2, int z2 );

    void clearRegion( int x1, int y1, int z1, int x2, int y2, int z2 );
}
