package unnamed;

import java.util.List;

/** Stand-in for the base game's texture metadata section: the mipmap levels a texture has its own images for. */
public class AnimationMetadata implements Io {
    private final List<Integer> frames;

    public AnimationMetadata(List<Integer> frames) { this.frames = frames; }

    public List<Integer> getFrames() { return frames; }
}
