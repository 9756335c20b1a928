package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for one of the base game's crash-report details of a sprite that failed in the atlas. */
public class SpriteAction implements Callable<String> {
    private final TextureMap map;
    private final Resource sprite;

    public SpriteAction(TextureMap map, Resource sprite) {
        this.map = map;
        this.sprite = sprite;
    }

    public String call() {
        return sprite.getName() + " " + sprite.getWidth() + "x" + sprite.getHeight() + " of " + map.getSpriteCount();
    }
}
