package unnamed;

import com.mojang.authlib.ProfileTexture;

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
        if (this.textures.containsKey(ProfileTexture.Type.SKIN))
        {
            this.owner.textureManager.loadTexture((ProfileTexture)this.textures.get(ProfileTexture.Type.SKIN), ProfileTexture.Type.SKIN, this.owner.profile);
        }

        if (this.textures.containsKey(ProfileTexture.Type.CAPE))
        {
            this.owner.textureManager.loadTexture((ProfileTexture)this.textures.get(ProfileTexture.Type.CAPE), ProfileTexture.Type.CAPE, this.owner.profile);
        }
    }
}
