/*
 * Carries a game settings message between a DataStream and plain fields, with read and write
 * mirroring each other in the same order: an int id, a flags byte packing game type and the
 * enabled bit, view distance, difficulty, spawn mode, world type name and the generated flag. The
 * empty constructor serves incoming messages that read then fills, and the full constructor serves
 * outgoing ones. accept hands the message to a Visitor's handleGameRuleSettings.
 */
package unnamed;

import java.io.IOException;

public class GameRuleSettings implements Packet2 {
    private int entityId;
    private boolean enabled;
    private InteractionMode gameType;
    private int viewDistance;
    private Difficulty difficulty;
    private int spawnMode;
    private DimensionType worldType;
    private boolean generated;
    /**
     * Assigned once by the static initializer.
     */
    private static final String s;
    
    public GameRuleSettings() {
    }
    
    /**
     * Parameter order differs from field order, with gameType before enabled, so callers must
     * follow the signature.
     */
    public GameRuleSettings(final int entityId, final InteractionMode gameType, final boolean enabled, final int viewDistance, final Difficulty difficulty, final int spawnMode, final DimensionType worldType, final boolean generated) {
        this.entityId = entityId;
        this.viewDistance = viewDistance;
        this.difficulty = difficulty;
        this.gameType = gameType;
        this.spawnMode = spawnMode;
        this.enabled = enabled;
        this.worldType = worldType;
        this.generated = generated;
    }
    
    @Override
    public void read(final DataStream stream) throws IOException {
        this.entityId = stream.readInt();
        final short flags = stream.readUnsignedByte();
        // Bit 0x8 carries the enabled flag; the remaining bits hold the game type id.
        this.enabled = ((flags & 0x8) == 0x8);
        // The mask clears only bit 0x8, so flags 0x9 gives enabled true and game type id 1, while
        // higher bits stay part of the id.
        final int gameTypeId = flags & 0xFFFFFFF7;
        this.gameType = InteractionMode.byId(gameTypeId);
        // Read as a signed byte, so only values from -128 to 127 come back unchanged.
        this.viewDistance = stream.readByte();
        this.difficulty = Difficulty.getDifficultyEnum(stream.readUnsignedByte());
        this.spawnMode = stream.readUnsignedByte();
        // The name is read with a 16-character limit. An unknown name maps to DEFAULT, so
        // worldType is never left null after read.
        this.worldType = DimensionType.byName(stream.readString(16));
        if (this.worldType == null) {
            this.worldType = DimensionType.DEFAULT;
        }
        this.generated = stream.readBoolean();
    }
    
    @Override
    public void write(final DataStream stream) throws IOException {
        stream.writeInt(this.entityId);
        // The enabled bit is ORed onto the game type id; id 2 with enabled set is sent as 10.
        int flags = this.gameType.getId();
        if (this.enabled) {
            flags |= 0x8;
        }
        stream.writeByte(flags);
        stream.writeByte(this.viewDistance);
        stream.writeByte(this.difficulty.getId());
        stream.writeByte(this.spawnMode);
        // The name written here is read back with the 16-character limit used in read.
        stream.writeString(this.worldType.getName());
        stream.writeBoolean(this.generated);
    }
    
    public void accept(final Visitor visitor) {
        visitor.handleGameRuleSettings(this);
    }
    
    public int getEntityId() {
        return this.entityId;
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    public InteractionMode getGameType() {
        return this.gameType;
    }
    
    public int getViewDistance() {
        return this.viewDistance;
    }
    
    public Difficulty getDifficulty() {
        return this.difficulty;
    }
    
    public int getSpawnMode() {
        return this.spawnMode;
    }
    
    public DimensionType getWorldType() {
        return this.worldType;
    }
    
    public boolean isGenerated() {
        return this.generated;
    }
    
    @Override
    public void accept(final PacketHandler3 handler) {
        // The handler must also be a Visitor, otherwise the cast throws ClassCastException.
        this.accept((Visitor)handler);
    }
    
    // Decodes the obfuscated string constant.
    static {
        // Each character is XORed once with a key chosen by position % 5, and the interned result
        // becomes s.
        final char[] chars = "".toCharArray();
        final int length = chars.length;
        int position = 0;
        boolean checkDone = length != 1;
        String decoded;
        while (true) {
            if (!checkDone) {
                int target = position;
                while (true) {
                    final char c = chars[target];
                    int key;
                    switch (position % 5) {
                        case 0: {
                            key = 41;
                            break;
                        }
                        case 1: {
                            key = 54;
                            break;
                        }
                        case 2: {
                            key = 36;
                            break;
                        }
                        case 3: {
                            key = 95;
                            break;
                        }
                        default: {
                            key = 69;
                            break;
                        }
                    }
                    chars[target] = (char)(c ^ key);
                    ++position;
                    if (length != 0) {
                        break;
                    }
                    target = length;
                }
                checkDone = true;
                continue;
            }
            if (length <= position) {
                decoded = new String(chars).intern();
                break;
            }
            checkDone = false;
        }
        s = decoded;
    }
}
