/*
 * Builds a thin extruded block model from the layered textures of another model. Each present
 * layer name yields a one-unit-thick front and back slab, plus side strips along every border
 * between opaque and transparent pixels of its sprite. buildModel walks the layer names and
 * buildFaces makes the slab. buildSideQuads turns edge spans into quads; those spans come from
 * collectEdges, addEdge, mergeEdge and isTransparent scanning the sprite's pixels. The names list
 * fixes layer order, and its first entry doubles as the fallback for the second texture key.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.vecmath.Vector3f;

public class LayerModelBuilder
{
    /**
     * Layer texture names in order. The index into this list becomes the layer index given to
     * every face built for that name.
     */
    public static final List names;
    private static final String tag;
    private static final String[] textureKeys;

    static
    {
        tag = decode("");
        textureKeys = new String[] {decode(""), decode("")};
        // names[0] is the same string as textureKeys[0], which buildModel relies on when filling
        // the textureKeys[1] fallback.
        names = Lists.newArrayList(textureKeys[0], decode(""), decode(""), decode(""), decode(""));
    }

    // Undoes the XOR applied to the embedded strings
    private static String decode(String encoded)
    {
        // Each character is XORed with a key picked by its index modulo 5. The same call undoes
        // itself, and interning shares equal results.
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 102;
                    break;
                default:
                    key = 102;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    /**
     * Returns null when the source model has no texture for names[0]. Otherwise it returns a new
     * model with every layer's parts, the resolved texture map and the source model's four display
     * transforms.
     */
    public BlockModel buildModel(TextureMap textureMapIn, BlockModel blockModel)
    {
        int flowFlag = Config.flowFlag;
        HashMap textures = Maps.newHashMap();
        ArrayList parts = Lists.newArrayList();
        int layer = 0;
        boolean check;

        // With flowFlag zero, layers are taken in order and the walk stops at the first name the
        // source model lacks, so later names are ignored even when present. For example, with
        // names 0 and 2 present, only layer 0 is built.
        while (true)
        {
            if (layer < LayerModelBuilder.names.size())
            {
                String name = (String)LayerModelBuilder.names.get(layer);
                check = blockModel.hasTexture(name);

                if (flowFlag != 0)
                {
                    break;
                }

                if (check || flowFlag != 0)
                {
                    String texture = blockModel.resolveTexture(name);
                    textures.put(name, texture);
                    List faces = this.buildFaces(layer, name, textureMapIn.getSprite(new ResourceLocation(texture).toString()));
                    parts.addAll(faces);
                    ++layer;

                    if (flowFlag == 0)
                    {
                        continue;
                    }
                }
            }

            // buildFaces always adds at least the slab, so parts is empty only when names[0] was
            // missing.
            check = parts.isEmpty();
            break;
        }

        if (check)
        {
            return null;
        }
        else
        {
            // Layer 0 was resolved by this point, so the fallback taken from textureKeys[0] is
            // non-null. textureKeys[1] takes the model's own texture when it has one.
            textures.put(LayerModelBuilder.textureKeys[1], blockModel.hasTexture(LayerModelBuilder.textureKeys[1]) ? blockModel.resolveTexture(LayerModelBuilder.textureKeys[1]) : (String)textures.get(LayerModelBuilder.textureKeys[0]));
            return new BlockModel(parts, textures, false, false, new QuadPart(blockModel.getThirdPersonTransform(), blockModel.getFirstPersonTransform(), blockModel.getHeadTransform(), blockModel.getGuiTransform()));
        }
    }

    private List buildFaces(int layer, String name, Resource sprite)
    {
        HashMap faces = Maps.newHashMap();
        // The front face runs u from 0 to 16 and the back face runs it from 16 to 0, mirroring it
        // relative to the front.
        faces.put(Direction2.SOUTH, new BlockFace((Direction2)null, layer, name, new FaceUv(new float[] {0.0F, 0.0F, 16.0F, 16.0F}, 0)));
        faces.put(Direction2.NORTH, new BlockFace((Direction2)null, layer, name, new FaceUv(new float[] {16.0F, 0.0F, 0.0F, 16.0F}, 0)));
        ArrayList parts = Lists.newArrayList();
        // A full 16 by 16 box from z 7.5 to 8.5: one unit thick, centred on the block's middle
        // plane.
        parts.add(new FaceTextureMapper(new Vector3f(0.0F, 0.0F, 7.5F), new Vector3f(16.0F, 16.0F, 8.5F), faces, (ElementRotation)null, true));
        parts.addAll(this.buildSideQuads(sprite, name, layer));
        return parts;
    }

    /**
     * Turns each edge span into a zero-thickness strip in model units. Pixel coordinates scale by
     * 16 / width and 16 / height, and y is flipped because texture rows count downwards while
     * model y goes up.
     */
    private List buildSideQuads(Resource sprite, String name, int layer)
    {
        int flowFlag = Config.flowFlag;
        float width = sprite.getWidth();
        float height = sprite.getHeight();
        ArrayList quads = Lists.newArrayList();

        for (RangeTracker span : (List<RangeTracker>)this.collectEdges(sprite))
        {
            float x1 = 0.0F;
            float y1 = 0.0F;
            float x2 = 0.0F;
            float y2 = 0.0F;
            float u1 = 0.0F;
            float u2 = 0.0F;
            float v1 = 0.0F;
            float v2 = 0.0F;
            float uScale = 0.0F;
            float vScale = 0.0F;
            float min = span.getMin();
            float max = span.getMax();
            float anchor = span.getLimit();
            Owner facing = span.getOwner();

            // Cases 1 and 2 are runs along x at a fixed row, placed at the row's upper or lower
            // pixel edge (anchor or anchor + 1). Cases 3 and 4 are runs along y at a fixed column,
            // at its left or right edge. FacingSwitchMap decides which Owner takes which case.
            switch (FacingSwitchMap.caseIndex[facing.ordinal()])
            {
                case 1:
                    u1 = min;
                    x1 = min;
                    x2 = u2 = max + 1.0F;
                    v1 = anchor;
                    y1 = anchor;
                    v2 = anchor;
                    y2 = anchor;
                    // Worked case 1 on a 16 by 16 sprite with min 3, max 5 and anchor 2: the strip
                    // spans model x 3 to 6 at y 16 - 2 = 14. Its u runs 3 to 6, while v stays at 2
                    // * 16 / 15, about 2.13.
                    uScale = 16.0F / width;
                    vScale = 16.0F / (height - 1.0F);

                    if (flowFlag == 0)
                    {
                        break;
                    }

                case 2:
                    v2 = anchor;
                    v1 = anchor;
                    u1 = min;
                    x1 = min;
                    x2 = u2 = max + 1.0F;
                    y1 = anchor + 1.0F;
                    y2 = anchor + 1.0F;
                    uScale = 16.0F / width;
                    vScale = 16.0F / (height - 1.0F);

                    if (flowFlag == 0)
                    {
                        break;
                    }

                case 3:
                    u1 = anchor;
                    x1 = anchor;
                    u2 = anchor;
                    x2 = anchor;
                    v2 = min;
                    y1 = min;
                    // v1 is max + 1 and v2 is min, so v runs opposite to y along vertical strips.
                    y2 = v1 = max + 1.0F;
                    uScale = 16.0F / (width - 1.0F);
                    vScale = 16.0F / height;

                    if (flowFlag == 0)
                    {
                        break;
                    }

                case 4:
                    u2 = anchor;
                    u1 = anchor;
                    x1 = anchor + 1.0F;
                    x2 = anchor + 1.0F;
                    v2 = min;
                    y1 = min;
                    y2 = v1 = max + 1.0F;
                    uScale = 16.0F / (width - 1.0F);
                    vScale = 16.0F / height;
            }

            // Positions always scale by the full width and height, while uScale and vScale above
            // divide by one less along the strip's fixed axis.
            float xScale = 16.0F / width;
            float yScale = 16.0F / height;
            float left = x1 * xScale;
            float right = x2 * xScale;
            float scaledY1 = y1 * yScale;
            float scaledY2 = y2 * yScale;
            float top = 16.0F - scaledY1;
            float bottom = 16.0F - scaledY2;
            float minU = u1 * uScale;
            float maxU = u2 * uScale;
            float minV = v1 * vScale;
            float maxV = v2 * vScale;
            HashMap faces = Maps.newHashMap();
            // Only the span's own face is set, so each strip renders a single side.
            faces.put(facing.getFace(), new BlockFace((Direction2)null, layer, name, new FaceUv(new float[] {minU, minV, maxU, maxV}, 0)));

            switch (FacingSwitchMap.caseIndex[facing.ordinal()])
            {
                case 1:
                    // Both corners share top, giving a strip with no y extent that spans z 7.5 to
                    // 8.5, matching the slab's thickness.
                    quads.add(new FaceTextureMapper(new Vector3f(left, top, 7.5F), new Vector3f(right, top, 8.5F), faces, (ElementRotation)null, true));

                    if (flowFlag == 0)
                    {
                        break;
                    }

                case 2:
                    quads.add(new FaceTextureMapper(new Vector3f(left, bottom, 7.5F), new Vector3f(right, bottom, 8.5F), faces, (ElementRotation)null, true));

                    if (flowFlag == 0)
                    {
                        break;
                    }

                case 3:
                    // Vertical strips share one x, so the element has no x extent.
                    quads.add(new FaceTextureMapper(new Vector3f(left, top, 7.5F), new Vector3f(left, bottom, 8.5F), faces, (ElementRotation)null, true));

                    if (flowFlag == 0)
                    {
                        break;
                    }

                case 4:
                    quads.add(new FaceTextureMapper(new Vector3f(right, top, 7.5F), new Vector3f(right, bottom, 8.5F), faces, (ElementRotation)null, true));
            }

            if (flowFlag != 0)
            {
                break;
            }
        }

        return quads;
    }

    /**
     * With flowFlag zero, scans every pixel of every frame, reading the first array of each
     * frame's data. Edges from all frames go into one list, so an edge present in any frame gets a
     * strip. A sprite with no frames gives an empty list.
     */
    private List collectEdges(Resource sprite)
    {
        int flowFlag = Config.flowFlag;
        int width = sprite.getWidth();
        int height = sprite.getHeight();
        ArrayList edges = Lists.newArrayList();
        int frame = 0;

        frames:
        while (true)
        {
            int frameCursor = frame;

            frameLoop:
            while (frameCursor < sprite.getFrameCount())
            {
                int[] pixels = sprite.getFrameData(frame)[0];
                int y = 0;

                rows:
                while (true)
                {
                    int rowCursor = y;

                    rowLoop:
                    while (rowCursor < height)
                    {
                        frameCursor = 0;

                        if (flowFlag != 0)
                        {
                            continue frameLoop;
                        }

                        int x = frameCursor;

                        while (x < width)
                        {
                            // rowCursor is reused to hold the pixel's transparency as 1 or 0. The
                            // row loop condition is only rechecked after continue rows resets it
                            // from y.
                            rowCursor = this.isTransparent(pixels, x, y, width, height) ? 1 : 0;

                            if (flowFlag != 0)
                            {
                                continue rowLoop;
                            }

                            boolean opaque = rowCursor == 0;
                            // Each opaque pixel is tested in all four directions, so a lone opaque
                            // pixel surrounded by transparency yields four one-pixel entries.
                            this.addEdge(Owner.UP, edges, pixels, x, y, width, height, opaque);
                            this.addEdge(Owner.DOWN, edges, pixels, x, y, width, height, opaque);
                            this.addEdge(Owner.LEFT, edges, pixels, x, y, width, height, opaque);
                            this.addEdge(Owner.RIGHT, edges, pixels, x, y, width, height, opaque);
                            ++x;

                            if (flowFlag != 0)
                            {
                                break;
                            }
                        }

                        ++y;

                        if (flowFlag != 0)
                        {
                            break;
                        }

                        continue rows;
                    }

                    ++frame;

                    if (flowFlag != 0)
                    {
                        return edges;
                    }

                    continue frames;
                }
            }

            return edges;
        }
    }

    /**
     * Records an edge only on the opaque side of an opaque-to-transparent border. isTransparent
     * treats out-of-range positions as transparent, so opaque pixels on the sprite border always
     * give outer edges.
     */
    private void addEdge(Owner direction, List edges, int[] pixels, int x, int y, int width, int height, boolean isOpaque)
    {
        boolean neighbourTransparent = this.isTransparent(pixels, x + direction.getXOffset(), y + direction.getYOffset(), width, height);

        if (neighbourTransparent && isOpaque)
        {
            this.mergeEdge(edges, direction, x, y);
        }
    }

    /**
     * Groups edge pixels by direction and by their fixed line: the row y for directions
     * Owner.isHorizontal accepts, otherwise the column x. The first matching tracker takes the new
     * position via include. Without a match, a new tracker starts at that position, so each line
     * and direction pair feeds a single tracker.
     */
    private void mergeEdge(List edges, Owner direction, int x, int y)
    {
        int flowFlag = Config.flowFlag;
        RangeTracker match = null;

        for (RangeTracker span : (List<RangeTracker>)edges)
        {
            if (span.getOwner() != direction)
            {
                continue;
            }

            int anchor = Owner.isHorizontal(direction) ? y : x;

            if (span.getLimit() == anchor)
            {
                match = span;
                break;
            }
        }

        int anchor = Owner.isHorizontal(direction) ? y : x;
        int position = Owner.isHorizontal(direction) ? x : y;

        if (match == null)
        {
            edges.add(new RangeTracker(direction, position, anchor));

            if (flowFlag == 0)
            {
                return;
            }
        }

        match.include(position);
    }

    private boolean isTransparent(int[] pixels, int x, int y, int width, int height)
    {
        // Reads alpha from the top byte of an ARGB pixel stored row by row. For example,
        // 0x00FFFFFF is transparent and 0x01000000 is not, and any position outside width by
        // height counts as transparent.
        return x >= 0 && y >= 0 && x < width && y < height ? (pixels[y * width + x] >> 24 & 255) == 0 : true;
    }
}
