/*
 * Presents another LevelInfo as read-only. Each getter overridden here returns the wrapped
 * object's value, and each setter overridden here has an empty body, so writes through this
 * wrapper are discarded. Reads go straight to the delegate, so changes made to it elsewhere show
 * up here at once.
 */
package unnamed;

public class ForwardingWorldInfo extends LevelInfo {
   /**
    * The only source of every value the overridden getters return; set once and never replaced. A
    * null here causes a NullPointerException on the first forwarded call.
    */
   private final LevelInfo delegate;
   /**
    * Computed once when the class is initialized, through the decode routine below.
    */
   private static final String NAME_KEY = decode("");

   /**
    * Keeps only the reference. Any state inherited from LevelInfo is ignored by the overridden
    * getters.
    */
   public ForwardingWorldInfo(LevelInfo worldInfo) {
      this.delegate = worldInfo;
   }

   // XOR-decodes an obfuscated string constant
   private static String decode(String encoded) {
      // Each character is XORed with one of five keys chosen by its position modulo 5, so the
      // cycle restarts every five characters; position 7 uses the remainder-2 key. Interning makes
      // equal results share one String instance.
      char[] chars = encoded.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         int key;
         switch(index % 5) {
         case 0:
            key = 10;
            break;
         case 1:
            key = 116;
            break;
         case 2:
            key = 99;
            break;
         case 3:
            key = 38;
            break;
         default:
            key = 119;
         }

         chars[index] ^= (char)key;
      }

      return (new String(chars)).intern();
   }

   @Override
   public CompoundTag getNbt() {
      return this.delegate.getNbt();
   }

   @Override
   public CompoundTag mergeNbt(CompoundTag levelNbt) {
      return this.delegate.mergeNbt(levelNbt);
   }

   @Override
   public long getSeed() {
      return this.delegate.getSeed();
   }

   @Override
   public int getSpawnX() {
      return this.delegate.getSpawnX();
   }

   @Override
   public int getSpawnY() {
      return this.delegate.getSpawnY();
   }

   @Override
   public int getSpawnZ() {
      return this.delegate.getSpawnZ();
   }

   @Override
   public long getTime() {
      return this.delegate.getTime();
   }

   @Override
   public long getDayTime() {
      return this.delegate.getDayTime();
   }

   @Override
   public long getSizeOnDisk() {
      return this.delegate.getSizeOnDisk();
   }

   @Override
   public CompoundTag getPlayerTag() {
      return this.delegate.getPlayerTag();
   }

   @Override
   public String getGeneratorName() {
      return this.delegate.getGeneratorName();
   }

   @Override
   public int getGeneratorVersion() {
      return this.delegate.getGeneratorVersion();
   }

   @Override
   public long getLastPlayed() {
      return this.delegate.getLastPlayed();
   }

   @Override
   public boolean isRaining() {
      return this.delegate.isRaining();
   }

   @Override
   public int getRainTime() {
      return this.delegate.getRainTime();
   }

   @Override
   public boolean isThundering() {
      return this.delegate.isThundering();
   }

   @Override
   public int getThunderTime() {
      return this.delegate.getThunderTime();
   }

   @Override
   public InteractionMode getGameType() {
      return this.delegate.getGameType();
   }

   /**
    * Spawn setters discard their argument, so getSpawnX, getSpawnY and getSpawnZ keep returning
    * the delegate's values.
    */
   @Override
   public void setSpawnX(int x) {
   }

   @Override
   public void setSpawnY(int y) {
   }

   @Override
   public void setSpawnZ(int z) {
   }

   /**
    * Time writes are dropped, so getTime and getDayTime change only when the delegate itself is
    * changed.
    */
   @Override
   public void setTime(long time) {
   }

   @Override
   public void setDayTime(long time) {
   }

   /**
    * The whole-position form is also ignored, so neither route moves the spawn as seen through
    * this wrapper.
    */
   @Override
   public void setSpawn(BlockPos spawnPoint) {
   }

   @Override
   public void setGeneratorName(String generatorName) {
   }

   @Override
   public void setGeneratorVersion(int generatorVersion) {
   }

   /**
    * Weather setters do nothing; isRaining, getRainTime and the thunder getters report only the
    * delegate's state.
    */
   @Override
   public void setRaining(boolean raining) {
   }

   @Override
   public void setRainTime(int rainTime) {
   }

   @Override
   public void setThundering(boolean thundering) {
   }

   @Override
   public void setThunderTime(int thunderTime) {
   }

   @Override
   public boolean isMapFeatures() {
      return this.delegate.isMapFeatures();
   }

   @Override
   public boolean isBonusChest() {
      return this.delegate.isBonusChest();
   }

   @Override
   public DimensionType getDimension() {
      return this.delegate.getDimension();
   }

   /**
    * Dimension changes are ignored, so getDimension keeps returning the delegate's answer.
    */
   @Override
   public void setDimension(DimensionType dimension) {
   }

   @Override
   public boolean isInitialized() {
      return this.delegate.isInitialized();
   }

   /**
    * Marking this wrapper initialized has no effect; isInitialized still reports the delegate's
    * flag.
    */
   @Override
   public void setInitialized(boolean initialized) {
   }

   @Override
   public boolean isHardcore() {
      return this.delegate.isHardcore();
   }

   @Override
   public void setHardcore(boolean hardcore) {
   }

   @Override
   public DimensionType getTerrainType() {
      return this.delegate.getTerrainType();
   }

   @Override
   public String getGeneratorOptions() {
      return this.delegate.getGeneratorOptions();
   }

   @Override
   public void setGeneratorOptions(String generatorOptions) {
   }

   @Override
   public boolean isAllowCommands() {
      return this.delegate.isAllowCommands();
   }

   /**
    * Last empty setter; isAllowCommands still follows the delegate.
    */
   @Override
   public void setAllowCommands(boolean allowCommands) {
   }
}
