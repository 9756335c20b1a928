package com.mojang.authlib;

/** Stand-in for the auth library's profile texture: the address of a skin or cape image. */
public class ProfileTexture {
    /** Which texture of a profile. */
    public enum Type { SKIN, CAPE }

    private final String url;

    /**
     * Takes only the address, unlike the auth library's texture, which also takes a metadata map.
     */
    public ProfileTexture(String url) { this.url = url; }

    public String getUrl() { return url; }

    /** The file name part of the address, which names the texture. */
    public String getHash() { return url.substring(url.lastIndexOf('/') + 1); }
}
