/*
 * Builds a layered scene of model parts from a JSON description, and rejects input that lacks
 * required fields by throwing JsonParseException. parseScene checks the scene's type and size,
 * then walks the layers array in order. While it walks, it keeps a map of layers by id so that
 * later layers can take missing keys from earlier ones. Each layer goes through parseLayer, which
 * reads its blend mode and scale and hands the body to parseNode. parseNode builds a ModelPart
 * tree recursively, and every node in one layer shares that layer's LayerConfig.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LayoutParser {
	private static JsonParser parser;
	/**
	 * JSON key and type names, shared as public constants so other code can refer to the same
	 * fields.
	 */
	public static final String nameKey;
	public static final String sizeKey;
	public static final String transparentKey;
	public static final String layersKey;
	public static final String idKey;
	public static final String templateKey;
	public static final String typeKey;
	public static final String modeKey;
	public static final String positionFlagsKey;
	public static final String mirrorFlagsKey;
	public static final String positionKey;
	public static final String rotationKey;
	public static final String scaleKey;
	public static final String boxesKey;
	public static final String overlaysKey;
	public static final String childKey;
	public static final String childrenKey;
	public static final String textureOffsetKey;
	public static final String boxKey;
	public static final String sceneType;
	public static final String inflateKey;
	public static final String layerType;
	/**
	 * Warning and error texts, picked by index; parseMode also compares mode names against seven
	 * of them.
	 */
	private static final String[] messages;

	static {
		typeKey = decode("");
		transparentKey = decode("");
		textureOffsetKey = decode("");
		sceneType = decode("");
		mirrorFlagsKey = decode("");
		overlaysKey = decode("");
		childKey = decode("");
		nameKey = decode("");
		rotationKey = decode("");
		childrenKey = decode("");
		templateKey = decode("");
		positionFlagsKey = decode("");
		modeKey = decode("");
		scaleKey = decode("");
		sizeKey = decode("");
		boxKey = decode("");
		positionKey = decode("");
		inflateKey = decode("");
		layerType = decode("");
		boxesKey = decode("");
		idKey = decode("");
		layersKey = decode("");

		String[] strings = new String[15];
		strings[0] = decode("");
		strings[1] = decode("");
		strings[2] = decode("");
		strings[3] = decode("");
		strings[4] = decode("");
		strings[5] = decode("");
		strings[6] = decode("");
		strings[7] = decode("");
		strings[8] = decode("");
		strings[9] = decode("");
		strings[10] = decode("");
		strings[11] = decode("");
		strings[12] = decode("");
		strings[13] = decode("");
		strings[14] = decode("");
		messages = strings;
		parser = new JsonParser();
	}

	// XOR-decodes an embedded string with a five-value repeating key.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int pos = 0; pos < chars.length; ++pos) {
			int key;
			switch (pos % 5) {
				case 0:
					key = 87;
					break;
				case 1:
					key = 40;
					break;
				case 2:
					key = 37;
					break;
				case 3:
					key = 12;
					break;
				default:
					key = 88;
			}

			chars[pos] = (char) (chars[pos] ^ key);
		}
		// Interning makes every equal decoded string the same instance.
		return new String(chars).intern();
	}

	/**
	 * Requires a type equal to sceneType and a two-int size. Transparency defaults to false.
	 * Layers become entries in array order, and any layer whose type is rejected is dropped rather
	 * than failing the scene.
	 */
	public static ModifierRegistry parseScene(JsonObject json) {
		int flag = Config.controlFlag;
		String type = JsonUtils.getString(json, typeKey);
		if (!GameUtils.objectsEqual(type, sceneType)) {
			throw new JsonParseException(messages[2] + type);
		} else {
			int[] inputSize = JsonUtils.getIntArray(json.get(sizeKey), 2);
			// The size and the layers array are required; without either the whole scene fails
			// with a JsonParseException.
			requireNonNull(inputSize, messages[6]);
			Dimension inputDimension = new Dimension(inputSize[0], inputSize[1]);
			boolean inputTransparent = JsonUtils.getBooleanOrDefault(json, transparentKey, false);
			JsonArray layers = (JsonArray) json.get(layersKey);
			requireNonNull(layers, messages[5]);
			// Maps layer ids to their already merged JSON. Only layers earlier in the array can
			// serve as templates, because a layer is registered only after it is read.
			HashMap<String, JsonObject> layerTemplates = new HashMap();
			ArrayList<ModifierEntry> inputLayers = new ArrayList();
			new ArrayList();

			for (int i = 0; i < layers.size(); ++i) {
				JsonObject layerJson = (JsonObject) layers.get(i);
				String layerTemplate = JsonUtils.getString(layerJson, templateKey);
				// Copies into this layer only the template keys it does not already have, so the
				// layer's own values always win. The merge writes into the caller's JSON object
				// itself.
				if (layerTemplate != null) {
					JsonObject rootTemplate = (JsonObject) layerTemplates.get(layerTemplate);
					if (rootTemplate == null) {
						GameUtils.warn(messages[3] + layerTemplate);

						if (flag == 0) {
							continue;
						}
					}

					Iterator layerTemplateItr = rootTemplate.entrySet().iterator();

					while (layerTemplateItr.hasNext()) {
						Map.Entry<String, JsonElement> e = (Map.Entry) layerTemplateItr.next();
						boolean has = layerJson.has((String) e.getKey());
						if (flag != 0) {
							break;
						}

						if (!has) {
							layerJson.add((String) e.getKey(), (JsonElement) e.getValue());
						}

						if (flag != 0) {
							break;
						}
					}
				}

				String layerId = JsonUtils.getString(layerJson, idKey);
				if (layerId != null) {
					// A duplicate id only logs a warning, and the first layer with that id stays
					// the template.
					if (layerTemplates.containsKey(layerId)) {
						GameUtils.warn(messages[4] + layerId);
					} else {
						// Stores the layer after its template merge, so a layer that uses this one
						// as a template also receives the keys this one inherited.
						layerTemplates.put(layerId, layerJson);
					}
				}

				ModifierEntry inputLayer = parseLayer(layerJson, inputDimension);
				if (inputLayer != null) {
					inputLayers.add(inputLayer);
				}

				if (flag != 0) {
					break;
				}
			}

			ModifierEntry[] inputLayerArray = (ModifierEntry[]) inputLayers.toArray(new ModifierEntry[inputLayers.size()]);
			return new ModifierRegistry(inputDimension, inputTransparent, inputLayerArray);
		}
	}

	private static void requireNonNull(Object value, String msg) {
		if (value == null) {
			throw new JsonParseException(msg);
		}
	}

	/**
	 * Splits at the first character with code 58. For "a:b", "a" becomes the domain and "b" the
	 * path. A string without that character goes whole to the one-argument constructor.
	 */
	private static ResourceLocation parseRef(String ref) {
		int sep = ref.indexOf(58);
		if (sep < 0) {
			return new ResourceLocation(ref);
		} else {
			String domain = ref.substring(0, sep);
			String path = ref.substring(sep + 1);
			return new ResourceLocation(domain, path);
		}
	}

	/**
	 * Turns a mode name into one of seven codes from 0 to 6. A missing name and the name at
	 * messages[10] both give 0. An unknown name logs a warning and also falls back to 0.
	 */
	private static int parseMode(String name) {
		if (name == null) {
			return 0;
		} else if (name.equals(messages[10])) {
			return 0;
		} else if (name.equals(messages[12])) {
			return 1;
		} else if (name.equals(messages[14])) {
			return 2;
		} else if (name.equals(messages[13])) {
			return 3;
		} else if (name.equals(messages[11])) {
			return 4;
		} else if (name.equals(messages[7])) {
			return 5;
		} else if (name.equals(messages[8])) {
			return 6;
		} else {
			GameUtils.warn(messages[9] + name);
			return 0;
		}
	}

	/**
	 * Returns null, after a warning, when the type is not layerType, and parseScene then skips the
	 * layer. Scale defaults to 1.0, and the layer's model takes its width and height from the
	 * scene size.
	 */
	private static ModifierEntry parseLayer(JsonObject json, Dimension objectDims) {
		String layerType = JsonUtils.getString(json, typeKey);
		if (!GameUtils.objectsEqual(layerType, LayoutParser.layerType)) {
			GameUtils.warn(messages[2] + layerType);
			return null;
		} else {
			int inputMode = parseMode(JsonUtils.getString(json, modeKey));
			float inputScale = JsonUtils.getFloatOrDefault(json, scaleKey, 1.0F);
			LayerConfig inputModel = new LayerConfig();
			inputModel.width = objectDims.width;
			inputModel.height = objectDims.height;
			ModelPart layerRoot = parseNode(json, inputModel);
			return new ModifierEntry(inputMode, inputScale, layerRoot);
		}
	}

	/**
	 * Reads this node's own flip and mirror flags, position, rotation, boxes and overlays, then
	 * recurses into the single child and the children array. Flags are not handed down, so each
	 * child reads its own. Position and rotation each default to three zeros.
	 */
	private static ModelPart parseNode(JsonObject json, EntityModel model) {
		int flag = Config.controlFlag;
		ModelPart node = new ModelPart(model);
		// The flags string is lowercased, so matching ignores case.
		String flagsInput = JsonUtils.getStringOrDefault(json, positionFlagsKey, "").toLowerCase();
		boolean flipX = flagsInput.contains("");
		boolean flipY = flagsInput.contains("");
		boolean flipZ = flagsInput.contains("");
		float[] positionInput = JsonUtils.getFloatArrayOrDefault(json.get(positionKey), 3, new float[3]);
		// Flipping an axis negates that axis's position value.
		if (flipX) {
			positionInput[0] = -positionInput[0];
		}

		if (flipY) {
			positionInput[1] = -positionInput[1];
		}

		if (flipZ) {
			positionInput[2] = -positionInput[2];
		}

		float[] rotationInput = JsonUtils.getFloatArrayOrDefault(json.get(rotationKey), 3, new float[3]);

		// degrees to radians
		int boxCount = 0;
		do {
			if (boxCount >= rotationInput.length) {
				if (flipX) {
					rotationInput[0] = -rotationInput[0];
				}
				break;
			}

			// Converts degrees to radians. For example, 90 gives 90 / 180 × 3.1415927 ≈ 1.5707964.
			// The X rotation is negated after the loop has converted all three values.
			rotationInput[boxCount] = rotationInput[boxCount] / 180.0F * 3.1415927F;
			++boxCount;
		} while (flag == 0);

		if (flipY) {
			rotationInput[1] = -rotationInput[1];
		}

		if (flipZ) {
			rotationInput[2] = -rotationInput[2];
		}

		node.setPosition(positionInput[0], positionInput[1], positionInput[2]);
		node.rotateAngleX = rotationInput[0];
		node.rotateAngleY = rotationInput[1];
		node.rotateAngleZ = rotationInput[2];
		flagsInput = JsonUtils.getStringOrDefault(json, mirrorFlagsKey, "").toLowerCase();
		boolean mirrorBoxes = flagsInput.contains("");
		boolean mirror = flagsInput.contains("");
		if (mirrorBoxes) {
			node.mirrorBoxes = true;
		}

		if (mirror) {
			node.mirrored = true;
		}

		// Each box needs a two-int texture offset and six floats: origin x, y, z, then size x, y,
		// z. Either one missing throws.
		JsonArray boxesJson = json.getAsJsonArray(boxesKey);
		if (boxesJson != null) {
			for (boxCount = 0; boxCount < boxesJson.size(); ++boxCount) {
				JsonObject boxjson = boxesJson.get(boxCount).getAsJsonObject();
				int[] textureOffsetInput = JsonUtils.getIntArray(boxjson.get(textureOffsetKey), 2);
				if (textureOffsetInput == null) {
					throw new JsonParseException(messages[0]);
				}

				float[] boxInput = JsonUtils.getFloatArray(boxjson.get(boxKey), 6);
				if (boxInput == null) {
					throw new JsonParseException(messages[1]);
				}

				if (flipX) {
					// Mirrors the box across the axis so that it still spans the same width. For
					// example, x = 2 with width 4 covers 2 to 6; flipped, the origin becomes −2 −
					// 4 = −6, so the box covers −6 to −2.
					boxInput[0] = -boxInput[0] - boxInput[3];
				}

				if (flipY) {
					boxInput[1] = -boxInput[1] - boxInput[4];
				}

				if (flipZ) {
					boxInput[2] = -boxInput[2] - boxInput[5];
				}

				float delta = JsonUtils.getFloatOrDefault(boxjson, inflateKey, 0.0F);
				// The texture offset is set again before each box, so every box uses its own
				// offset. The sizes are cast to int, which truncates any fraction.
				node.setTextureOffset(textureOffsetInput[0], textureOffsetInput[1]);
				node.addInflatedBox(boxInput[0], boxInput[1], boxInput[2], (int) boxInput[3], (int) boxInput[4], (int) boxInput[5], delta);
				if (flag != 0) {
					break;
				}
			}
		}

		// Overlays follow exactly the same rules as boxes but are added with addOverlayBox.
		JsonArray overlaysJson = json.getAsJsonArray(overlaysKey);
		if (overlaysJson != null) {
			for (boxCount = 0; boxCount < overlaysJson.size(); ++boxCount) {
				JsonObject overlayjson = overlaysJson.get(boxCount).getAsJsonObject();
				int[] textureOffsetInput = JsonUtils.getIntArray(overlayjson.get(textureOffsetKey), 2);
				if (textureOffsetInput == null) {
					throw new JsonParseException(messages[0]);
				}

				float[] boxInput = JsonUtils.getFloatArray(overlayjson.get(boxKey), 6);
				if (boxInput == null) {
					throw new JsonParseException(messages[1]);
				}

				if (flipX) {
					boxInput[0] = -boxInput[0] - boxInput[3];
				}

				if (flipY) {
					boxInput[1] = -boxInput[1] - boxInput[4];
				}

				if (flipZ) {
					boxInput[2] = -boxInput[2] - boxInput[5];
				}

				float delta = JsonUtils.getFloatOrDefault(overlayjson, inflateKey, 0.0F);
				node.setTextureOffset(textureOffsetInput[0], textureOffsetInput[1]);
				node.addOverlayBox(boxInput[0], boxInput[1], boxInput[2], (int) boxInput[3], (int) boxInput[4], (int) boxInput[5], delta);
				if (flag != 0) {
					break;
				}
			}
		}

		// A single child and a list of children can both be given; all of them are attached to
		// this node.
		JsonObject child = (JsonObject) json.get(childKey);
		if (child != null) {
			ModelPart childNode = parseNode(child, model);
			node.addChild(childNode);
		}

		JsonArray children = (JsonArray) json.get(childrenKey);
		if (children != null) {
			for (int i = 0; i < children.size(); ++i) {
				JsonObject childjson = (JsonObject) children.get(i);
				ModelPart childNode = parseNode(childjson, model);
				node.addChild(childNode);
				if (flag != 0) {
					break;
				}
			}
		}

		return node;
	}
}
