package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for one of the base game's crash-report details of a sprite that failed in the atlas. */
public class MissingSpriteAction implements Callable<String> {
    private final TextureMap map;
    private final Resource sprite;

    public MissingSpriteAction(TextureMap map, Resource sprite) {
        this.map = map;
        this.sprite = sprite;
    }

    public String call() {
        return sprite.getName() + " " + sprite.getWidth() + "x" + sprite.getHeight() + " of " + map.getSpriteCount();
    }
}
