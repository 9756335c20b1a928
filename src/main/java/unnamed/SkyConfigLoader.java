/*
 * Loads sky definitions for each dimension ID from numbered properties resources into one static
 * table, then renders them. reload clears the table and refills it through loadConfigs only when
 * GameUtils.isEnabled() is true; otherwise the table stays null. renderSky and hasSkyConfig both
 * read that table, need a detailLevel of at least 8, and index it by
 * world.provider.getRenderDistance().
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * A loader of skies.
 */
public class SkyConfigLoader {
	/**
	 * Internal skies, indexed by dimension ID.
	 */
	private static SkyConfig[][] configs;
	private static final String[] STRINGS;

	// Decodes the obfuscated string constants.
	static {
		String[] strings = new String[6];
		String[] target = strings;
		int slot = 0;
		String encoded = "";
		int step = -1;
		decode: while (true) {
			int current = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int index = 0;
			int limit = length;
			char[] buffer = chars;
			int state;
			if (length == 1) {
				state = 0;
			} else {
				state = 1;
			}
			while (true) {
				if (state == 0) {
					char[] out = buffer;
					int position = index;
					while (true) {
						char c = out[position];
						int key;
						switch (index % 5) {
							case 0:
								key = 117;
								break;
							case 1:
								key = 66;
								break;
							case 2:
								key = 3;
								break;
							case 3:
								key = 96;
								break;
							default:
								key = 36;
								break;
						}
						out[position] = (char) (c ^ key);
						index++;
						if (limit != 0) {
							break;
						}
						out = buffer;
						position = limit;
					}
					state = 1;
					continue;
				}
				if (limit <= index) {
					String decoded = new String(buffer).intern();
					switch (current) {
						case 0:
							target[slot] = decoded;
							target = strings;
							slot = 2;
							encoded = "";
							step = 1;
							continue decode;
						case 1:
							target[slot] = decoded;
							target = strings;
							slot = 3;
							encoded = "";
							step = 2;
							continue decode;
						case 2:
							target[slot] = decoded;
							target = strings;
							slot = 4;
							encoded = "";
							step = 3;
							continue decode;
						case 3:
							target[slot] = decoded;
							target = strings;
							slot = 5;
							encoded = "";
							step = 4;
							continue decode;
						case 4:
							target[slot] = decoded;
							STRINGS = strings;
							configs = null;
							break decode;
						default:
							target[slot] = decoded;
							target = strings;
							slot = 1;
							encoded = "";
							step = 0;
							continue decode;
					}
				}
				state = 0;
			}
		}
	}

	/**
	 * Resets the internal skies.
	 */
	public static void reset() {
		// A null table makes renderSky do nothing and hasSkyConfig return false until the next
		// successful reload.
		SkyConfigLoader.configs = null;
	}

	/**
	 * (Re-)loads the skies.
	 */
	public static void reload() {
		SkyConfigLoader.reset();
		if (GameUtils.isEnabled()) {
			SkyConfigLoader.configs = SkyConfigLoader.loadConfigs();
		}
	}

