/*
 * Event holding a Config, that config's palette index and an x/y/z offset. of overwrites and
 * returns one shared instance, so every holder of an earlier result sees the new values.
 */
package unnamed;

import core.event.bus.api.types.Event;

public final class ChunkContext extends Event {
  public Config context;

  public int palette;

  public int offsetX;
  public int offsetY;
  public int offsetZ;

  public static final ChunkContext INSTANCE = new ChunkContext();

  // Fills and returns the single shared instance.
  public static ChunkContext of(final Config context, final int offsetX, final int offsetY, final int offsetZ) {
    INSTANCE.context = context;
    INSTANCE.palette = PaletteRegistry.INSTANCE.indexOf(context);
    INSTANCE.offsetX = offsetX;
    INSTANCE.offsetY = offsetY;
    INSTANCE.offsetZ = offsetZ;
    return INSTANCE;
  }
}
