/*
 * Generates a structure start by placing a root room and then growing it from two queues of
 * pending pieces until both are empty. Pieces in the primary queue are always expanded first, and
 * each is picked at random from its queue. The start is only valid when enough non-BasePiece
 * components were placed, and that flag is saved and restored with the structure's NBT.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class StructureStart2 extends Structure {

    /**
     * Set once at the end of generation or from NBT, and returned by isValid.
     */
    private boolean hasExtraRooms;
    private static final String writeKey = decrypt("");
    private static final String flagKey = decrypt("");

    // Decodes an obfuscated string literal.
    private static String decrypt(String s) {
        // Each character is XORed with one of five keys, picked by its position modulo 5, and the
        // result is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 73;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * A no-argument constructor for building an empty instance before readExtra fills it.
     */
    public StructureStart2() {}

    public StructureStart2(World2 world, Random rand, int x, int z, int type) {
        super(x, z);
        List<StructureUtil> list = PieceGenerator.create(rand, type);
        // The root is placed 2 blocks into the chunk: chunk x = 3 gives block x = 3 * 16 + 2 = 50.
        Level room = new Level(world.getSeed(), 0, rand, (x << 4) + 2, (z << 4) + 2, list, type);
        components.add(room);
        room.placeChildren(room, components, rand);
        // These are the room's own lists, so pieces that placeChildren queues there are seen by
        // the loop below.
        List<StructureUtil> list1 = room.primaryPieces;
        List<StructureUtil> list2 = room.secondaryPieces;

        while (true) {
            if (list1.isEmpty() && list2.isEmpty()) {
                updateBoundingBox();
                int i = 0;

                for (Object structurecomponent : components) {
                    if (!(structurecomponent instanceof BasePiece)) {
                        i++;
                    }
                }

                // Counts placed components that are not BasePiece; three or more make the start
                // valid.
                this.hasExtraRooms = i > 2;
                return;
            }

            // The secondary queue is used only once the primary queue has run dry.
            if (list1.isEmpty()) {
                int j = rand.nextInt(list2.size());
                StructureUtil structurecomponent1 = list2.remove(j);
                structurecomponent1.placeChildren(room, components, rand);
            }else {
                int k = rand.nextInt(list1.size());
                StructureUtil structurecomponent2 = list1.remove(k);
                structurecomponent2.placeChildren(room, components, rand);
            }
        }
    }

    @Override
    public boolean isValid() {
        return hasExtraRooms;
    }

    @Override
    public void writeExtra(CompoundTag tagCompound) {
        super.writeExtra(tagCompound);
        // Stores the validity flag so a reloaded start keeps the same result without generating
        // again.
        tagCompound.putBoolean(flagKey, hasExtraRooms);
    }

    @Override
    public void readExtra(CompoundTag tagCompound) {
        super.readExtra(tagCompound);
        hasExtraRooms = tagCompound.getBoolean(flagKey);
    }
}
