package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;

import java.util.UUID;

/** Stand-in for the auth library's player profile: id, name and signed properties. */
public class GameProfile {
    private final UUID id;
    private final String name;
    private final PropertyMap properties = new PropertyMap();

    /**
     * Both id and name may be null here, unlike the auth library, whose constructor throws when
     * both are blank.
     */
    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() { return this.id; }

    public String getName() { return this.name; }

    public PropertyMap getProperties() { return this.properties; }

    /** True when both the id and the name are known. */
    public boolean isComplete() { return this.id != null && this.name != null && !this.name.isEmpty(); }

    @Override
    public String toString() { return "GameProfile[" + this.id + "," + this.name + "]"; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GameProfile)) return false;
        GameProfile profile = (GameProfile) other;
        return (this.id == null ? profile.id == null : this.id.equals(profile.id))
                && (this.name == null ? profile.name == null : this.name.equals(profile.name));
    }

    @Override
    public int hashCode() {
        return 31 * (this.id != null ? this.id.hashCode() : 0) + (this.name != null ? this.name.hashCode() : 0);
    }
}
