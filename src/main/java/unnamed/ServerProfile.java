/*
 * Stores a named server entry and converts it to and from CompoundTag. toNbt always writes name
 * and address, writes title only when it is set, and writes a boolean flag only for ENABLED or
 * DISABLED; fromNbt reverses this and maps a missing flag to UNKNOWN. Tag names come from the keys
 * array filled once in the static initializer. copyFrom copies the same four stored values.
 */
package unnamed;

public class ServerProfile {
    /**
     * Index 0 holds the default category; 1 name, 2 status flag, 3 title and 4 address are tag
     * names.
     */
    private static final String[] keys;
    /**
     * Three states; UNKNOWN is the default and is written as no flag at all.
     */
    private ProfileStatus status = ProfileStatus.UNKNOWN;
    public String comment;
    public String owner;
    public long timestamp;
    public String address;
    public String name;
    public String label;
    public String category;
    public boolean enabled;
    public int version;
    /**
     * May be null; a null title is left out of the NBT.
     */
    private String title;
    private static final String tag;

    public CompoundTag toNbt() {
        CompoundTag compound = new CompoundTag();
        compound.putString(ServerProfile.keys[1], this.name);
        compound.putString(ServerProfile.keys[4], this.address);
        if (this.title != null) {
            compound.putString(ServerProfile.keys[3], this.title);
        }

        // UNKNOWN writes nothing, so a round trip through fromNbt restores UNKNOWN.
        if (this.status == ProfileStatus.ENABLED) {
            compound.putBoolean(ServerProfile.keys[2], true);
        }

        if (this.status == ProfileStatus.DISABLED) {
            compound.putBoolean(ServerProfile.keys[2], false);
        }

        return compound;
    }

    public ServerProfile(String name, String address) {
        // Version and category are set only here; neither the NBT methods nor copyFrom touch them.
        this.version = 47;
        this.category = ServerProfile.keys[0];
        this.name = name;
        this.address = address;
    }

    public ProfileStatus getStatus() {
        return this.status;
    }

    public void setStatus(ProfileStatus status) {
        this.status = status;
    }

    public static ServerProfile fromNbt(CompoundTag compound) {
        ServerProfile profile = new ServerProfile(compound.getString(ServerProfile.keys[1]), compound.getString(ServerProfile.keys[4]));
        // In the NBT format, type 8 is string; a title stored under another type is ignored.
        if (compound.contains(ServerProfile.keys[3], 8)) {
            profile.setTitle(compound.getString(ServerProfile.keys[3]));
        }

        // Type 1 is byte, which is how NBT stores booleans.
        if (compound.contains(ServerProfile.keys[2], 1)) {
            if (compound.getBoolean(ServerProfile.keys[2])) {
                profile.setStatus(ProfileStatus.ENABLED);
            } else {
                profile.setStatus(ProfileStatus.DISABLED);
            }
        } else {
            profile.setStatus(ProfileStatus.UNKNOWN);
        }

        return profile;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Copies address, name, status and title only; version, category and other public fields keep
     * their values.
     */
    public void copyFrom(ServerProfile profile) {
        this.address = profile.address;
        this.name = profile.name;
        this.setStatus(profile.getStatus());
        this.title = profile.title;
    }

    // XOR-decodes the tag first, then the five keys in order
    static {
        String[] values = new String[5];
        String decodedTag = null;

        // Six passes: step 0 yields the tag, and steps 1 to 5 fill values 0 to 4.
        for (int step = 0; step < 6; step++) {
            char[] chars = "".toCharArray();
            int length = chars.length;
            int index = 0;
            boolean checkLength = length != 1;
            String decoded;

            while (true) {
                if (!checkLength) {
                    char c = chars[index];
                    int key;
                    // The key cycles by index % 5; index 4 uses the default case.
                    switch (index % 5) {
                        case 0:
                            key = 82;
                            break;
                        case 1:
                            key = 22;
                            break;
                        case 2:
                            key = 21;
                            break;
                        case 3:
                            key = 126;
                            break;
                        default:
                            key = 42;
                            break;
                    }

                    chars[index] = (char) (c ^ key);
                    index++;
                    checkLength = true;
                    continue;
                }

                if (length <= index) {
                    decoded = new String(chars).intern();
                    break;
                }

                checkLength = false;
            }

            if (step == 0) {
                decodedTag = decoded;
            } else {
                values[step - 1] = decoded;
            }
        }

        tag = decodedTag;
        keys = values;
    }
}
