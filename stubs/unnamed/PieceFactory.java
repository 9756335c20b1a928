package unnamed;

import java.util.List;
import java.util.Random;

/** Stand-in for the base game's fortress piece factory: makes the piece of a weight's kind where it fits, else null. */
public class PieceFactory {
    public static StructurePiece2 create(Counter entry, List pieces, Random random, int x, int y, int z, Direction2 facing, int depth) {
        if (entry.type == TrapRoomPiece.class) {
            return TrapRoomPiece.createPiece(pieces, random, x, y, z, facing, depth);
        } else if (entry.type == StrongholdRoomPiece.class) {
            return StrongholdRoomPiece.createPiece(pieces, random, x, y, z, facing, depth);
        }
        return null;
    }
}
