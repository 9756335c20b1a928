/*
 * Loads resource packs from the game's pack sources into one shared static array and refreshes
 * them. reloadPacks sends the sources through loadAll and loadFrom, which list properties files in
 * a folder or a zip. Each file is parsed by parsePack, and a pack is kept only if its location
 * resolves back to the same source. parsePack checks the required properties, then loads the pack
 * image through loadImageBytes, which scales it to a target width and turns it into RGBA bytes, in
 * grayscale if that setting is on. clearPacks drops the array, after which tickPacks and
 * reloadIfChanged do nothing until the next reloadPacks.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

public class ResourcePacks {

	/**
	 * Null means nothing is loaded; reloadPacks replaces the whole array at once.
	 */
	private static ResourcePack[] packs = null;

	// Each string is XORed with a key that repeats every five chars
	private static final int[] KEY = { 83, 106, 24, 39, 53 };
	private static final String[] strArr = fillStrArr();

	private static String[] fillStrArr() {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];

		for (int i = 0; i < encoded.length; ++i) {
			decoded[i] = decode(encoded[i]);
		}

		return decoded;
	}

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();

		for (int i = 0; i < chars.length; ++i) {
			chars[i] = (char) (chars[i] ^ KEY[i % KEY.length]);
		}

		return new String(chars).intern();
	}

	public static void clearPacks() {
		packs = null;
	}

	public static void reloadPacks() {
		packs = loadAll(GameUtils.getPackSources());
		tickPacks();
	}

	/**
	 * This only refreshes packs that are already loaded and never rereads the sources, so new pack
	 * files need reloadPacks.
	 */
	public static void reloadIfChanged() {
		if (packs != null && GameUtils.isPackListStale()) {
			tickPacks();
		}
	}

	/**
	 * Calls refresh on each loaded pack in array order, and does nothing when packs is null.
	 */
	public static void tickPacks() {
		if (packs != null) {
			for (int i = 0; i < packs.length; ++i) {
				ResourcePack pack = packs[i];
				pack.refresh();
			}
		}
	}

	/**
	 * Collects packs from each source in order. A source that yields null is skipped, so the
	 * result is never null but can be empty.
	 */
	public static ResourcePack[] loadAll(PackSource[] sources) {
		ArrayList packList = new ArrayList();

		for (int i = 0; i < sources.length; ++i) {
			PackSource source = sources[i];
			ResourcePack[] sourcePacks = loadFrom(source);

			if (sourcePacks != null) {
				packList.addAll(Arrays.asList(sourcePacks));
			}
		}

		ResourcePack[] resourcePacks = (ResourcePack[]) ((ResourcePack[]) packList
				.toArray(new ResourcePack[packList.size()]));
		return resourcePacks;
	}

	public static ResourcePack[] loadFrom(PackSource packSource) {
		// Only file-backed sources are read. Any other source gives null, which loadAll skips.
		if (!(packSource instanceof FilePackSource)) {
			return null;
		} else {
			FilePackSource fileSource = (FilePackSource) packSource;
			File file = PackFiles.resolveFile(fileSource);

			if (file == null) {
				return null;
			} else if (!file.exists()) {
				return null;
			} else {
				String[] packNames = null;

				// A plain file is read as a zip archive, and a directory is scanned for a
				// subfolder of properties files.
				if (file.isFile()) {
					packNames = listZipPackNames(file);
				} else {
					packNames = listPackNames(file);
				}

				if (packNames == null) {
					return null;
				} else {
					ArrayList packList = new ArrayList();

					for (int i = 0; i < packNames.length; ++i) {
						String packName = packNames[i];
						GameUtils.logInfo(strArr[9] + packName);

						// Each name is read in its own try block, so a missing or unreadable file
						// is logged and the loop goes on to the next name.
						try {
							ResourceLocation propsLoc = new ResourceLocation(packName);
							InputStream propsStream = packSource.openStream(propsLoc);
							Properties props = new Properties();
							props.load(propsStream);
							propsStream.close();
							ResourcePack pack = parsePack(props, propsLoc);

							if (pack != null) {
								ResourceLocation packLocation = new ResourceLocation(pack.getLocationName());

								// This is an identity comparison: the pack is kept only when its
								// location resolves to this very source, and otherwise it is
								// logged and dropped.
								if (GameUtils.getPackFor(packLocation) != packSource) {
									GameUtils.logInfo(strArr[8] + packName + strArr[7]);
								} else {
									packList.add(pack);
								}
							}
						} catch (FileNotFoundException e) {
							GameUtils.logWarning(strArr[6] + e.getMessage());
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					ResourcePack[] resourcePacks = (ResourcePack[]) ((ResourcePack[]) packList
							.toArray(new ResourcePack[packList.size()]));
					return resourcePacks;
				}
			}
		}
	}

	public static ResourcePack parsePack(Properties props, ResourceLocation packLoc) {
		String name = props.getProperty(strArr[10]);
		String image = props.getProperty(strArr[15]);
		// -1 is the fallback here, and the check below rejects the pack if any of the four numbers
		// is negative.
		int format = GameUtils.parseInt(props.getProperty(""), -1);
		int fmlMinVersion = GameUtils.parseInt(props.getProperty(""), -1);
		int fmlMaxVersion = GameUtils.parseInt(props.getProperty(""), -1);
		int textureSize = GameUtils.parseInt(props.getProperty(""), -1);

		if (name != null && image != null) {
			if (format >= 0 && fmlMinVersion >= 0 && fmlMaxVersion >= 0 && textureSize >= 0) {
				String propsLocName = PackUtils.stripExtension(packLoc.getPath());
				String imageLocName = PackUtils.resolvePath(name, propsLocName);
				String descLocName = PackUtils.resolvePath(image, propsLocName);
				// fmlMaxVersion is passed on as the target image width. A value of 0 skips scaling
				// in readImageBytes.
				byte[] imageData = loadImageBytes(imageLocName, fmlMaxVersion);

				if (imageData == null) {
					GameUtils.logWarning(strArr[11] + descLocName);
					return null;
				} else {
					ResourceLocation descLoc = new ResourceLocation(descLocName);

					if (!GameUtils.resourceExists(descLoc)) {
						GameUtils.logWarning(strArr[12] + descLocName);
						return null;
					} else {
						PackMeta packMeta = PackUtils.readMeta(descLoc);

						if (packMeta == null) {
							GameUtils.logWarning(strArr[12] + descLoc);
							return null;
						} else {
							int packFormat = packMeta.getTextureId();
							ResourcePack pack = new ResourcePack(imageLocName, imageData, descLocName, packFormat,
									format, fmlMinVersion, fmlMaxVersion, textureSize, props, 1);
							return pack;
						}
					}
				}
			} else {
				GameUtils.logWarning(strArr[13]);
				return null;
			}
		} else {
			GameUtils.logWarning(strArr[14]);
			return null;
		}
	}

	public static String[] listPackNames(File dir) {
		// Only the subfolder named by strArr[0] is scanned. If it is missing, is a plain file, or
		// its listing fails, the result is null.
		File pathCemFile = new File(dir, strArr[0]);

		if (!pathCemFile.exists()) {
			return null;
		} else if (!pathCemFile.isDirectory()) {
			return null;
		} else {
			File[] files = pathCemFile.listFiles();

			if (files == null) {
				return null;
			} else {
				ArrayList packList = new ArrayList();

				for (int i = 0; i < files.length; ++i) {
					File file = files[i];
					String name = file.getName();

					// A file is kept only if it is a readable regular file ending in strArr[1] and
					// not starting with strArr[3]. Each kept name gets the prefix strArr[2], and
					// loadFrom later uses it as a resource location.
					if (!name.startsWith(strArr[3]) && name.endsWith(strArr[1]) && file.isFile() && file.canRead()) {
						GameUtils.logInfo(strArr[4] + file.getName());
						packList.add(strArr[2] + name);
					}
				}

				String[] resourcePacks = (String[]) ((String[]) packList.toArray(new String[packList.size()]));
				return resourcePacks;
			}
		}
	}

	public static String[] listZipPackNames(File fileZip) {
		try {
			ZipFile zipFile = new ZipFile(fileZip);
			Enumeration en = zipFile.entries();
			ArrayList packList = new ArrayList();

			while (en.hasMoreElements()) {
				ZipEntry ze = (ZipEntry) en.nextElement();
				String name = ze.getName();

				// An entry must start with strArr[18], must not start with strArr[17], and must
				// end with strArr[1]. The stored name has its first strArr[16].length() characters
				// cut off.
				if (name.startsWith(strArr[18]) && !name.startsWith(strArr[17]) && name.endsWith(strArr[1])) {
					packList.add(name.substring(strArr[16].length()));
				}
			}

			String[] resourcePacks = (String[]) ((String[]) packList.toArray(new String[packList.size()]));
			zipFile.close();
			return resourcePacks;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Tries the location as given, then again with the prefix strArr[5]. Null means neither
	 * attempt produced an image.
	 */
	public static byte[] loadImageBytes(String imageLoc, int format) {
		byte[] bytes = readImageBytes(imageLoc, format);

		if (bytes == null) {
			bytes = readImageBytes(strArr[5] + imageLoc, format);
		}

		return bytes;
	}

	private static byte[] readImageBytes(String imageLocString, int texDimsOrig) {
		GameSettings gameSettings = GameUtils.getGameSettings();

		try {
			ResourceLocation imageLoc = new ResourceLocation(imageLocString);
			InputStream inStream = GameUtils.openResource(imageLoc);

			if (inStream == null) {
				return null;
			} else {
				BufferedImage image = readImage(inStream);

				if (image == null) {
					return null;
				} else {
					// Scaling keeps the aspect ratio, and the cast truncates. A 32x64 image with
					// target 16 becomes 16 wide and 16*(64/32) = 32 high.
					if (texDimsOrig > 0 && image.getWidth() != texDimsOrig) {
						int newHeight = (int) ((double) texDimsOrig * ((double) image.getHeight() / image.getWidth()));
						image = scaleImage(image, texDimsOrig, newHeight);
					}

					int width = image.getWidth();
					int height = image.getHeight();
					int numPixels = width * height;
					int[] pixels = new int[numPixels];
					// Each pixel takes four bytes in R, G, B, A order, so a 16x32 image gives 2048
					// bytes.
					byte[] bytes = new byte[numPixels * 4];
					image.getRGB(0, 0, width, height, pixels, 0, width);

					for (int i = 0; i < pixels.length; ++i) {
						// getRGB returns ARGB ints. The shift keeps the sign bits of a negative
						// int, and the mask with 255 strips them, so 0x80FF0000 gives alpha 128
						// and red 255.
						int alpha = pixels[i] >> 24 & 255;
						int red = pixels[i] >> 16 & 255;
						int green = pixels[i] >> 8 & 255;
						int blue = pixels[i] & 255;

						// Grayscale replaces red with a weighted brightness and mixes red into
						// green and blue. All three use the original values, because red is
						// overwritten only after green2 and blue2 are computed. For example, red
						// 100, green 200, blue 50 becomes 153, 170, 65.
						if (gameSettings != null && gameSettings.grayscale) {
							int grey = (red * 30 + green * 59 + blue * 11) / 100;
							int green2 = (red * 30 + green * 70) / 100;
							int blue2 = (red * 30 + blue * 70) / 100;
							red = grey;
							green = green2;
							blue = blue2;
						}

						bytes[i * 4 + 0] = (byte) red;
						bytes[i * 4 + 1] = (byte) green;
						bytes[i * 4 + 2] = (byte) blue;
						bytes[i * 4 + 3] = (byte) alpha;
					}

					return bytes;
				}
			}
		} catch (FileNotFoundException e) {
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * ImageIO.read returns null when no registered reader recognises the data, and readImageBytes
	 * treats that as no image.
	 */
	private static BufferedImage readImage(InputStream inputStream) throws IOException {
		BufferedImage image = ImageIO.read(inputStream);
		inputStream.close();
		return image;
	}

	/**
	 * Draws the source into a new image of type 2 (TYPE_INT_ARGB) with bilinear interpolation,
	 * stretched to exactly the given size. The source image is left unchanged.
	 */
	public static BufferedImage scaleImage(BufferedImage imgSuper, int newWidth, int newHeight) {
		BufferedImage imgNew = new BufferedImage(newWidth, newHeight, 2);
		Graphics2D g = imgNew.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(imgSuper, 0, 0, newWidth, newHeight, (ImageObserver) null);
		return imgNew;
	}
}
