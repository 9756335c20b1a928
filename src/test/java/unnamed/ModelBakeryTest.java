package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.vecmath.Vector3f;
import org.junit.jupiter.api.Test;

/** Block and item models: JSON parts read, faces and UVs baked and rotated, an item model built from its layer sprite. */
class ModelBakeryTest {

    private static float f(int[] data, int i) { return Float.intBitsToFloat(data[i]); }

    private static Resource sprite(int size, int atlasX) {
        Resource sprite = new Resource("s");
        sprite.setWidth(size);
        sprite.setHeight(size);
        sprite.initSprite(256, 256, atlasX, 0, false);
        return sprite;
    }

    @Test
    void jsonDisplayTransformsAreRead() {
        Gson gson = new GsonBuilder().registerTypeAdapter(Part.class, new Vector3fTransformDeserializer())
                .registerTypeAdapter(QuadPart.class, new QuadPartDeserializer()).create();
        // the keys are hidden strings (empty here): the one key gives rotation, translation (in 16ths) and scale
        QuadPart transforms = gson.fromJson("{\"\": {\"\": [8, 16, 0]}}", QuadPart.class);
        assertEquals(new Vector3f(8, 16, 0), transforms.gui.rotation);
        assertEquals(new Vector3f(0.5F, 1.0F, 0.0F), transforms.thirdPerson.translation);
        assertEquals(new Vector3f(8, 16, 0), transforms.head.scale);
        assertThrows(com.google.gson.JsonParseException.class, () -> gson.fromJson("{\"\": [1, 2]}", Part.class));

        // block-state variants: one variant or a list of them under each state name
        GroupList states = new GsonBuilder().registerTypeAdapter(GroupList.class, new GroupListDeserializer()).create()
                .fromJson("{\"\": {\"normal\": {\"model\": \"stone\"}, \"axis=x\": [{\"model\": \"log\", \"x\": 90, \"y\": 90}, {\"model\": \"log2\"}]}}", GroupList.class);
        assertEquals(2, states.size());
        assertEquals("stone", states.getGroup("normal").entries.get(0).model);
        assertEquals(90, states.getGroup("axis=x").entries.get(0).y);
        assertEquals("log2", states.getGroup("axis=x").entries.get(1).model);
    }