	private static SkyConfig[][] loadConfigs() {

		// Each of the 10 slots starts as an empty array rather than null, so an ID with no
		// definitions stays an empty array after loading.
		SkyConfig[][] configs = new SkyConfig[10][0];

		String path = STRINGS[0];

		int maxId = -1;
		for (int id = 0; id < configs.length; id++) {
			String dir = new StringBuilder(path).append(id).append(STRINGS[1]).toString();
			List<SkyConfig> configList = new ArrayList<>();

			// Numbering starts at 1 and stops at the first missing resource, whether openResource
			// returns null or throws FileNotFoundException, so any files after a gap in the
			// numbering are never read.
			I:
			for (int index = 1; index < 1000; index++) {
				String str = new StringBuilder(dir).append(index).append(STRINGS[5]).toString();
				try {
					InputStream input = GameUtils.openResource(new ResourceLocation(str));
					if (input == null) {
						break I;
					}

					Properties props = new Properties();
					props.load(input);
					GameUtils.log(new StringBuilder()
							.append(STRINGS[3])
							.append(str)
							.toString());
					// The path passed to SkyConfig is built from the same directory and index as
					// the properties path, but with a different suffix.
					String infoUrl = new StringBuilder(dir).append(index).append(STRINGS[2]).toString();
					SkyConfig sky = new SkyConfig(props, infoUrl);
					// A definition that fails validation or has no pack metadata is dropped, and
					// scanning continues with the next index.
					if (sky.validate(str)) {
						ResourceLocation packId = new ResourceLocation(sky.name);
						PackMeta packMeta = PackUtils.readMeta(packId);
						if (packMeta == null) {
							GameUtils.warn(new StringBuilder()
									.append(STRINGS[4])
									.append(packId)
									.toString());
						} else {
							sky.textureId = packMeta.getTextureId();
							configList.add(sky);
							input.close();
						}
					}
				} catch (FileNotFoundException ignored) {

					break I;
				} catch (IOException e) {
					// Other I/O errors are printed and the loop moves on to the next index instead
					// of stopping.
					e.printStackTrace();
				}
			}
			if (!configList.isEmpty()) {
				SkyConfig[] configArr = configList.toArray(new SkyConfig[configList.size()]);
				configs[id] = configArr;
				// maxId ends as the highest ID with at least one definition; for example,
				// definitions for IDs 0 and 3 give a maxId of 3.
				maxId = id;
			}
		}

		if (maxId < 0) {
			// A null result means no dimension had any valid definition.
			return null;
		} else {
			// The table is trimmed to maxId + 1 slots; with maxId 3, IDs 1 and 2 keep their empty
			// arrays and IDs 4 to 9 are dropped.
			SkyConfig[][] idConfigs = new SkyConfig[maxId + 1][0];

			for (int i = 0; i < idConfigs.length; i++) {
				idConfigs[i] = configs[i];
			}
			return idConfigs;
		}
	}

	/**
	 * Renders the skies at the world.
	 *
	 * @param world          The world
	 * @param resourceManager The resource manager
	 */
	public static void renderSky(World2 world, ResourceManager2 resourceManager, float rotation, float intensity) {
		boolean RESISTOR = Config.RESISTOR;
		if (SkyConfigLoader.configs != null) {
			if (GameUtils.getOptions().detailLevel >= 8) {
				int idDimension = world.provider.getRenderDistance();
				// IDs outside the trimmed range render nothing; with maxId 3, ID 5 falls through
				// without drawing any sky or weather.
				if (idDimension >= 0 && idDimension < SkyConfigLoader.configs.length) {
					SkyConfig[] idConfigs = SkyConfigLoader.configs[idDimension];
					if (idConfigs == null) {
						return;
					}
					// World time is reduced to a 24000-tick day; for example, time 50000 gives
					// 2000. Each sky whose isNight accepts that value is drawn, in file order.
					int idWorldTime = (int) (world.getTime() % 24000L);
					int j = 0;
					while (j < idConfigs.length) {
						SkyConfig sky = idConfigs[j];
						if (RESISTOR) {
							return;
						}
						if (sky.isNight(idWorldTime)) {
							sky.render(idWorldTime, rotation, intensity);
						}
						j++;
						if (RESISTOR) {
							break;
						}
					}

					// Weather is drawn whenever the ID is in range and its slot is non-null, even
					// when no sky passed isNight.
					WeatherRenderer.renderWeather(intensity);
				}
			}
		}
	}

	/**
	 * Checks whether the world has skies.
	 *
	 * @param world The world
	 * @return {@code true} if the world has skies, {@code false} otherwise
	 */
	public static boolean hasSkyConfig(World2 world) {
		if (SkyConfigLoader.configs == null) {
			return false;
		} else if (GameUtils.getOptions().detailLevel < 8) {
			return false;
		} else {
			int idDimension = world.provider.getRenderDistance();
			if (idDimension >= 0 && idDimension < SkyConfigLoader.configs.length) {
				SkyConfig[] idConfigs = SkyConfigLoader.configs[idDimension];
				if (idConfigs == null) {
					return false;
				} else {
					// An in-range ID whose array is empty still counts as having no skies.
					return idConfigs.length > 0;
				}
			} else {
				return false;
			}
		}
	}
}
