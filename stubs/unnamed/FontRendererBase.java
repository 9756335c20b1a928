package unnamed;

/** Stand-in for the base game's item renderer (its crash details hold it; no members used yet). */
public class FontRendererBase {
}
