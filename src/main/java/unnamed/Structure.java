/*
 * Holds a list of pieces and a bounding box around them, moves the group vertically, and saves or
 * restores it as a compound tag. updateBoundingBox must run before the align methods or toNbt,
 * since they read boundingBox. removeFailedComponents drops pieces that cannot place in a given
 * area. toNbt and readNbt share the keys in hiddenStrings, and each ends with its writeExtra or
 * readExtra hook.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public abstract class Structure {
    protected LinkedList components = new LinkedList();
    protected BlockBox boundingBox;
    private int chunkX;
    private int chunkZ;
    // NBT keys, stored XOR-obfuscated
    private static final String[] hiddenStrings = {
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Each character is XORed with a key that cycles through five values by position, so applying
     * the method twice returns the input; the result is interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 46;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public Structure() {
    }

    public Structure(int chunkX, int chunkZ) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public BlockBox getBoundingBox() {
        return this.boundingBox;
    }

    public LinkedList getComponents() {
        return this.components;
    }

    public void removeFailedComponents(World2 world, Random random, BlockBox area) {
        int debug = Config.debugFlag;
        Iterator iterator = this.components.iterator();

        while (iterator.hasNext()) {
            StructureUtil piece = (StructureUtil) iterator.next();

            // Only pieces whose bounds meet the area are tried. A failing piece is removed through
            // the iterator, which keeps the iteration valid, and pieces outside the area stay.
            if (piece.getBounds().intersects(area) && !piece.tryPlace(world, random, area)) {
                iterator.remove();
            }

            if (debug != 0) return;
        }

    }

    protected void updateBoundingBox() {
        int debug = Config.debugFlag;
        // Each piece's bounds are merged in, so the box becomes their union; with no pieces it
        // stays empty.
        this.boundingBox = BlockBox.empty();
        Iterator iterator = this.components.iterator();

        while (iterator.hasNext()) {
            StructureUtil piece = (StructureUtil) iterator.next();

            this.boundingBox.expandTo(piece.getBounds());
            if (debug != 0) break;
        }

    }

    public CompoundTag toNbt(int chunkX, int chunkZ) {
        int debug = Config.debugFlag;
        CompoundTag tag = new CompoundTag();

        tag.putString(hiddenStrings[1], ClassIds.getId(this));
        // The chunk coordinates come from the arguments, not from the fields.
        tag.putInt(hiddenStrings[2], chunkX);
        tag.putInt(hiddenStrings[4], chunkZ);
        tag.put(hiddenStrings[3], this.boundingBox.serialize());
        NbtList list = new NbtList();
        Iterator iterator = this.components.iterator();

        while (iterator.hasNext()) {
            StructureUtil piece = (StructureUtil) iterator.next();
            list.add(piece.save());
            if (debug != 0) return tag;
            if (debug != 0) break;
        }

        tag.put(hiddenStrings[0], list);
        this.writeExtra(tag);
        return tag;
    }

    public void writeExtra(CompoundTag tag) {
    }

    /**
     * Appends to components without clearing it, and keeps the old box when its key is absent.
     */
    public void readNbt(World2 world, CompoundTag tag) {
        int debug = Config.debugFlag;
        this.chunkX = tag.getInt(hiddenStrings[2]);
        this.chunkZ = tag.getInt(hiddenStrings[4]);
        if (tag.contains(hiddenStrings[3])) {
            this.boundingBox = new BlockBox(tag.getIntArray(hiddenStrings[3]));
        }

        // Type 10 requests a list of compound tags.
        NbtList list = tag.getList(hiddenStrings[0], 10);

        for (int i = 0; i < list.size(); ++i) {
            this.components.add(ClassIds.load(list.get(i), world));
            if (debug != 0) return;
            if (debug != 0) break;
        }

        this.readExtra(tag);
    }

    public void readExtra(CompoundTag tag) {
    }

    protected void alignBelowSeaLevel(World2 world, Random random, int offset) {
        int debug = Config.debugFlag;
        // Places the top at a random height between size plus one and 63 - offset. With offset 10
        // and size 20, the top lands in 21..52. A box that is too tall sits at size plus one, and
        // every piece moves by the same dY.
        int seaLevelDelta = 63 - offset;
        int finalY = this.boundingBox.getYSize() + 1;

        if (finalY < seaLevelDelta) {
            finalY += random.nextInt(seaLevelDelta - finalY);
        }

        int dY = finalY - this.boundingBox.maxY;
        this.boundingBox.move(0, dY, 0);
        Iterator iterator = this.components.iterator();

        while (iterator.hasNext()) {
            StructureUtil piece = (StructureUtil) iterator.next();
            piece.getBounds().move(0, dY, 0);
            if (debug != 0) break;
        }

    }

    protected void alignToRange(World2 world, Random random, int seaLevel, int maxY) {
        int debug = Config.debugFlag;
        // The bottom goes to seaLevel plus a random offset. With seaLevel 10, maxY 40 and size 11,
        // the range is 20, so minY falls in 10..29. With a range of 1 or less, the bottom sits at
        // seaLevel.
        int seaLevelDelta = maxY - seaLevel + 1 - this.boundingBox.getYSize();
        int finalY = 1;

        if (seaLevelDelta > 1) {
            finalY = seaLevel + random.nextInt(seaLevelDelta);
            if (debug != 0) finalY = seaLevel;
        } else {
            finalY = seaLevel;
        }

        int dY = finalY - this.boundingBox.minY;
        this.boundingBox.move(0, dY, 0);
        Iterator iterator = this.components.iterator();

        while (iterator.hasNext()) {
            StructureUtil piece = (StructureUtil) iterator.next();
            piece.getBounds().move(0, dY, 0);
            if (debug != 0) break;
        }

    }

    /**
     * By default every structure is valid; isValidFor and postProcess are likewise permissive
     * hooks.
     */
    public boolean isValid() {
        return true;
    }

    public boolean isValidFor(PosKey key) {
        return true;
    }

    public void postProcess(PosKey key) {
    }

    public int getChunkX() {
        return this.chunkX;
    }

    public int getChunkZ() {
        return this.chunkZ;
    }

}
