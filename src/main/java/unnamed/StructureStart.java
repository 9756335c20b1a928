/*
 * Builds a structure by growing pieces outward from a start piece placed 2 blocks into the given
 * chunk, then fits the result into a vertical range. The constructor drains the start piece's
 * pending list in random order, and each piece it takes places its own children before the next
 * draw.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class StructureStart extends Structure {

    private static final String name;

    /**
     * Builds no pieces, so the components stay as the superclass leaves them.
     */
    public StructureStart() {
    }

    public StructureStart(World2 worldIn, Random random, int chunkX, int chunkZ) {
        super(chunkX, chunkZ);
        int f=Config.FLAG;
        // chunkX << 4 turns a chunk index into its first block coordinate. Chunk 3 gives 48, so
        // the start piece sits at 50.
        StartPiece startPiece = new StartPiece(random, (chunkX << 4) + 2, (chunkZ << 4) + 2);

        this.components.add(startPiece);
        startPiece.placeChildren(startPiece, this.components, random);
        List list1 = startPiece.pendingPieces;

        while (!list1.isEmpty()) {
            // Drawing a random index rather than the head of the list lets the layout vary with
            // the random source.
            int i = random.nextInt(list1.size());
            StructureUtil structurecomponent = (StructureUtil) list1.remove(i);

            structurecomponent.placeChildren(startPiece, this.components, random);
            if(f!=0)return;
            if(f!=0)break;
        }

        // The bounding box is recomputed from all components before alignToRange, which gets 48
        // and 70 as its bounds.
        this.updateBoundingBox();
        this.alignToRange(worldIn, random, 48, 70);
    }

    static {
        name = decode("");
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 26;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
