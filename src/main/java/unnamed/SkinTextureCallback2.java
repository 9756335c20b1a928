package unnamed;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.util.HashMap;

/**
 * Loads the skin and cape textures of a profile, where present.
 */
class SkinTextureCallback2 implements Runnable {

    final TextureOwner owner;
    final HashMap textures;

    /**
     * Create a new instance.
     * @param owner the owner of the textures
     * @param map the texture map
     */
    SkinTextureCallback2(TextureOwner owner, HashMap map)
    {
        this.owner = owner;
        this.textures = map;
    }

    @Override
    public void run()
    {
        if (this.textures.containsKey(MinecraftProfileTexture.Type.SKIN))
        {
            this.owner.textureManager.loadTexture((MinecraftProfileTexture)this.textures.get(MinecraftProfileTexture.Type.SKIN), MinecraftProfileTexture.Type.SKIN, this.owner.profile);
        }

        if (this.textures.containsKey(MinecraftProfileTexture.Type.CAPE))
        {
            this.owner.textureManager.loadTexture((MinecraftProfileTexture)this.textures.get(MinecraftProfileTexture.Type.CAPE), MinecraftProfileTexture.Type.CAPE, this.owner.profile);
        }
    }
}