    @Test
    void elementFacesAreBakedWithUvsAndRotations() {
        Map<Direction2, BlockFace> faces = new HashMap<Direction2, BlockFace>();
        faces.put(Direction2.UP, new BlockFace(null, 1, "#all", new FaceUv(null, 0)));
        faces.put(Direction2.SOUTH, new BlockFace(null, -1, "#all", new FaceUv(null, 90)));
        FaceTextureMapper element = new FaceTextureMapper(new Vector3f(0, 0, 0), new Vector3f(16, 8, 16), faces, null, false);
        // the element fills in the UVs its faces left out from its own bounds
        assertArrayEquals(new float[] {0, 0, 16, 16}, faces.get(Direction2.UP).faceUv.uvs);
        assertArrayEquals(new float[] {0, 8, 16, 16}, faces.get(Direction2.SOUTH).faceUv.uvs);

        Resource sprite = sprite(16, 16);
        BlockModelBaker baker = new BlockModelBaker();
        BakedQuad up = baker.bakeQuad(element.min, element.max, faces.get(Direction2.UP), sprite, Direction2.UP, ModelRotation.X0_Y0, null, false, true);
        int[] d = up.getVertexData();
        assertEquals(Direction2.UP, up.getFace());
        assertEquals(1, up.getTintIndex());
        assertEquals(-1, d[3]); // full light on top
        assertEquals(0.5F, f(d, 1), 1e-6F);
        assertEquals(0.0F, f(d, 0), 1e-6F);
        assertEquals(1.0F, f(d, 14), 1e-6F);
        assertEquals(sprite.getMinU(), f(d, 4), 1e-6F);
        assertEquals(sprite.getMaxU(), f(d, 18), 1e-6F);

        // the south face's UV turned a quarter: its first vertex takes the second corner's UV
        BakedQuad south = baker.bakeQuad(element.min, element.max, faces.get(Direction2.SOUTH), sprite, Direction2.SOUTH, ModelRotation.X0_Y0, null, false, true);
        assertEquals(sprite.getMaxV(), f(south.getVertexData(), 5), 1e-6F);
        assertEquals(0xFFCCCCCC, south.getVertexData()[3]);

        // a model turned 90 degrees about x: the top face points north, its vertices moved with it
        BakedQuad turned = baker.bakeQuad(element.min, element.max, faces.get(Direction2.UP), sprite, Direction2.UP, ModelRotation.X90_Y0, null, false, true);
        assertEquals(Direction2.NORTH, turned.getFace());
        assertEquals(0xFFCCCCCC, turned.getVertexData()[3]);

        // an element turned 45 degrees about y with rescale: the middle plane reaches the block's corners
        Map<Direction2, BlockFace> cross = new HashMap<Direction2, BlockFace>();
        cross.put(Direction2.SOUTH, new BlockFace(null, -1, "#cross", new FaceUv(null, 0)));
        ElementRotation diagonal = new ElementRotation(new Vector3f(0.5F, 0.5F, 0.5F), VariantType.Y, 45.0F, true);
        FaceTextureMapper plane = new FaceTextureMapper(new Vector3f(0, 0, 8), new Vector3f(16, 16, 8), cross, diagonal, false);
        BakedQuad diagonalQuad = baker.bakeQuad(plane.min, plane.max, cross.get(Direction2.SOUTH), sprite, Direction2.SOUTH, ModelRotation.X0_Y0, diagonal, false, false);
        int[] p = diagonalQuad.getVertexData();
        assertEquals(0, diagonalQuad.getFace().getOffsetY()); // its face is the nearest horizontal one
        assertEquals(0.0F, f(p, 0), 1e-5F);
        assertEquals(1.0F, f(p, 2), 1e-5F);
        assertEquals(1.0F, f(p, 14), 1e-5F);
        assertEquals(0.0F, f(p, 16), 1e-5F);
        assertEquals(-1, p[3]); // unshaded

        // the UV remapper takes the UVs again from the baked positions
        BakedQuad remapped = new QuadUvRemapper(up, sprite(16, 48));
        assertEquals(48 / 256.0F, f(remapped.getVertexData(), 4), 1e-6F);
    }

    @Test
    void itemModelIsBuiltFromItsLayerSprite() {
        final Resource sprite = sprite(4, 0);
        int[] pixels = new int[16];
        pixels[2 * 4 + 1] = 0xFF00FF00; // one opaque pixel at x 1, y 2
        List<int[][]> frames = new ArrayList<int[][]>();
        frames.add(new int[][] {pixels});
        sprite.setFrameData(frames);
        TextureMap atlas = new TextureMap("textures") {
            @Override public Resource getSprite(String name) { return sprite; }
        };
        Map<String, String> textures = new HashMap<String, String>();
        textures.put("", "items/gem");
        BlockModel item = new LayerModelBuilder().buildModel(atlas, new BlockModel(new ArrayList(), textures, false, false, QuadPart.DEFAULT));
        // the layer names are hidden strings (all empty here): each of the five layers finds the one texture,
        // and gives a front/back slab plus one side face per edge of the opaque pixel
        assertEquals(5 * 5, item.elements.size());
        FaceTextureMapper slab = (FaceTextureMapper) item.elements.get(0);
        assertEquals(new Vector3f(16, 16, 8.5F), slab.max);
        assertArrayEquals(new float[] {16, 0, 0, 16}, ((BlockFace) slab.faceUvs.get(Direction2.NORTH)).faceUv.uvs);
        FaceTextureMapper top = (FaceTextureMapper) item.elements.get(1);
        BlockFace topFace = (BlockFace) top.faceUvs.get(Direction2.UP);
        assertEquals(new Vector3f(4, 8, 7.5F), top.min);
        assertEquals(new Vector3f(8, 8, 8.5F), top.max);
        assertArrayEquals(new float[] {4, 32 / 3.0F, 8, 32 / 3.0F}, topFace.faceUv.uvs, 1e-5F); // v spans height - 1 along the edge
        assertEquals(4, ((BlockFace) ((FaceTextureMapper) item.elements.get(24)).faceUvs.values().iterator().next()).tintIndex);
        assertNull(new LayerModelBuilder().buildModel(atlas, new BlockModel(new ArrayList(), new HashMap(), false, false, QuadPart.DEFAULT)));
    }

