/*
 * Extends PacketHandler3 with callbacks for a LongTag position update and a ChunkRequest.
 */
package unnamed;

public interface TagVisitor extends PacketHandler3 {
    void onPositionUpdate(LongTag tag);
    void onChunkRequest(ChunkRequest request);
}
