/*
 * Tracks a cluster of Ray entries treated as doors, keeping a running sum of their start positions
 * so that the center is their integer average and the radius covers the farthest door. tick drives
 * upkeep: every call drops stale doors and aggressors, villagers are recounted every 20 ticks and
 * golems every 30, and an IronGolem is rarely spawned near the center. Per-name reputations are
 * clamped to -30..10, and names at -15 or below count as hostile for getNearestPlayer. readNbt and
 * writeNbt persist the same fields under matching keys. A world must be supplied, by constructor
 * or setWorld, before tick or any world query runs.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class Village {
   private World2 world;
   private final List doors;
   /**
    * Must always equal the sum of getStart() over doors; addDoor adds to it and removeStaleDoors
    * subtracts, and updateRadius divides it by the door count.
    */
   private BlockPos doorPositionSum;
   private BlockPos center;
   private int radius;
   private int lastDoorAddTime;
   private int tickCount;
   private int villagerCount;
   private int lastGolemSpawnTick;
   /**
    * Maps a name String to an Integer reputation, kept sorted by name.
    */
   private TreeMap reputations;
   private List aggressors;
   private int golemCount;
   private static final String NAME;
   private static final String[] NBT_KEYS;

   // Decodes the XOR-encoded string constants
   static {
      String[] keys = new String[18];
      NAME = decode("");
      for (int i = 0; i < keys.length; ++i) {
         keys[i] = decode("");
      }
      NBT_KEYS = keys;
   }

   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; ++i) {
         int key;
         switch (i % 5) {
            case 0:
               key = 4;
               break;
            case 1:
               key = 8;
               break;
            case 2:
               key = 70;
               break;
            case 3:
               key = 1;
               break;
            default:
               key = 27;
               break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   /**
    * Leaves world null; setWorld must be called before use.
    */
   public Village() {
      this.doors = Lists.newArrayList();
      this.doorPositionSum = BlockPos.ORIGIN;
      this.center = BlockPos.ORIGIN;
      this.reputations = new TreeMap();
      this.aggressors = Lists.newArrayList();
   }

   public Village(World2 world) {
      this.doors = Lists.newArrayList();
      this.doorPositionSum = BlockPos.ORIGIN;
      this.center = BlockPos.ORIGIN;
      this.reputations = new TreeMap();
      this.aggressors = Lists.newArrayList();
      this.world = world;
   }

   public void setWorld(World2 world) {
      this.world = world;
   }

   /**
    * The argument becomes tickCount, the time base for every staleness check below.
    */
   public void tick(int i) {
      this.tickCount = i;
      this.removeStaleDoors();
      this.removeStaleAggressors();
      if (i % 20 == 0) {
         this.updateVillagerCount();
      }

      if (i % 30 == 0) {
         this.updateGolemCount();
      }

      // Integer division: 19 villagers allow 1 golem and 9 allow none.
      int j = this.villagerCount / 10;
      // Spawning needs fewer golems than allowed, more than 20 doors, and a 1-in-7000 roll per
      // tick.
      if (this.golemCount < j && this.doors.size() > 20 && this.world.random.nextInt(7000) == 0) {
         SpawnPos spawnPos = this.findRandomSpawnPos(this.center, 2, 4, 2);
         if (spawnPos != null) {
            IronGolem ironGolem = new IronGolem(this.world);
            ironGolem.setPosition(spawnPos.x, spawnPos.y, spawnPos.z);
            this.world.addEntity(ironGolem);
            // Counted at once, so later ticks see the new golem before the next 30-tick recount.
            ++this.golemCount;
         }
      }

   }

   /**
    * Tries 10 random points ('\n' is 10) with x and z offsets in -8..7 and y in -3..2, returning
    * the first that lies inside the radius and has room for a box sized i by j by k; null if all
    * fail.
    */
   private SpawnPos findRandomSpawnPos(BlockPos blockPos, int i, int j, int k) {
      for(int l = 0; l < '\n'; ++l) {
         BlockPos blockPos2 = blockPos.offset(this.world.random.nextInt(16) - 8, this.world.random.nextInt(6) - 3, this.world.random.nextInt(16) - 8);
         if (this.isWithinRadius(blockPos2) && this.isSpaceClear(new BlockPos(i, j, k), blockPos2)) {
            return new SpawnPos(blockPos2.getX(), blockPos2.getY(), blockPos2.getZ());
         }
      }

      return null;
   }

   /**
    * The block above the candidate must be empty; then a box is scanned starting at the
    * candidate's y, with x from x - width/2, so a width of 2 covers x-1 and x. Any solid block
    * rejects the spot.
    */
   private boolean isSpaceClear(BlockPos size, BlockPos blockPos2) {
      if (!World2.isEmptyBlock(this.world, blockPos2.up())) {
         return false;
      } else {
         int i = blockPos2.getX() - size.getX() / 2;
         int j = blockPos2.getZ() - size.getZ() / 2;

         for(int k = i; k < i + size.getX(); ++k) {
            for(int l = blockPos2.getY(); l < blockPos2.getY() + size.getY(); ++l) {
               for(int m = j; m < j + size.getZ(); ++m) {
                  Config block = this.world.getBlockState(new BlockPos(k, l, m)).getBlock();
                  if (block.isSolid()) {
                     return false;
                  }
               }
            }
         }

         return true;
      }
   }

   private void updateGolemCount() {
      // The counting box spans the radius horizontally and only 4 blocks up and down from the
      // center.
      List entityList = this.world.getEntitiesOfClass(IronGolem.class, new BoundingBox(this.center.getX() - this.radius, this.center.getY() - 4, this.center.getZ() - this.radius, this.center.getX() + this.radius, this.center.getY() + 4, this.center.getZ() + this.radius));
      this.golemCount = entityList.size();
   }

   private void updateVillagerCount() {
      List entityList = this.world.getEntitiesOfClass(RaiderEntity.class, new BoundingBox(this.center.getX() - this.radius, this.center.getY() - 4, this.center.getZ() - this.radius, this.center.getX() + this.radius, this.center.getY() + 4, this.center.getZ() + this.radius));
      this.villagerCount = entityList.size();
      // With no villagers counted, all reputations are dropped.
      if (this.villagerCount == 0) {
         this.reputations.clear();
      }

   }

   public BlockPos getCenter() {
      return this.center;
   }

   public int getRadius() {
      return this.radius;
   }

   public int getDoorCount() {
      return this.doors.size();
   }

   /**
    * lastDoorAddTime comes from the added door's getLength(), so this is tickCount minus that
    * value.
    */
   public int getTicksSinceAdd() {
      return this.tickCount - this.lastDoorAddTime;
   }

   public int getVillagerCount() {
      return this.villagerCount;
   }

   public boolean isWithinRadius(BlockPos blockPos) {
      // Strict: a position exactly at the radius is outside here, while getDoorAt still accepts
      // it.
      return this.center.distSqr(blockPos) < this.radius * this.radius;
   }

   /**
    * Returns the live list; changing it directly would bypass doorPositionSum.
    */
   public List getDoors() {
      return this.doors;
   }

   /**
    * Picks the smallest measureTo; the strict comparison keeps the first door among ties; null
    * with no doors.
    */
   public Ray getNearestDoor(BlockPos blockPos) {
      Ray door = null;
      int i = Integer.MAX_VALUE;
      Iterator iterator = this.doors.iterator();

      while(iterator.hasNext()) {
         Ray door2 = (Ray)iterator.next();
         int j = door2.measureTo(blockPos);
         if (j < i) {
            door = door2;
            i = j;
         }
      }

      return door;
   }

   /**
    * A door whose measure exceeds 256 scores measure times 1000, so 300 scores 300000; nearer
    * doors score their getSteps(). The lowest score wins, and the first one wins ties.
    */
   public Ray getBestDoor(BlockPos blockPos) {
      Ray door = null;
      int i = Integer.MAX_VALUE;
      Iterator iterator = this.doors.iterator();

      while(true) {
         Ray door2;
         int k;
         do {
            if (!iterator.hasNext()) {
               return door;
            }

            door2 = (Ray)iterator.next();
            int j = door2.measureTo(blockPos);
            k = j > 256 ? j * 1000 : door2.getSteps();
         } while(k >= i);

         door = door2;
         i = k;
      }
   }

   public Ray getDoorAt(BlockPos blockPos) {
      if (this.center.distSqr(blockPos) > this.radius * this.radius) {
         return null;
      } else {
         Iterator iterator = this.doors.iterator();

         while(iterator.hasNext()) {
            Ray door = (Ray)iterator.next();
            // X and z must match exactly and y may differ by at most 1.
            if (door.getStart().getX() == blockPos.getX() && door.getStart().getZ() == blockPos.getZ() && Math.abs(door.getStart().getY() - blockPos.getY()) <= 1) {
               return door;
            }
         }

         return null;
      }
   }

   public void addDoor(Ray door) {
      this.doors.add(door);
      // The sum is updated before updateRadius so the new center includes this door.
      this.doorPositionSum = this.doorPositionSum.add(door.getStart());
      this.updateRadius();
      this.lastDoorAddTime = door.getLength();
   }

   public boolean hasNoDoors() {
      return this.doors.isEmpty();
   }

   /**
    * Entities are matched by identity; an existing entry only gets its time refreshed, otherwise a
    * new entry stamped with tickCount is appended.
    */
   public void addAggressor(LivingEntity livingEntity) {
      Iterator iterator = this.aggressors.iterator();

      Aggressor aggressor;
      do {
         if (!iterator.hasNext()) {
            this.aggressors.add(new Aggressor(this, livingEntity, this.tickCount));
            return;
         }

         aggressor = (Aggressor)iterator.next();
      } while(aggressor.entity != livingEntity);

      aggressor.time = this.tickCount;
   }

   public LivingEntity getNearestAggressor(LivingEntity livingEntity) {
      double d = Double.MAX_VALUE;
      Aggressor aggressor = null;

      for(int i = 0; i < this.aggressors.size(); ++i) {
         Aggressor aggressor2 = (Aggressor)this.aggressors.get(i);
         double e = aggressor2.entity.getDistanceSqToEntity(livingEntity);
         // Using <= lets the later entry win a tie.
         if (e <= d) {
            aggressor = aggressor2;
            d = e;
         }
      }

      return aggressor != null ? aggressor.entity : null;
   }

   public PlayerEntity getNearestPlayer(LivingEntity livingEntity) {
      double d = Double.MAX_VALUE;
      PlayerEntity player = null;
      Iterator iterator = this.reputations.keySet().iterator();

      while(iterator.hasNext()) {
         Object object = iterator.next();
         // Only hostile names count, and only if getPlayerByName finds a player for them.
         if (this.isHostile((String)object)) {
            PlayerEntity player2 = this.world.getPlayerByName((String)object);
            if (player2 != null) {
               double e = player2.getDistanceSqToEntity(livingEntity);
               if (e <= d) {
                  player = player2;
                  d = e;
               }
            }
         }
      }

      return player;
   }

   private void removeStaleAggressors() {
      Iterator iterator = this.aggressors.iterator();

      while(iterator.hasNext()) {
         Aggressor aggressor = (Aggressor)iterator.next();
         // An entry goes when its entity is dead or more than 300 ticks have passed since its last
         // refresh.
         if (!aggressor.entity.isAlive() || Math.abs(this.tickCount - aggressor.time) > 300) {
            iterator.remove();
         }
      }

   }

   private void removeStaleDoors() {
      boolean changed = false;
      // One call in 50 resets the steps of every door visited, including doors removed in the same
      // pass.
      boolean shouldReset = this.world.random.nextInt(50) == 0;
      Iterator iterator = this.doors.iterator();

      while(true) {
         Ray door;
         do {
            if (!iterator.hasNext()) {
               if (changed) {
                  // Center and radius are recomputed only if a door was removed.
                  this.updateRadius();
               }

               return;
            }

            door = (Ray)iterator.next();
            if (shouldReset) {
               door.resetSteps();
            }
         } while(this.isDoorBlock(door.getStart()) && Math.abs(this.tickCount - door.getLength()) <= 1200);

         // Removing the start from the sum keeps doorPositionSum consistent with the list.
         this.doorPositionSum = this.doorPositionSum.add(door.getStart().scale(-1));
         changed = true;
         door.setBlocked(true);
         iterator.remove();
      }
   }

   private boolean isDoorBlock(BlockPos blockPos) {
      Config block = this.world.getBlockState(blockPos).getBlock();
      // Only a TripwireHookBlock made of WOOD counts.
      return block instanceof TripwireHookBlock ? block.getMaterial() == Material.WOOD : false;
   }

   private void updateRadius() {
      int i = this.doors.size();
      if (i == 0) {
         this.center = new BlockPos(0, 0, 0);
         this.radius = 0;
      } else {
         // Java division truncates toward zero: a sum of (10, 130, -7) over 2 doors gives (5, 65,
         // -3).
         this.center = new BlockPos(this.doorPositionSum.getX() / i, this.doorPositionSum.getY() / i, this.doorPositionSum.getZ() / i);
         int j = 0;

         for(Iterator iterator = this.doors.iterator(); iterator.hasNext(); j = Math.max(((Ray)iterator.next()).measureTo(this.center), j)) {
         }

         // The largest measureTo to the center, square-rooted plus 1, with a floor of 32: 1600
         // gives 41, while 100 gives 11 and so 32.
         this.radius = Math.max(32, (int)Math.sqrt((double)j) + 1);
      }
   }

   public int getReputation(String string) {
      // Names with no entry read as 0.
      Integer integer = (Integer)this.reputations.get(string);
      return integer != null ? integer : 0;
   }

   public int adjustReputation(String string, int i) {
      int j = getReputation(string);
      // Clamped and always stored: 5 + 8 becomes 10, and -28 - 5 becomes -30.
      j = MathHelper.clamp(j + i, -30, 10);
      this.reputations.put(string, j);
      return j;
   }

   public boolean isHostile(String string) {
      return this.getReputation(string) <= -15;
   }

   public void readNbt(CompoundTag compoundTag) {
      this.villagerCount = compoundTag.getInt(NBT_KEYS[5]);
      this.radius = compoundTag.getInt(NBT_KEYS[15]);
      this.golemCount = compoundTag.getInt(NBT_KEYS[6]);
      this.lastDoorAddTime = compoundTag.getInt(NBT_KEYS[17]);
      this.tickCount = compoundTag.getInt(NBT_KEYS[16]);
      this.lastGolemSpawnTick = compoundTag.getInt(NBT_KEYS[4]);
      this.center = new BlockPos(compoundTag.getInt(NBT_KEYS[1]), compoundTag.getInt(NBT_KEYS[10]), compoundTag.getInt(NBT_KEYS[2]));
      this.doorPositionSum = new BlockPos(compoundTag.getInt(NBT_KEYS[9]), compoundTag.getInt(NBT_KEYS[13]), compoundTag.getInt(NBT_KEYS[14]));
      // Type 10 is the NBT compound tag id.
      NbtList listTag = compoundTag.getList(NBT_KEYS[8], 10);

      for(int i = 0; i < listTag.size(); ++i) {
         CompoundTag compoundTag2 = listTag.getCompound(i);
         // The constructor's three ints come from NBT_KEYS[7], [12] and [11], the keys writeNbt
         // uses for width, height and length, so the two methods must keep the same pairing.
         Ray door = new Ray(new BlockPos(compoundTag2.getInt(""), compoundTag2.getInt(""), compoundTag2.getInt("")), compoundTag2.getInt(NBT_KEYS[7]), compoundTag2.getInt(NBT_KEYS[12]), compoundTag2.getInt(NBT_KEYS[11]));
         // Doors are appended to whatever the list already holds; it is not cleared first.
         this.doors.add(door);
      }

      listTag = compoundTag.getList(NBT_KEYS[0], 10);

      for(int i = 0; i < listTag.size(); ++i) {
         CompoundTag compoundTag2 = listTag.getCompound(i);
         // An existing name is overwritten, and other names stay.
         this.reputations.put(compoundTag2.getString(NBT_KEYS[3]), compoundTag2.getInt(""));
      }

   }

   public void writeNbt(CompoundTag compoundTag) {
      compoundTag.putInt(NBT_KEYS[5], this.villagerCount);
      compoundTag.putInt(NBT_KEYS[15], this.radius);
      compoundTag.putInt(NBT_KEYS[6], this.golemCount);
      compoundTag.putInt(NBT_KEYS[17], this.lastDoorAddTime);
      compoundTag.putInt(NBT_KEYS[16], this.tickCount);
      compoundTag.putInt(NBT_KEYS[4], this.lastGolemSpawnTick);
      compoundTag.putInt(NBT_KEYS[1], this.center.getX());
      compoundTag.putInt(NBT_KEYS[10], this.center.getY());
      compoundTag.putInt(NBT_KEYS[2], this.center.getZ());
      compoundTag.putInt(NBT_KEYS[9], this.doorPositionSum.getX());
      compoundTag.putInt(NBT_KEYS[13], this.doorPositionSum.getY());
      compoundTag.putInt(NBT_KEYS[14], this.doorPositionSum.getZ());
      NbtList listTag = new NbtList();
      Iterator doorIterator = this.doors.iterator();

      while(doorIterator.hasNext()) {
         Ray door = (Ray)doorIterator.next();
         CompoundTag compoundTag2 = new CompoundTag();
         compoundTag2.putInt("", door.getStart().getX());
         compoundTag2.putInt("", door.getStart().getY());
         compoundTag2.putInt("", door.getStart().getZ());
         compoundTag2.putInt(NBT_KEYS[7], door.getWidth());
         compoundTag2.putInt(NBT_KEYS[12], door.getHeight());
         compoundTag2.putInt(NBT_KEYS[11], door.getLength());
         listTag.add(compoundTag2);
      }

      compoundTag.put(NBT_KEYS[8], listTag);
      listTag = new NbtList();
      Iterator nameIterator = this.reputations.keySet().iterator();

      // Entries are written in the TreeMap's sorted name order.
      while(nameIterator.hasNext()) {
         Object name = nameIterator.next();
         CompoundTag compoundTag2 = new CompoundTag();
         compoundTag2.putString(NBT_KEYS[3], (String)name);
         compoundTag2.putInt("", (Integer)this.reputations.get(name));
         listTag.add(compoundTag2);
      }

      compoundTag.put(NBT_KEYS[0], listTag);
   }

   public void markGolemSpawn() {
      this.lastGolemSpawnTick = this.tickCount;
   }

   public boolean canSpawnGolem() {
      // A value of 0 means no spawn has been marked; otherwise 3600 ticks must have passed since
      // markGolemSpawn.
      return this.lastGolemSpawnTick == 0 || this.tickCount - this.lastGolemSpawnTick >= 3600;
   }

   public void decayReputations(int i) {
      Iterator iterator = this.reputations.keySet().iterator();

      while(iterator.hasNext()) {
         String string = (String)iterator.next();
         // Re-putting an existing key is not a structural change to the TreeMap, so this iteration
         // continues safely; each value is clamped as it changes.
         this.adjustReputation(string, i);
      }

   }
}