    @Test
    void itemMesherFindsTheModelOfAStack() {
        ModelMesher manager = new ModelMesher();
        ItemModelMapper mesher = new ItemModelMapper(manager);
        SimpleBakedModel apple = new SimpleBakedModel(new ArrayList(), false, false, new Resource("apple"), QuadPart.DEFAULT);
        SimpleBakedModel fallback = new SimpleBakedModel(new ArrayList(), false, false, new Resource("any"), QuadPart.DEFAULT);
        manager.putModel(new Packet("items/apple", "inventory"), apple);
        manager.putModel(new Packet("", ""), fallback);
        mesher.register(Items.APPLE, 2, new Packet("items/apple", "INVENTORY"));
        assertSame(apple, mesher.getModelForStack(new ItemStack(Items.APPLE, 1, 2)));
        assertEquals("apple", mesher.getModelMeta(Items.APPLE, 2).getName());
        // another meta has no model of its own and no mesh definition: the missing model
        assertSame(manager.getMissingModel(), mesher.getModelForStack(new ItemStack(Items.APPLE, 1, 3)));
        // a damageable stack looks up meta 0 whatever its damage; its mesh definition names the model
        mesher.registerOverride(Items.IRON_AXE, new ItemSupplier(mesher));
        assertSame(fallback, mesher.getModelForStack(new ItemStack(Items.IRON_AXE, 1, 17)));
        mesher.register(Items.IRON_AXE, 0, new Packet("items/apple", "inventory"));
        assertSame(apple, mesher.getModelForStack(new ItemStack(Items.IRON_AXE, 1, 17)));
    }

    @Test
    void blockStatesAreMappedToModelLocations() throws Exception {
        DropTableRegistry mappers = new DropTableRegistry();
        mappers.register(Blocks.GLASS, new PacketFactory(new BlockModelShapes()));
        mappers.exclude(Blocks.AIR);
        java.lang.reflect.Constructor<KeyBuilder> named = KeyBuilder.class.getDeclaredConstructor(StateProperty.class, String.class, List.class);
        named.setAccessible(true);
        mappers.register(Blocks.GOLDEN_RAIL, named.newInstance(RedstoneWire2.SHAPE, "_rail", java.util.Collections.singletonList(RedstoneWire2.POWERED)));
        mappers.register(Blocks.DETECTOR_RAIL, named.newInstance(null, "_on", new ArrayList()));
        Map models = mappers.resolveAll();
        assertFalse(models.containsKey(Blocks.AIR.getDefaultState()));
        // every other block by default: its registry name, variant from its properties ("normal" without)
        assertEquals(new Packet("cobblestone", "normal"), models.get(Blocks.COBBLESTONE.getDefaultState()));
        assertTrue(((Packet) models.get(Blocks.RAIL.getDefaultState())).getVariant().endsWith("=north_south"));
        // a fixed mapper names one location (hidden strings: empty) for every state
        assertEquals(new Packet("", ""), models.get(Blocks.GLASS.getDefaultState()));
        // a named mapper takes the file name from one property's value, leaves it and the ignored ones out of the variant
        Packet ascending = (Packet) models.get(Blocks.GOLDEN_RAIL.getDefaultState().withValue(RedstoneWire2.SHAPE, RailDirection.ASCENDING_WEST).withValue(RedstoneWire2.POWERED, true));
        assertEquals(new Packet(RedstoneWire2.SHAPE.getName(RailDirection.ASCENDING_WEST) + "_rail", "normal"), ascending);
        // without a property: the registry name and the suffix
        assertEquals(new Packet("detector_rail_on", "normal"), models.get(Blocks.DETECTOR_RAIL.getDefaultState()));
    }
}
