/*
 * Represents an integer 3D position; every offset, arithmetic and direction method returns a new
 * BlockPos instead of changing this one. The direction helpers all lead into offsetDirection,
 * which scales a Direction2's per-axis offsets by a distance. The static initializer fixes one bit
 * layout that toLong and fromLong share: x in the top bits of a long, y in the middle and z in the
 * low bits. betweenClosed and betweenClosedMutable turn any two corners into per-axis min and max
 * before handing them to an iterable.
 */
package unnamed;

public class BlockPos extends IntVector {
   /**
    * Built in the static initializer with the other constants, so it is only available once class
    * initialisation has finished.
    */
   public static final BlockPos ORIGIN;
   private static final String xorString;
   private static final int xBits;
   private static final int zBits;
   private static final int yBits;
   private static final int xShift;
   private static final int yShift;
   private static final long xMask;
   private static final long yMask;
   private static final long zMask;

   static {
      // XORs each character of the literal with a key picked by its index modulo 5, interns the
      // result as xorString, and only then assigns ORIGIN and the packing constants.
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] buffer = chars;
      int state;
      if (length <= 1) {
         state = 0;
      } else {
         state = 1;
      }

      while (true) {
         if (state == 0 && index < limit) {
            char[] work = buffer;
            int position = index;
            while (true) {
               char ch = work[position];
               int key;
               switch (index % 5) {
               case 0:
                  key = 37;
                  break;
               case 1:
                  key = 89;
                  break;
               case 2:
                  key = 73;
                  break;
               case 3:
                  key = 75;
                  break;
               default:
                  key = 62;
                  break;
               }
               work[position] = (char)(ch ^ key);
               ++index;
               if (limit != 0) {
                  break;
               }
               work = buffer;
               position = limit;
            }
            state = 1;
            continue;
         }

         if (limit <= index) {
            String decoded = (new String(buffer)).intern();
            xorString = decoded;
            ORIGIN = new BlockPos(0, 0, 0);
            // xBits is one more than MathHelper's log2 of the rounded-up 30000000, giving room for
            // a sign bit; z gets the same width and y takes what is left of 64 bits. For example,
            // if xBits is 26, then yBits is 12, yShift is 26 and xShift is 38, so xShift + xBits
            // is always 64 and x fills the top of the long.
            xBits = 1 + MathHelper.log2(MathHelper.ceilPowerOfTwo(30000000));
            zBits = xBits;
            yBits = 64 - xBits - zBits;
            yShift = 0 + zBits;
            xShift = yShift + yBits;
            // Each mask holds its field's width of low one-bits, so ANDing with it keeps only the
            // bits that fit that field.
            xMask = (1L << xBits) - 1L;
            yMask = (1L << yBits) - 1L;
            zMask = (1L << zBits) - 1L;
            break;
         }
         state = 0;
      }
   }

   public BlockPos(int x, int y, int z) {
      super(x, y, z);
   }

   public BlockPos(double x, double y, double z) {
      super(x, y, z);
   }

   public BlockPos(Entity3 entity) {
      this(entity.posX, entity.posY, entity.posZ);
   }

   public BlockPos(SpawnPos spawnPos) {
      this(spawnPos.x, spawnPos.y, spawnPos.z);
   }

   public BlockPos(IntVector vector) {
      this(vector.getX(), vector.getY(), vector.getZ());
   }

   /**
    * Adds the offsets as doubles and goes through the double constructor, so any rounding to whole
    * coordinates is IntVector's.
    */
   public BlockPos offsetD(double dx, double dy, double dz) {
      return new BlockPos(this.getX() + dx, this.getY() + dy, this.getZ() + dz);
   }

   public BlockPos offset(int dx, int dy, int dz) {
      return new BlockPos(this.getX() + dx, this.getY() + dy, this.getZ() + dz);
   }

   public BlockPos add(int dx, int dy, int dz) {
      return this.offset(dx, dy, dz);
   }

   public BlockPos add(IntVector other) {
      return new BlockPos(this.getX() + other.getX(), this.getY() + other.getY(), this.getZ() + other.getZ());
   }

   public BlockPos subtract(IntVector other) {
      return new BlockPos(this.getX() - other.getX(), this.getY() - other.getY(), this.getZ() - other.getZ());
   }

   public BlockPos scale(int factor) {
      return new BlockPos(this.getX() * factor, this.getY() * factor, this.getZ() * factor);
   }

   public BlockPos down() {
      return this.down(1);
   }

   public BlockPos down(int distance) {
      return this.offsetDirection(Direction2.DOWN, distance);
   }

   public BlockPos up() {
      return this.up(1);
   }

   public BlockPos up(int distance) {
      return this.offsetDirection(Direction2.UP, distance);
   }

   public BlockPos north() {
      return this.north(1);
   }

   public BlockPos north(int distance) {
      return this.offsetDirection(Direction2.NORTH, distance);
   }

   public BlockPos south() {
      return this.south(1);
   }

   public BlockPos south(int distance) {
      return this.offsetDirection(Direction2.SOUTH, distance);
   }

   public BlockPos west() {
      return this.west(1);
   }

   public BlockPos west(int distance) {
      return this.offsetDirection(Direction2.WEST, distance);
   }

   public BlockPos east() {
      return this.east(1);
   }

   public BlockPos east(int distance) {
      return this.offsetDirection(Direction2.EAST, distance);
   }

   public BlockPos offsetDirection(Direction2 direction) {
      return this.offsetDirection(direction, 1);
   }

   /**
    * Each axis moves by the direction's offset times distance; a distance of 0 yields a new
    * position equal to this one.
    */
   public BlockPos offsetDirection(Direction2 direction, int distance) {
      return new BlockPos(this.getX() + direction.getOffsetX() * distance, this.getY() + direction.getOffsetY() * distance, this.getZ() + direction.getOffsetZ() * distance);
   }

   /**
    * Standard cross product, e.g. (1,0,0) x (0,1,0): x = 0*0 - 0*1 = 0, y = 0*0 - 1*0 = 0, z = 1*1
    * - 0*0 = 1.
    */
   public BlockPos cross(IntVector other) {
      return new BlockPos(this.getY() * other.getZ() - this.getZ() * other.getY(), this.getZ() * other.getX() - this.getX() * other.getZ(), this.getX() * other.getY() - this.getY() * other.getX());
   }

   /**
    * Masks each coordinate to its field width and ORs the fields in at their shifts. A negative
    * coordinate keeps only its low bits (z = -1 becomes zMask), and a value wider than its field
    * loses its high bits, so it does not round-trip through fromLong.
    */
   public long toLong() {
      return ((long)this.getX() & xMask) << xShift | ((long)this.getY() & yMask) << yShift | ((long)this.getZ() & zMask) << 0;
   }

   /**
    * Shifts each field left until its top bit reaches bit 63, then arithmetic-shifts right to
    * extend the sign back. For x the left shift is 0 because xShift + xBits is 64; z sits at bit
    * 0, so zMask packed from -1 comes back as -1.
    */
   public static BlockPos fromLong(long packed) {
      int x = (int)(packed << 64 - xShift - xBits >> 64 - xBits);
      int y = (int)(packed << 64 - yShift - yBits >> 64 - yBits);
      int z = (int)(packed << 64 - zBits >> 64 - zBits);
      return new BlockPos(x, y, z);
   }

   /**
    * Orders each axis separately, so swapped or mixed corners describe the same box; e.g. (5,0,1)
    * and (2,3,4) give min (2,0,1) and max (5,3,4).
    */
   public static Iterable betweenClosed(BlockPos first, BlockPos second) {
      BlockPos min = new BlockPos(Math.min(first.getX(), second.getX()), Math.min(first.getY(), second.getY()), Math.min(first.getZ(), second.getZ()));
      BlockPos max = new BlockPos(Math.max(first.getX(), second.getX()), Math.max(first.getY(), second.getY()), Math.max(first.getZ(), second.getZ()));
      return new BoxIterable(min, max);
   }

   /**
    * Same corner ordering as betweenClosed; only the iterable built from min and max differs.
    */
   public static Iterable betweenClosedMutable(BlockPos first, BlockPos second) {
      BlockPos min = new BlockPos(Math.min(first.getX(), second.getX()), Math.min(first.getY(), second.getY()), Math.min(first.getZ(), second.getZ()));
      BlockPos max = new BlockPos(Math.max(first.getX(), second.getX()), Math.max(first.getY(), second.getY()), Math.max(first.getZ(), second.getZ()));
      return new MutableBoxIterable(min, max);
   }

   /**
    * Delegates so calls made through IntVector still produce a BlockPos.
    */
   @Override
   public IntVector crossProduct(IntVector other) {
      return this.cross(other);
   }
}
